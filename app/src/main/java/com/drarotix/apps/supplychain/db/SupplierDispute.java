/*
 * Persistent record of a dispute raised against a supplier, tying a required company and supplier
 * to an optional purchase order, reception stock move, invoice, product, contract and quality
 * improvement, with a disputed quantity and amount. Integer select codes hold type, priority,
 * status and resolution outcome, and the status code drives the tracking messages declared on the
 * class. Six user-and-timestamp pairs record who moved the dispute into each stage, from opening
 * through cancellation. Getters for the numeric and select fields turn null into zero, and
 * equality rests only on the database id.
 */
package com.drarotix.apps.supplychain.db;

import com.drarotix.apps.account.db.Invoice;
import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Partner;
import com.drarotix.apps.base.db.Product;
import com.drarotix.apps.contract.db.Contract;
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
 * Every foreign-key column and the reference are indexed, so queries filtering on supplier, order,
 * move, invoice, product, any stage user or a linked record can use an index. Tracking logs a
 * creation message with condition "true", records changes to the listed fields, and attaches one
 * tagged message per status code: 1 open, 2 under investigation, 3 awaiting supplier response, 4
 * resolved, 5 closed, 6 cancelled. Status is field-tracked on update only, so a new record's first
 * status is covered by the creation message alone.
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
      @Index(columnList = "contract"),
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
      @TrackMessage(message = "Supplier dispute created", condition = "true", on = TrackEvent.CREATE),
      @TrackMessage(message = "Open", condition = "statusSelect == 1", tag = "important"),
      @TrackMessage(message = "Under investigation", condition = "statusSelect == 2", tag = "info"),
      @TrackMessage(
          message = "Awaiting supplier response",
          condition = "statusSelect == 3",
          tag = "warning"),
      @TrackMessage(message = "Resolved", condition = "statusSelect == 4", tag = "success"),
      @TrackMessage(message = "Closed", condition = "statusSelect == 5", tag = "success"),
      @TrackMessage(message = "Cancelled", condition = "statusSelect == 6", tag = "warning")
    })
public class SupplierDispute extends AuditableModel {

  // Null on an instance that has not yet been given an id; equals treats such instances as unequal
  // to any other instance.
  @Id
  @EntitySequence(name = "SUPPLYCHAIN_SUPPLIER_DISPUTE_SEQ")
  private Long id;

  // Human-facing reference, read-only in forms and not copyable; it is the first field toString
  // prints after the id.
  @Widget(title = "Reference", copyable = false, readonly = true)
  @NameColumn
  private String disputeSeq;

  // Bean validation rejects a dispute without a company. Cascade PERSIST and MERGE mean persisting
  // or merging the dispute also persists or merges the company set here, so an unsaved company is
  // saved along with it. The same cascade and LAZY fetch apply to every many-to-one on this class,
  // so each related row loads only on first access.
  @Widget(title = "Company")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  // Required like the company, and tracked, so changing the supplier is logged.
  @Widget(title = "Supplier")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Partner supplierPartner;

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

  // Defaults to zero. Validation allows at most 10 integer and 10 fraction digits, so 12345678901
  // (11 integer digits) is rejected while 1.5 passes.
  @Widget(title = "Disputed quantity")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal disputedQty = BigDecimal.ZERO;

  // At most 17 integer and 3 fraction digits: 100.125 passes, while 100.1255 is rejected by
  // validation.
  @Widget(title = "Disputed amount")
  @Digits(integer = 17, fraction = 3)
  private BigDecimal disputedAmount = BigDecimal.ZERO;

  // Code whose labels come from the named selection; defaults to 0 and is tracked for changes.
  @Widget(title = "Type", selection = "supplychain.supplier.dispute.type.select")
  private Integer typeSelect = 0;

  // Defaults to 2 on a new instance, but the getter returns 0, not 2, once the field has been set
  // to null.
  @Widget(title = "Priority", selection = "supplychain.supplier.dispute.priority.select")
  private Integer prioritySelect = 2;

  // Starts at 1, the code whose tracking message is "Open". It is read-only and not copyable in
  // forms, and values 1 to 6 match the status messages on the class.
  @Widget(
      title = "Status",
      copyable = false,
      readonly = true,
      selection = "supplychain.supplier.dispute.status.select")
  private Integer statusSelect = 1;

  // Unbounded text column marked for lazy loading, so it is not needed to read the rest of the
  // dispute.
  @Widget(title = "Description")
  @Basic(fetch = FetchType.LAZY)
  @Column(length = Integer.MAX_VALUE)
  private String description;

  @Widget(title = "Assigned to")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private User assignedToUser;

  // Date only, without a time, unlike the stage timestamps below.
  @Widget(title = "Supplier response due date")
  private LocalDate supplierResponseDueDate;

  // How the dispute was settled; same unbounded, lazily loaded column type as the description, and
  // not copyable.
  @Widget(title = "Resolution", copyable = false)
  @Basic(fetch = FetchType.LAZY)
  @Column(length = Integer.MAX_VALUE)
  private String resolutionDescription;

  // Outcome code from its own selection, 0 by default, and tracked for changes.
  @Widget(
      title = "Resolution outcome",
      copyable = false,
      selection = "supplychain.supplier.dispute.resolution.outcome.select")
  private Integer resolutionOutcomeSelect = 0;

  // First of six stage pairs (opening, investigation, awaiting response, resolution, closing,
  // cancellation), each a user plus a LocalDateTime, all read-only and not copyable in forms.
  // Nothing in this class fills them in, and only the opening and investigation times appear in
  // toString.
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

  @Widget(title = "Contract")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Contract contract;

  @Widget(title = "Quality improvement")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QualityImprovement qualityImprovement;

  // Extra attributes held as a string through a JSON column type and marked for lazy loading.
  @Widget(title = "Attributes")
  @Basic(fetch = FetchType.LAZY)
  @Type(JsonType.class)
  private String attrs;

  public Long getId() {
    return id;
  }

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

  public BigDecimal getDisputedQty() {
    // Null is read as zero so arithmetic on the quantity never meets a null.
    return disputedQty == null ? BigDecimal.ZERO : disputedQty;
  }

  public void setDisputedQty(BigDecimal disputedQty) {
    this.disputedQty = disputedQty;
  }

  // Null is read as zero here as well, so the amount never reaches callers as null.
  public BigDecimal getDisputedAmount() {
    return disputedAmount == null ? BigDecimal.ZERO : disputedAmount;
  }

  public void setDisputedAmount(BigDecimal disputedAmount) {
    this.disputedAmount = disputedAmount;
  }

  // Select getters return 0 for null, so callers can unbox or compare the codes without a
  // NullPointerException; 0 is returned even for priority and status, whose field defaults are 2
  // and 1.
  public Integer getTypeSelect() {
    return typeSelect == null ? 0 : typeSelect;
  }

  public void setTypeSelect(Integer typeSelect) {
    this.typeSelect = typeSelect;
  }

  // Example: a new instance returns 2; after setPrioritySelect(null) it returns 0.
  public Integer getPrioritySelect() {
    return prioritySelect == null ? 0 : prioritySelect;
  }

  public void setPrioritySelect(Integer prioritySelect) {
    this.prioritySelect = prioritySelect;
  }

  // A null status comes back as 0, which matches none of the tracked status messages 1 to 6.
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

  public Contract getContract() {
    return contract;
  }

  public void setContract(Contract contract) {
    this.contract = contract;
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

  // After the null, same-instance and type checks, equality is by database id alone; a subclass
  // instance passes the instanceof test, so it equals a dispute with the same id.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // The same object equals itself even before it has an id, so an unsaved instance can still be
    // found in a collection by itself.
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SupplierDispute)) {
      return false;
    }

    SupplierDispute other = (SupplierDispute) obj;

    // if id(s) are not null, then simply compare them
    if (getId() != null && other.getId() != null) {
      // Example: two separately loaded copies of id 42 are equal even if their other fields
      // differ.
      return Objects.equals(getId(), other.getId());
    }

    // unsaved instances are never equal
    return false;
  }

  // The constant hash stays the same when the id is assigned on save, so an instance added to a
  // hash set before saving remains findable afterwards. It is consistent with equals because any
  // two equal instances hash alike.
  @Override
  public int hashCode() {
    return 31;
  }

  // Lists only scalar columns, leaving out the associations and the lazily loaded text and JSON
  // fields, so printing a dispute does not touch any lazy field.
  @Override
  public String toString() {
    // omitNullValues drops a null id, reference or date, but quantity, amount and the select codes
    // always appear because their getters never return null; a new dispute prints disputedQty=0,
    // disputedAmount=0, typeSelect=0, prioritySelect=2, statusSelect=1 and
    // resolutionOutcomeSelect=0.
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
