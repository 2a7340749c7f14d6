/*
 * Persists one dispute raised against a supplier as a row of SUPPLYCHAIN_SUPPLIER_DISPUTE. It
 * links the dispute to a company, supplier, contact, purchase order, reception, invoice, product
 * and an optional quality improvement. The integer select fields hold codes from named selection
 * lists, and the status code 1 to 6 selects which tracking message the class declares. Each status
 * stage has its own user and timestamp pair, all read-only and not copyable, so a record can keep
 * who moved it through each stage and when. Getters for quantities, amounts and codes substitute
 * zero for null, and toString reads through them.
 */
package com.drarotix.apps.supplychain.db;

import com.drarotix.apps.account.db.Invoice;
import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Partner;
import com.drarotix.apps.base.db.Product;
import com.drarotix.apps.purchase.db.PurchaseOrder;
import com.drarotix.apps.quality.db.QualityImprovement;
import com.drarotix.apps.stock.db.StockMove;
import com.drarotix.auth.db.AuditableModel;
import com.drarotix.auth.db.User;
import com.drarotix.db.annotations.NameColumn;
import com.drarotix.db.annotations.Track;
import com.drarotix.db.annotations.TrackEvent;
import com.drarotix.db.annotations.TrackField;
import com.drarotix.db.annotations.TrackMessage;
import com.drarotix.db.annotations.Widget;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.drarotix.db.hibernate.type.JsonType;
import com.google.common.base.MoreObjects;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.Digits;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

import org.hibernate.annotations.Type;

/**
 * The indexes cover the reference column and each many-to-one join column, so disputes can be
 * looked up by company, supplier, order, reception, invoice, product, quality improvement or any
 * stage user. The tracking block watches the reference, supplier, type, priority and outcome, and
 * watches status only on update. Its messages pair each status code with a label and tag: for
 * example, 3 gives "Awaiting supplier response" tagged warning, and 6 gives "Cancelled".
 */
@Entity
@Table(
    name = "SUPPLYCHAIN_SUPPLIER_DISPUTE",
    indexes = {
      @Index(columnList = "disputeSeq"),
      @Index(columnList = "company"),
      @Index(columnList = "supplier_partner"),
      @Index(columnList = "contact_partner"),
      @Index(columnList = "purchase_order"),
      @Index(columnList = "stock_move"),
      @Index(columnList = "invoice"),
      @Index(columnList = "product"),
      @Index(columnList = "assigned_to_user"),
      @Index(columnList = "opening_by_user"),
      @Index(columnList = "investigation_by_user"),
      @Index(columnList = "awaiting_response_by_user"),
      @Index(columnList = "resolution_by_user"),
      @Index(columnList = "closing_by_user"),
      @Index(columnList = "cancellation_by_user"),
      @Index(columnList = "quality_improvement")
    })
@Track(
    fields = {
      @TrackField(name = "disputeSeq"),
      @TrackField(name = "supplierPartner"),
      @TrackField(name = "typeSelect"),
      @TrackField(name = "prioritySelect"),
      @TrackField(name = "statusSelect", on = TrackEvent.UPDATE),
      @TrackField(name = "resolutionOutcomeSelect")
    },
    messages = {
      @TrackMessage(
          message = "Supplier dispute created",
          condition = "true",
          on = TrackEvent.CREATE),
      @TrackMessage(message = "Open", condition = "statusSelect == 1", tag = "important"),
      @TrackMessage(
          message = "Under investigation",
          condition = "statusSelect == 2",
          tag = "info"),
      @TrackMessage(
          message = "Awaiting supplier response",
          condition = "statusSelect == 3",
          tag = "warning"),
      @TrackMessage(message = "Resolved", condition = "statusSelect == 4", tag = "success"),
      @TrackMessage(message = "Closed", condition = "statusSelect == 5", tag = "success"),
      @TrackMessage(message = "Cancelled", condition = "statusSelect == 6", tag = "warning")
    })
public class SupplierDispute extends AuditableModel {

  // Values come from the sequence named here. Until one is assigned the id is null, and equals
  // then treats the instance as unequal to every object but itself.
  @Id
  @EntitySequence(name = "SUPPLYCHAIN_SUPPLIER_DISPUTE_SEQ")
  private Long id;

  // The reference is the record's name column and is read-only and not copyable in the widget.
  // Nothing in this class assigns it, so it stays null until a caller sets it.
  @Widget(title = "Reference", copyable = false, readonly = true)
  @NameColumn
  private String disputeSeq;

  // Company and supplier are the only references marked NotNull, so validation rejects a dispute
  // missing either. The persist and merge cascades mean that saving or merging a dispute applies
  // the same operation to the linked company.
  @Widget(title = "Company")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  @Widget(title = "Supplier")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Partner supplierPartner;

  // Contact, purchase order, reception, invoice and product are optional links. Each uses the same
  // lazy fetch and persist/merge cascade as the company.
  @Widget(title = "Contact")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Partner contactPartner;

  @Widget(title = "Purchase order")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private PurchaseOrder purchaseOrder;

  @Widget(title = "Reception")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private StockMove stockMove;

  @Widget(title = "Invoice")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Invoice invoice;

  @Widget(title = "Product")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Product product;

  // Up to 10 integer and 10 fraction digits are allowed: 12.5 passes, while 12345678901, with 11
  // integer digits, fails validation. The zero initial value makes a new dispute read 0 rather
  // than null.
  @Widget(title = "Disputed quantity")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal disputedQty = BigDecimal.ZERO;

  // Precision is 17 integer and 3 fraction digits, so 1250.125 passes but 1250.1255 fails on its
  // fourth decimal place.
  @Widget(title = "Disputed amount")
  @Digits(integer = 17, fraction = 3)
  private BigDecimal disputedAmount = BigDecimal.ZERO;

  // Type starts at code 0. Its meaning is looked up in the selection named in the widget, as it is
  // for priority, status and outcome.
  @Widget(title = "Type", selection = "supplychain.supplier.dispute.type.select")
  private Integer typeSelect = 0;

  // A new dispute starts at priority code 2, not 0.
  @Widget(title = "Priority", selection = "supplychain.supplier.dispute.priority.select")
  private Integer prioritySelect = 2;

  // Status starts at 1, the code the "Open" tracking message matches. The widget marks it
  // read-only and not copyable.
  @Widget(
      title = "Status",
      copyable = false,
      readonly = true,
      selection = "supplychain.supplier.dispute.status.select")
  private Integer statusSelect = 1;

  // Both free-text columns are declared with length Integer.MAX_VALUE and lazy basic fetch, so no
  // fixed size limit applies to them here.
  @Widget(title = "Description")
  @Basic(fetch = FetchType.LAZY)
  @Column(length = Integer.MAX_VALUE)
  private String description;

  @Widget(title = "Assigned to")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User assignedToUser;

  @Widget(title = "Supplier response due date")
  private LocalDate supplierResponseDueDate;

  // The resolution text is not copyable, so it is handled like the stage fields rather than like
  // the description.
  @Widget(title = "Resolution", copyable = false)
  @Basic(fetch = FetchType.LAZY)
  @Column(length = Integer.MAX_VALUE)
  private String resolutionDescription;

  // Outcome starts at code 0 and is one of the tracked fields, so changes to it are listed
  // alongside status changes.
  @Widget(
      title = "Resolution outcome",
      copyable = false,
      selection = "supplychain.supplier.dispute.resolution.outcome.select")
  private Integer resolutionOutcomeSelect = 0;

  // Each lifecycle stage keeps a user and timestamp pair: opening here, then investigation,
  // awaiting response, resolution, closing and cancellation, in the same order as status codes 1
  // to 6 in the tracking messages. All twelve fields are read-only and not copyable.
  @Widget(title = "Opened by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User openingByUser;

  @Widget(title = "Opening date", copyable = false, readonly = true)
  private LocalDateTime openingDateTime;

  @Widget(title = "Investigation started by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User investigationByUser;

  @Widget(title = "Investigation date", copyable = false, readonly = true)
  private LocalDateTime investigationDateTime;

  @Widget(title = "Sent for supplier response by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User awaitingResponseByUser;

  @Widget(title = "Awaiting supplier response date", copyable = false, readonly = true)
  private LocalDateTime awaitingResponseDateTime;

  @Widget(title = "Resolved by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User resolutionByUser;

  @Widget(title = "Resolution date", copyable = false, readonly = true)
  private LocalDateTime resolutionDateTime;

  @Widget(title = "Closed by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User closingByUser;

  @Widget(title = "Closing date", copyable = false, readonly = true)
  private LocalDateTime closingDateTime;

  @Widget(title = "Cancelled by", copyable = false, readonly = true)
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User cancellationByUser;

  @Widget(title = "Cancellation date", copyable = false, readonly = true)
  private LocalDateTime cancellationDateTime;

  @Widget(title = "Quality improvement")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QualityImprovement qualityImprovement;

  // Holds JSON text mapped through JsonType but typed as a plain String, so this class never
  // parses it.
  @Widget(title = "Attributes")
  @Basic(fetch = FetchType.LAZY)
  @Type(JsonType.class)
  private String attrs;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public String getDisputeSeq() {
    return disputeSeq;
  }

  public void setDisputeSeq(String disputeSeq) {
    this.disputeSeq = disputeSeq;
  }

  public Company getCompany() {
    return company;
  }

  public void setCompany(Company company) {
    this.company = company;
  }

  public Partner getSupplierPartner() {
    return supplierPartner;
  }

  public void setSupplierPartner(Partner supplierPartner) {
    this.supplierPartner = supplierPartner;
  }

  public Partner getContactPartner() {
    return contactPartner;
  }

  public void setContactPartner(Partner contactPartner) {
    this.contactPartner = contactPartner;
  }

  public PurchaseOrder getPurchaseOrder() {
    return purchaseOrder;
  }

  public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
  }

  public StockMove getStockMove() {
    return stockMove;
  }

  public void setStockMove(StockMove stockMove) {
    this.stockMove = stockMove;
  }

  public Invoice getInvoice() {
    return invoice;
  }

  public void setInvoice(Invoice invoice) {
    this.invoice = invoice;
  }

  public Product getProduct() {
    return product;
  }

  public void setProduct(Product product) {
    this.product = product;
  }

  // Returns zero for a null quantity, so callers can do arithmetic without a null check. The
  // setter still stores null, so the column can be null while this getter reads 0.
  public BigDecimal getDisputedQty() {
    return disputedQty == null ? BigDecimal.ZERO : disputedQty;
  }

  public void setDisputedQty(BigDecimal disputedQty) {
    this.disputedQty = disputedQty;
  }

  // Same null-to-zero rule as the quantity: after setDisputedAmount(null) this returns
  // BigDecimal.ZERO.
  public BigDecimal getDisputedAmount() {
    return disputedAmount == null ? BigDecimal.ZERO : disputedAmount;
  }

  public void setDisputedAmount(BigDecimal disputedAmount) {
    this.disputedAmount = disputedAmount;
  }

  // A null type reads as 0, the same as its initial value.
  public Integer getTypeSelect() {
    return typeSelect == null ? 0 : typeSelect;
  }

  public void setTypeSelect(Integer typeSelect) {
    this.typeSelect = typeSelect;
  }

  // A null priority reads as 0, even though a new instance starts at 2. After
  // setPrioritySelect(null) this returns 0, not 2.
  public Integer getPrioritySelect() {
    return prioritySelect == null ? 0 : prioritySelect;
  }

  public void setPrioritySelect(Integer prioritySelect) {
    this.prioritySelect = prioritySelect;
  }

  // A null status reads as 0, a code that none of the tracking messages match, since they test
  // only 1 to 6.
  public Integer getStatusSelect() {
    return statusSelect == null ? 0 : statusSelect;
  }

  public void setStatusSelect(Integer statusSelect) {
    this.statusSelect = statusSelect;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public User getAssignedToUser() {
    return assignedToUser;
  }

  public void setAssignedToUser(User assignedToUser) {
    this.assignedToUser = assignedToUser;
  }

  public LocalDate getSupplierResponseDueDate() {
    return supplierResponseDueDate;
  }

  public void setSupplierResponseDueDate(LocalDate supplierResponseDueDate) {
    this.supplierResponseDueDate = supplierResponseDueDate;
  }

  public String getResolutionDescription() {
    return resolutionDescription;
  }

  public void setResolutionDescription(String resolutionDescription) {
    this.resolutionDescription = resolutionDescription;
  }

  // A null outcome reads as 0, its initial value.
  public Integer getResolutionOutcomeSelect() {
    return resolutionOutcomeSelect == null ? 0 : resolutionOutcomeSelect;
  }

  public void setResolutionOutcomeSelect(Integer resolutionOutcomeSelect) {
    this.resolutionOutcomeSelect = resolutionOutcomeSelect;
  }

  public User getOpeningByUser() {
    return openingByUser;
  }

  public void setOpeningByUser(User openingByUser) {
    this.openingByUser = openingByUser;
  }

  public LocalDateTime getOpeningDateTime() {
    return openingDateTime;
  }

  public void setOpeningDateTime(LocalDateTime openingDateTime) {
    this.openingDateTime = openingDateTime;
  }

  public User getInvestigationByUser() {
    return investigationByUser;
  }

  public void setInvestigationByUser(User investigationByUser) {
    this.investigationByUser = investigationByUser;
  }

  public LocalDateTime getInvestigationDateTime() {
    return investigationDateTime;
  }

  public void setInvestigationDateTime(LocalDateTime investigationDateTime) {
    this.investigationDateTime = investigationDateTime;
  }

  public User getAwaitingResponseByUser() {
    return awaitingResponseByUser;
  }

  public void setAwaitingResponseByUser(User awaitingResponseByUser) {
    this.awaitingResponseByUser = awaitingResponseByUser;
  }

  public LocalDateTime getAwaitingResponseDateTime() {
    return awaitingResponseDateTime;
  }

  public void setAwaitingResponseDateTime(LocalDateTime awaitingResponseDateTime) {
    this.awaitingResponseDateTime = awaitingResponseDateTime;
  }

  public User getResolutionByUser() {
    return resolutionByUser;
  }

  public void setResolutionByUser(User resolutionByUser) {
    this.resolutionByUser = resolutionByUser;
  }

  public LocalDateTime getResolutionDateTime() {
    return resolutionDateTime;
  }

  public void setResolutionDateTime(LocalDateTime resolutionDateTime) {
    this.resolutionDateTime = resolutionDateTime;
  }

  public User getClosingByUser() {
    return closingByUser;
  }

  public void setClosingByUser(User closingByUser) {
    this.closingByUser = closingByUser;
  }

  public LocalDateTime getClosingDateTime() {
    return closingDateTime;
  }

  public void setClosingDateTime(LocalDateTime closingDateTime) {
    this.closingDateTime = closingDateTime;
  }

  public User getCancellationByUser() {
    return cancellationByUser;
  }

  public void setCancellationByUser(User cancellationByUser) {
    this.cancellationByUser = cancellationByUser;
  }

  public LocalDateTime getCancellationDateTime() {
    return cancellationDateTime;
  }

  public void setCancellationDateTime(LocalDateTime cancellationDateTime) {
    this.cancellationDateTime = cancellationDateTime;
  }

  public QualityImprovement getQualityImprovement() {
    return qualityImprovement;
  }

  public void setQualityImprovement(QualityImprovement qualityImprovement) {
    this.qualityImprovement = qualityImprovement;
  }

  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Equality depends on the id alone. Two saved disputes with id 7 are equal even if every other
  // field differs, while two unsaved ones with null ids are unequal unless they are the same
  // reference. Because the check uses instanceof, a subclass instance with the same id also counts
  // as equal.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SupplierDispute)) {
      return false;
    }

    final SupplierDispute other = (SupplierDispute) obj;

    // An id on only one side also gives false, so a transient copy never equals its persisted row.
    if (this.getId() == null || other.getId() == null) {
      return false;
    }
    return Objects.equals(this.getId(), other.getId());
  }

  // The hash is the constant 31, so it does not change when the id is assigned on persist. A
  // dispute added to a hash set before saving stays findable afterwards, and every instance lands
  // in the same hash bucket.
  @Override
  public int hashCode() {
    return 31;
  }

  // Only id, reference, quantity, amount, codes, due date and two stage timestamps are printed; no
  // association is touched. omitNullValues drops null entries, but quantity, amount and codes come
  // through null-safe getters and so always appear (0 when unset). The id, reference, due date and
  // the opening and investigation timestamps appear only when set.
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("disputeSeq", getDisputeSeq())
        .add("disputedQty", getDisputedQty())
        .add("disputedAmount", getDisputedAmount())
        .add("typeSelect", getTypeSelect())
        .add("prioritySelect", getPrioritySelect())
        .add("statusSelect", getStatusSelect())
        .add("supplierResponseDueDate", getSupplierResponseDueDate())
        .add("resolutionOutcomeSelect", getResolutionOutcomeSelect())
        .add("openingDateTime", getOpeningDateTime())
        .add("investigationDateTime", getInvestigationDateTime())
        .omitNullValues()
        .toString();
  }
}
