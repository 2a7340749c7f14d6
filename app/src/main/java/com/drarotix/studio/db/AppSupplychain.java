/*
 * Maps one row of supply-chain settings per App onto the table STUDIO_APP_SUPPLYCHAIN as a
 * cacheable JPA entity, covering on/off flags, status selections, two default cancel reasons and
 * supplier-score parameters. Because @Id sits on a field, the persistence provider reads and
 * writes the fields directly, so a NULL loaded from a column replaces the field initialiser. The
 * flag, integer and decimal getters turn such a null into FALSE, 0 or BigDecimal.ZERO. The id,
 * App, cancel reasons, status-filter strings and attrs come back exactly as stored. Equality
 * compares ids, falling back to the linked App while both ids are null, and the hash is a
 * constant.
 */
package com.drarotix.studio.db;

import com.drarotix.apps.base.db.CancelReason;
import com.drarotix.auth.db.AuditableModel;
import com.drarotix.db.annotations.EqualsInclude;
import com.drarotix.db.annotations.Track;
import com.drarotix.db.annotations.TrackEvent;
import com.drarotix.db.annotations.TrackField;
import com.drarotix.db.annotations.Widget;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.drarotix.db.hibernate.type.JsonType;
import com.google.common.base.MoreObjects;

import jakarta.persistence.Basic;
import jakarta.persistence.Cacheable;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.Min;

import java.math.BigDecimal;
import java.util.Objects;

import org.hibernate.annotations.Type;

@Entity
@Cacheable
@Table(
    name = "STUDIO_APP_SUPPLYCHAIN",
    indexes = {
      @Index(columnList = "cancel_reason_on_changing_sale_order"),
      @Index(columnList = "cancel_reason_on_changing_purchase_order")
    })
@Track(
    fields = {
      @TrackField(name = "custStockMoveMgtOnSO", on = TrackEvent.UPDATE),
      @TrackField(name = "customerStockMoveGenerationAuto", on = TrackEvent.UPDATE),
      @TrackField(name = "supplStockMoveMgtOnPO", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierStockMoveGenerationAuto", on = TrackEvent.UPDATE),
      @TrackField(name = "allowSusbcriptionSaleOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "checkSaleStocks", on = TrackEvent.UPDATE),
      @TrackField(name = "generateInvoiceFromStockMove", on = TrackEvent.UPDATE),
      @TrackField(name = "validStepForInvOutSM", on = TrackEvent.UPDATE),
      @TrackField(name = "terminateSaleOrderOnDelivery", on = TrackEvent.UPDATE),
      @TrackField(name = "terminatePurchaseOrderOnReceipt", on = TrackEvent.UPDATE),
      @TrackField(name = "allowCompleteManuallySaleOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "purchaseOrderGenerationAuto", on = TrackEvent.UPDATE),
      @TrackField(name = "allowFinishManuallyPurchaseOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "generateInvoiceFromSaleOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "generateInvoiceFromPurchaseOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "allowTimetableInvoicing", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoFromPurchase", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoFromSale", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoFromInvoice", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoPurchaseCreatingStatusSelect", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoSaleCreatingStatusSelect", on = TrackEvent.UPDATE),
      @TrackField(name = "manageStockReservation", on = TrackEvent.UPDATE),
      @TrackField(name = "cancelReasonOnChangingSaleOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoSaleOrderCreateFinalized", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoPurchaseOrderCreateRequested", on = TrackEvent.UPDATE),
      @TrackField(name = "intercoInvoiceCreateValidated", on = TrackEvent.UPDATE),
      @TrackField(name = "blockDeallocationOnAvailabilityRequest", on = TrackEvent.UPDATE),
      @TrackField(name = "isVerifyProductStock", on = TrackEvent.UPDATE),
      @TrackField(name = "isSaleOrderWithoutOutgoingStockMove", on = TrackEvent.UPDATE),
      @TrackField(name = "isPurchaseOrderWithoutIncomingStockMove", on = TrackEvent.UPDATE),
      @TrackField(name = "manageAdvancePaymentsFromPaymentConditions", on = TrackEvent.UPDATE),
      @TrackField(name = "completeSaleOrderOnInvoicing", on = TrackEvent.UPDATE),
      @TrackField(name = "sOFilterOnStockDetailStatusSelect", on = TrackEvent.UPDATE),
      @TrackField(name = "pOFilterOnStockDetailStatusSelect", on = TrackEvent.UPDATE),
      @TrackField(name = "autoFillDeliveryRealQty", on = TrackEvent.UPDATE),
      @TrackField(name = "autoFillReceiptRealQty", on = TrackEvent.UPDATE),
      @TrackField(name = "stockLocationToCartLimit", on = TrackEvent.UPDATE),
      @TrackField(name = "cancelReasonOnChangingPurchaseOrder", on = TrackEvent.UPDATE),
      @TrackField(name = "isTitleLineManaged", on = TrackEvent.UPDATE),
      @TrackField(name = "manageSupplierScore", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreRollingMonths", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreOtdWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreConformityWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "autoComputeSupplierOtdRate", on = TrackEvent.UPDATE),
      @TrackField(name = "autoComputeSupplierConformityRate", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreQiWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "autoComputeSupplierOpenQiRate", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreNonConformityWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "autoComputeSupplierNonConformityRate", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreGravityCriticalWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreGravityMajorWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierScoreGravityMinorWeight", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierQualityTrendMonths", on = TrackEvent.UPDATE),
      @TrackField(name = "supplierQualityTrendTolerance", on = TrackEvent.UPDATE),
      @TrackField(name = "deliveriesCopyFromManufOrder", on = TrackEvent.UPDATE)
    })
public class AppSupplychain extends AuditableModel {

  // The id has no initialiser, so a new instance holds null until an id is assigned on save or
  // through setId. equals compares App links only while both ids are null and compares ids from
  // then on.
  @Id
  @EntitySequence(name = "STUDIO_APP_SUPPLYCHAIN_SEQ")
  private Long id;

  // The join column is unique, so at most one settings row can point at a given App. LAZY fetch
  // means getApp may return an uninitialised proxy. The PERSIST and MERGE cascades mean saving or
  // merging this row also saves or merges a new or detached App, but removal does not cascade.
  // This association is the one equals falls back on for unsaved instances.
  @EqualsInclude
  @JoinColumn(unique = true)
  @OneToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private App app;

  // The Boolean wrapper lets the column hold NULL. The FALSE initialiser only applies to instances
  // created with new; a row loaded with NULL keeps null in the field, and only the getter turns it
  // into FALSE.
  @Widget(
      title = "Customer deliveries management",
      help =
          "This configuration enables the generation of delivery notes from sale orders."
              + " A Generate delivery note button will appear on sale orders and allow to manually generate delivery notes."
              + " For automatic generation, you need to enable the Generate customer deliveries automatically configuration.")
  private Boolean custStockMoveMgtOnSO = Boolean.FALSE;

  // The field is stored independently of custStockMoveMgtOnSO, and either setter accepts any
  // combination of the two values. Turning one flag on or off never changes the other.
  @Widget(
      title = "Generate customer deliveries automatically",
      help =
          "When this configuration is enabled, when sale orders move to Confirmed order"
              + " status, delivery notes are automatically generated, without having to click the Generate delivery note button from orders.")
  private Boolean customerStockMoveGenerationAuto = Boolean.FALSE;

  @Widget(
      title = "Supplier arrivals management",
      help =
          "This configuration enables the generation of receipt notes from purchase orders."
              + " A Generate receipt note button will appear on purchase orders and allow to manually generate receipt notes."
              + " For automatic generation, you need to enable the Generate supplier arrivals automatically configuration.")
  private Boolean supplStockMoveMgtOnPO = Boolean.FALSE;

  // Like the customer pair, this flag and supplStockMoveMgtOnPO are separate columns, and setting
  // one leaves the other untouched.
  @Widget(
      title = "Generate supplier arrivals automatically",
      help =
          "When this configuration is enabled, when purchase orders move to Validated status,"
              + " receipt notes are automatically generated, without having to click the Generate receipt note button"
              + " from orders.")
  private Boolean supplierStockMoveGenerationAuto = Boolean.FALSE;

  // The field is spelled Susbcription, and the @Track entry, getter, setter and toString key all
  // use that exact spelling. A rename has to change all of them together, or the @Track string no
  // longer names an existing field.
  @Widget(
      title = "Allow Subscriptions for Sale orders",
      help = "This configuration enables subscription-type sale orders (with recurring invoicing).")
  private Boolean allowSusbcriptionSaleOrder = Boolean.FALSE;

  @Widget(
      title = "Check stocks in a sale order",
      help =
          "When this configuration is enabled, the stock level of a product is checked when"
              + " creating a quotation/order line, and a warning message is displayed if the"
              + " selected product is not available in sufficient quantity in stock.")
  private Boolean checkSaleStocks = Boolean.FALSE;

  @Widget(
      title = "Generate invoice from stock move",
      help =
          "When this configuration is enabled, you will be able to generate invoices from"
              + " delivery notes and receipt notes using a Generate invoice button.")
  private Boolean generateInvoiceFromStockMove = Boolean.FALSE;

  // The field keeps its stored value whatever generateInvoiceFromStockMove holds, so it can be
  // true while that flag is false.
  @Widget(
      title = "Validation step for invoicing outgoing stock move",
      help =
          "When this configuration is enabled, this adds a validation step when"
              + " generating an invoice from a delivery note.")
  private Boolean validStepForInvOutSM = Boolean.FALSE;

  @Widget(
      title = "Terminate sale order on delivery",
      help =
          "When this configuration is enabled, a sale order will automatically move to"
              + " Completed order status when all delivery notes linked to this order are realized.")
  private Boolean terminateSaleOrderOnDelivery = Boolean.FALSE;

  @Widget(
      title = "Complete sale order when all has been invoiced",
      help =
          "When this configuration is enabled, the order will automatically "
              + "move to Completed order status once the Invoiced excl. tax amount "
              + "equals the Total excl. tax of the order. This will happen when "
              + "all invoices linked to the order move to Ventilated status.")
  private Boolean completeSaleOrderOnInvoicing = Boolean.FALSE;

  @Widget(
      title = "Terminate purchase order on Receipt",
      help =
          "When this configuration is enabled, a purchase order will automatically move to"
              + " Terminated status when all receipt notes linked to this order are realized.")
  private Boolean terminatePurchaseOrderOnReceipt = Boolean.FALSE;

  @Widget(
      title = "Allow complete manually sale order",
      help =
          "When this configuration is enabled, a Manually complete sale order button appears on"
              + " sale orders and allows to manually move orders to Confirmed order status.")
  private Boolean allowCompleteManuallySaleOrder = Boolean.FALSE;

  @Widget(
      title = "Generate purchase orders automatically",
      help =
          "When this configuration is enabled, when a sale order is confirmed, if it contains lines"
              + " with products whose procurement method is Purchase type, a purchase order is automatically"
              + " generated in draft status.")
  private Boolean purchaseOrderGenerationAuto = Boolean.FALSE;

  @Widget(
      title = "Allow finish manually purchase order",
      help =
          "When this configuration is enabled, a Terminate order button appears on purchase orders"
              + " and allows to manually move orders to Terminated status.")
  private Boolean allowFinishManuallyPurchaseOrder = Boolean.FALSE;

  @Widget(
      title = "Generate invoice from sale order",
      help =
          "This configuration enables invoice generation from sale orders. A Generate invoice button"
              + " will appear on sale orders and allow to generate invoices from orders.")
  private Boolean generateInvoiceFromSaleOrder = Boolean.FALSE;

  @Widget(
      title = "Generate invoice from purchase order",
      help =
          "This configuration enables invoice generation from purchase orders. A Generate control"
              + " invoice button will appear on orders and allow to generate invoices from orders.")
  private Boolean generateInvoiceFromPurchaseOrder = Boolean.FALSE;

  @Widget(
      title = "Allow timetable invoicing",
      help = "This configuration enables the ability to invoice timetables of sale orders.")
  private Boolean allowTimetableInvoicing = Boolean.FALSE;

  // intercoFromPurchase, intercoFromSale and intercoFromInvoice are three separate columns. Each
  // can be true or false regardless of the other two and of the two creating-status selects that
  // follow.
  @Widget(
      title = "Interco from purchase",
      help =
          "This configuration enables interco management from purchase orders. Interco is an"
              + " intercompany flow, when company A places an order with company B. In the case of"
              + " this configuration, when a purchase quotation/order is created by company A, an"
              + " equivalent sale quotation/order for company B will be automatically created.")
  private Boolean intercoFromPurchase = Boolean.FALSE;

  @Widget(
      title = "Interco from sale",
      help =
          "This configuration enables interco management from sale orders. Interco is an"
              + " intercompany flow, when company A places an order with company B. In the case of"
              + " this configuration, when a sale quotation/order is created by company B, an"
              + " equivalent purchase quotation/order for company A will be automatically created.")
  private Boolean intercoFromSale = Boolean.FALSE;

  @Widget(
      title = "Interco from invoice",
      help =
          "This configuration enables interco management from invoices. Interco is an"
              + " intercompany flow, when company A invoices company B. In the case of this"
              + " configuration, when a sale invoice is created by company A, a purchase invoice for"
              + " company B will be automatically created.")
  private Boolean intercoFromInvoice = Boolean.FALSE;

  // The field holds a single integer code from the purchase-order status selection. Both the
  // initialiser and the getter's null fallback are 0, so a new instance and a row loaded with NULL
  // read the same.
  @Widget(
      title = "Create purchase counterpart on this status",
      help =
          "You can select here at which status of a purchase order the equivalent sale order is"
              + " generated for the other company.",
      selection = "purchase.purchase.order.status.select")
  private Integer intercoPurchaseCreatingStatusSelect = 0;

  // The field holds a single integer code from the sale-order status selection, with the same 0
  // initialiser and 0 null fallback as the purchase counterpart.
  @Widget(
      title = "Create sale counterpart on this status",
      help =
          "You can select here at which status of a sale order the equivalent purchase order is"
              + " generated for the other company.",
      selection = "sale.order.status.select")
  private Integer intercoSaleCreatingStatusSelect = 0;

  @Widget(
      title = "Manage stock reservation",
      help =
          "This configuration enables stock reservation. In case of insufficient stock, this allows"
              + " to make a stock reservation that will trigger a future allocation request once the"
              + " items become available in stock again.")
  private Boolean manageStockReservation = Boolean.FALSE;

  // Many-to-one, so several settings rows may share one CancelReason. Fetching is lazy, and
  // persisting or merging this row cascades to a new or detached reason. The getter returns null
  // when no reason is set, so callers must handle the empty case themselves.
  @Widget(
      help =
          "You can select here a default cancel reason for sale orders that will be displayed when"
              + " cancelling an order.")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private CancelReason cancelReasonOnChangingSaleOrder;

  // The three interco creation-state flags use getters that fall back to FALSE, so a NULL column
  // reads the same as an explicit false.
  @Widget(
      title = "Create interco sale quotation as finalized",
      help =
          "When this configuration is enabled, a sale quotation automatically generated"
              + " via interco will be created in Finalized status.")
  private Boolean intercoSaleOrderCreateFinalized = Boolean.FALSE;

  @Widget(
      title = "Create interco purchase quotation as requested",
      help =
          "When this configuration is enabled, a purchase quotation automatically"
              + " generated via interco will be created in Requested status.")
  private Boolean intercoPurchaseOrderCreateRequested = Boolean.FALSE;

  @Widget(
      title = "Create interco invoice as validated",
      help =
          "When this configuration is enabled, an invoice automatically generated via"
              + " interco will be created in Validated status.")
  private Boolean intercoInvoiceCreateValidated = Boolean.FALSE;

  @Widget(
      title = "Block deallocation on availability request",
      help =
          "If this configuration is enabled, it is not possible "
              + "to deallocate quantities on a delivery note "
              + "that is in availability request.")
  private Boolean blockDeallocationOnAvailabilityRequest = Boolean.FALSE;

  // Unlike the Integer status selects, this filter is kept as a String with the initial value "3".
  // Its getter has no fallback, so a row loaded with NULL gives callers null rather than "3".
  @Widget(
      title = "Status considered to filter a sale order",
      help =
          "You can define here at which status(es) sale quotations/orders are taken into account"
              + " in the stock details of a product, at the Customer order quantity indicator level.",
      selection = "sale.order.status.select")
  private String sOFilterOnStockDetailStatusSelect = "3";

  // Same String form and "3" initial value as the sale-order filter. The getter has no fallback
  // here either, so callers may receive null.
  @Widget(
      title = "Status considered to filter a purchase order",
      help =
          "You can define here at which status(es) purchase quotations/orders are taken into"
              + " account in the stock details of a product, at the Supplier order quantity"
              + " indicator level.",
      selection = "purchase.purchase.order.status.select")
  private String pOFilterOnStockDetailStatusSelect = "3";

  @Widget(
      title = "Verify product stock before availabity request",
      help =
          "If this configuration is enabled, when an availability request is made from a delivery"
              + " note, a product stock check will be performed, and a warning message will appear"
              + " if the stock quantities are insufficient.")
  private Boolean isVerifyProductStock = Boolean.FALSE;

  // The help text links this flag to customerStockMoveGenerationAuto, but here both are plain
  // independent columns, and either setter accepts true while the other is true.
  @Widget(
      title = "Sale order without outgoing stock move",
      help =
          "When this configuration is enabled, a new menu entry Orders awaiting"
              + " delivery note appears in the Sales module, and allows to view all orders that do not yet"
              + " have generated delivery notes. This configuration is not available if the Generate customer deliveries automatically"
              + " configuration is enabled.")
  private Boolean isSaleOrderWithoutOutgoingStockMove = Boolean.FALSE;

  @Widget(
      title = "Purchase order without incoming stock move",
      help =
          "When this configuration is enabled, a new menu entry Orders awaiting"
              + " receipt note appears in the Purchases module, and allows to view all orders that do not yet have"
              + " generated receipt notes. This configuration is not available if the Generate supplier arrivals automatically"
              + " configuration is enabled.")
  private Boolean isPurchaseOrderWithoutIncomingStockMove = Boolean.FALSE;

  @Widget(
      title = "Manage advance payments from payment conditions",
      help =
          "When this configuration is enabled, advance payment management is done at the payment conditions level."
              + " It becomes possible to define an advance payment percentage on payment conditions, and if the payment"
              + " condition of an order requires an advance payment, the order can only be confirmed if an advance payment"
              + " has been recorded.")
  private Boolean manageAdvancePaymentsFromPaymentConditions = Boolean.FALSE;

  // The initial value is TRUE, yet getAutoFillDeliveryRealQty falls back to FALSE on null. A new
  // instance therefore reads true, while a loaded row whose column is NULL reads false.
  @Widget(
      title = "Auto fill delivery real quantity",
      help =
          "Once this configuration is enabled, on delivery notes, real quantities are "
              + "automatically filled based on planned quantities. If the configuration is disabled, "
              + "real quantities must be filled manually upon shipment.")
  private Boolean autoFillDeliveryRealQty = Boolean.TRUE;

  // The initialiser and null fallback differ in the same way as for the delivery flag: TRUE on a
  // new instance, FALSE for a loaded NULL.
  @Widget(
      title = "Auto fill receipt real quantity",
      help =
          "Once this configuration is enabled, on receipt notes, real quantities are "
              + "automatically filled based on planned quantities. If the configuration is disabled, "
              + "real quantities must be filled manually upon receipt.")
  private Boolean autoFillReceiptRealQty = Boolean.TRUE;

  // The field has no validation bound, unlike the supplier-score integers, so 0 and negative
  // values pass validation. The getter maps null to 0, the same as the initialiser.
  @Widget(
      title = "Limit of stock location line to add to the cart.",
      help =
          "This option prevents adding by mistake too many products in carts from a stock location.")
  private Integer stockLocationToCartLimit = 0;

  // The mapping matches cancelReasonOnChangingSaleOrder. Neither join column is unique, so both
  // fields may reference the same CancelReason row.
  @Widget(title = "Cancel reason on changing purchase order")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private CancelReason cancelReasonOnChangingPurchaseOrder;

  @Widget(title = "Include title lines on stock move")
  private Boolean isTitleLineManaged = Boolean.FALSE;

  // The supplier-score fields from here on carry Jakarta Validation bounds. Those bounds are
  // checked only when a validator runs on the entity; the setters store any value, including ones
  // outside the bounds and null.
  @Widget(
      title = "Manage supplier score",
      help =
          "When this configuration is enabled, a supplier score is computed on partners"
              + " from their on-time delivery rate and reception conformity rate over a rolling"
              + " period, and displayed on the partner form, next to the supplier quality rating.")
  private Boolean manageSupplierScore = Boolean.FALSE;

  // @Min(1) rejects 0 and negatives. Under Bean Validation a null counts as valid, and
  // getSupplierScoreRollingMonths then reads it as 0, not 12. For example,
  // setSupplierScoreRollingMonths(0) fails validation, but setSupplierScoreRollingMonths(null)
  // passes and the getter returns 0.
  @Widget(
      title = "Supplier score rolling period (months)",
      help =
          "Number of months preceding the current date over which the supplier score indicators"
              + " are computed.")
  @Min(1)
  private Integer supplierScoreRollingMonths = 12;

  // @DecimalMin("0") is inclusive by default, so 0 is accepted and -0.01 is rejected. The string
  // constructor gives the exact value 1 with scale 0. A null passes validation and the getter
  // reads it as BigDecimal.ZERO.
  @Widget(
      title = "On-time delivery weight",
      help =
          "Weight of the on-time delivery rate in the supplier score. A weight of 0 excludes the"
              + " indicator from the score.")
  @DecimalMin("0")
  private BigDecimal supplierScoreOtdWeight = new BigDecimal("1");

  @Widget(
      title = "Reception conformity weight",
      help =
          "Weight of the reception conformity rate in the supplier score. A weight of 0 excludes"
              + " the indicator from the score.")
  @DecimalMin("0")
  private BigDecimal supplierScoreConformityWeight = new BigDecimal("1");

  // The initial value is TRUE, but the getter falls back to FALSE, so a row loaded with NULL reads
  // as not computed automatically. The other three autoCompute flags follow the same pattern.
  @Widget(
      title = "Compute on-time delivery rate automatically",
      help =
          "When disabled, the on-time delivery rate is entered manually on the partner form and is"
              + " never overwritten by the automatic computation.")
  private Boolean autoComputeSupplierOtdRate = Boolean.TRUE;

  @Widget(
      title = "Compute reception conformity rate automatically",
      help =
          "When disabled, the reception conformity rate is entered manually on the partner form and"
              + " is never overwritten by the automatic computation.")
  private Boolean autoComputeSupplierConformityRate = Boolean.TRUE;

  @Widget(
      title = "Open quality improvement weight",
      help =
          "Weight of the open quality improvement rate in the supplier score. A weight of 0"
              + " excludes the indicator from the score. The indicator is ignored when the Quality"
              + " app is not installed.")
  @DecimalMin("0")
  private BigDecimal supplierScoreQiWeight = new BigDecimal("1");

  @Widget(
      title = "Compute open quality improvement rate automatically",
      help =
          "When disabled, the open quality improvement rate is entered manually on the partner form"
              + " and is never overwritten by the automatic computation.")
  private Boolean autoComputeSupplierOpenQiRate = Boolean.TRUE;

  // new BigDecimal("0.5") has scale 1, and BigDecimal.equals takes scale into account. Against new
  // BigDecimal("0.50"), equals returns false while compareTo returns 0, so code that compares
  // these weights should use compareTo.
  @Widget(
      title = "Non-conformity weight",
      help =
          "Weight of the gravity-weighted non-conformity rate in the supplier score. A weight of 0"
              + " excludes the indicator from the score. The indicator is ignored when the Quality"
              + " app is not installed.")
  @DecimalMin("0")
  private BigDecimal supplierScoreNonConformityWeight = new BigDecimal("0.5");

  @Widget(
      title = "Compute non-conformity rate automatically",
      help =
          "When disabled, the gravity-weighted non-conformity rate is entered manually on the"
              + " partner form and is never overwritten by the automatic computation.")
  private Boolean autoComputeSupplierNonConformityRate = Boolean.TRUE;

  // Each of the three gravity weights is bounded only below by 0, inclusive. Nothing here orders
  // them, so Minor may be set above Critical and the defaults 10, 3 and 1 are only initial values.
  @Widget(
      title = "Critical",
      help =
          "Number of non-conformities a critical quality improvement counts for in the"
              + " gravity-weighted non-conformity rate.")
  @DecimalMin("0")
  private BigDecimal supplierScoreGravityCriticalWeight = new BigDecimal("10");

  @Widget(
      title = "Major",
      help =
          "Number of non-conformities a major quality improvement counts for in the"
              + " gravity-weighted non-conformity rate. A quality improvement without gravity counts"
              + " as major.")
  @DecimalMin("0")
  private BigDecimal supplierScoreGravityMajorWeight = new BigDecimal("3");

  @Widget(
      title = "Minor",
      help =
          "Number of non-conformities a minor quality improvement counts for in the"
              + " gravity-weighted non-conformity rate.")
  @DecimalMin("0")
  private BigDecimal supplierScoreGravityMinorWeight = new BigDecimal("1");

  // The rule is the same as for the rolling period: @Min(1) rejects 0, a null passes validation,
  // and the getter returns 0 for null instead of the initial 3.
  @Widget(
      title = "Quality trend period (months)",
      help =
          "Number of months between the current quality score and the monthly snapshot it is"
              + " compared with to determine the quality trend of a supplier.")
  @Min(1)
  private Integer supplierQualityTrendMonths = 3;

  // The bound is inclusive at 0 with no upper limit. The initial value is the exact decimal 5, and
  // a null reads as BigDecimal.ZERO.
  @Widget(
      title = "Quality trend tolerance (points)",
      help =
          "Variation of the quality score, in points on the 0-100 scale, under which the quality"
              + " trend of a supplier is considered stable.")
  @DecimalMin("0")
  private BigDecimal supplierQualityTrendTolerance = new BigDecimal("5");

  @Widget(
      title = "Inheritate the finished products from the MO to the deliveries",
      help =
          "This config allows to automatically fill the deliveries from the finished products of the manufacturing orders.")
  private Boolean deliveriesCopyFromManufOrder = Boolean.FALSE;

  // The JSON-typed column is held as raw text and marked for lazy basic fetching. With Hibernate,
  // lazy basic fetching takes effect only under bytecode enhancement; otherwise the column loads
  // with the row. The field has no initialiser, is absent from @Track and is left out of toString.
  @Widget(title = "Attributes")
  @Basic(fetch = FetchType.LAZY)
  @Type(JsonType.class)
  private String attrs;

  // Returns null until an id has been assigned, and equals relies on that null to choose its
  // comparison.
  public Long getId() {
    return id;
  }

  // Setting or clearing the id changes how equals compares this instance. hashCode ignores the id,
  // so an instance already stored in a hash-based collection stays where it is.
  public void setId(Long id) {
    this.id = id;
  }

  // There is no null fallback. Because the association is lazy, the result may be a proxy whose
  // data loads on first use, which requires an open persistence context.
  public App getApp() {
    return app;
  }

  // The unique join column means that assigning an App already linked to another settings row
  // fails when the row is flushed, not when this setter is called.
  public void setApp(App app) {
    this.app = app;
  }

  // The Boolean getters map a null field to Boolean.FALSE, so a caller that unboxes the result, as
  // in if (settings.getCustStockMoveMgtOnSO()), gets false instead of a NullPointerException.
  public Boolean getCustStockMoveMgtOnSO() {
    return custStockMoveMgtOnSO == null ? Boolean.FALSE : custStockMoveMgtOnSO;
  }

  // The setters store null unchanged. The field and column stay null while the getter keeps
  // reporting FALSE, until a non-null value is set.
  public void setCustStockMoveMgtOnSO(Boolean custStockMoveMgtOnSO) {
    this.custStockMoveMgtOnSO = custStockMoveMgtOnSO;
  }

  public Boolean getCustomerStockMoveGenerationAuto() {
    return customerStockMoveGenerationAuto == null ? Boolean.FALSE : customerStockMoveGenerationAuto;
  }

  public void setCustomerStockMoveGenerationAuto(Boolean customerStockMoveGenerationAuto) {
    this.customerStockMoveGenerationAuto = customerStockMoveGenerationAuto;
  }

  public Boolean getSupplStockMoveMgtOnPO() {
    return supplStockMoveMgtOnPO == null ? Boolean.FALSE : supplStockMoveMgtOnPO;
  }

  public void setSupplStockMoveMgtOnPO(Boolean supplStockMoveMgtOnPO) {
    this.supplStockMoveMgtOnPO = supplStockMoveMgtOnPO;
  }

  public Boolean getSupplierStockMoveGenerationAuto() {
    return supplierStockMoveGenerationAuto == null ? Boolean.FALSE : supplierStockMoveGenerationAuto;
  }

  public void setSupplierStockMoveGenerationAuto(Boolean supplierStockMoveGenerationAuto) {
    this.supplierStockMoveGenerationAuto = supplierStockMoveGenerationAuto;
  }

  public Boolean getAllowSusbcriptionSaleOrder() {
    return allowSusbcriptionSaleOrder == null ? Boolean.FALSE : allowSusbcriptionSaleOrder;
  }

  public void setAllowSusbcriptionSaleOrder(Boolean allowSusbcriptionSaleOrder) {
    this.allowSusbcriptionSaleOrder = allowSusbcriptionSaleOrder;
  }

  public Boolean getCheckSaleStocks() {
    return checkSaleStocks == null ? Boolean.FALSE : checkSaleStocks;
  }

  public void setCheckSaleStocks(Boolean checkSaleStocks) {
    this.checkSaleStocks = checkSaleStocks;
  }

  // Like the other flag getters, this one returns a non-null Boolean, and FALSE for a stored null.
  public Boolean getGenerateInvoiceFromStockMove() {
    return generateInvoiceFromStockMove == null ? Boolean.FALSE : generateInvoiceFromStockMove;
  }

  public void setGenerateInvoiceFromStockMove(Boolean generateInvoiceFromStockMove) {
    this.generateInvoiceFromStockMove = generateInvoiceFromStockMove;
  }

  public Boolean getValidStepForInvOutSM() {
    return validStepForInvOutSM == null ? Boolean.FALSE : validStepForInvOutSM;
  }

  public void setValidStepForInvOutSM(Boolean validStepForInvOutSM) {
    this.validStepForInvOutSM = validStepForInvOutSM;
  }

  public Boolean getTerminateSaleOrderOnDelivery() {
    return terminateSaleOrderOnDelivery == null ? Boolean.FALSE : terminateSaleOrderOnDelivery;
  }

  public void setTerminateSaleOrderOnDelivery(Boolean terminateSaleOrderOnDelivery) {
    this.terminateSaleOrderOnDelivery = terminateSaleOrderOnDelivery;
  }

  public Boolean getCompleteSaleOrderOnInvoicing() {
    return completeSaleOrderOnInvoicing == null ? Boolean.FALSE : completeSaleOrderOnInvoicing;
  }

  public void setCompleteSaleOrderOnInvoicing(Boolean completeSaleOrderOnInvoicing) {
    this.completeSaleOrderOnInvoicing = completeSaleOrderOnInvoicing;
  }

  public Boolean getTerminatePurchaseOrderOnReceipt() {
    return terminatePurchaseOrderOnReceipt == null ? Boolean.FALSE : terminatePurchaseOrderOnReceipt;
  }

  public void setTerminatePurchaseOrderOnReceipt(Boolean terminatePurchaseOrderOnReceipt) {
    this.terminatePurchaseOrderOnReceipt = terminatePurchaseOrderOnReceipt;
  }

  public Boolean getAllowCompleteManuallySaleOrder() {
    return allowCompleteManuallySaleOrder == null ? Boolean.FALSE : allowCompleteManuallySaleOrder;
  }

  public void setAllowCompleteManuallySaleOrder(Boolean allowCompleteManuallySaleOrder) {
    this.allowCompleteManuallySaleOrder = allowCompleteManuallySaleOrder;
  }

  public Boolean getPurchaseOrderGenerationAuto() {
    return purchaseOrderGenerationAuto == null ? Boolean.FALSE : purchaseOrderGenerationAuto;
  }

  public void setPurchaseOrderGenerationAuto(Boolean purchaseOrderGenerationAuto) {
    this.purchaseOrderGenerationAuto = purchaseOrderGenerationAuto;
  }

  public Boolean getAllowFinishManuallyPurchaseOrder() {
    return allowFinishManuallyPurchaseOrder == null ? Boolean.FALSE : allowFinishManuallyPurchaseOrder;
  }

  public void setAllowFinishManuallyPurchaseOrder(Boolean allowFinishManuallyPurchaseOrder) {
    this.allowFinishManuallyPurchaseOrder = allowFinishManuallyPurchaseOrder;
  }

  public Boolean getGenerateInvoiceFromSaleOrder() {
    return generateInvoiceFromSaleOrder == null ? Boolean.FALSE : generateInvoiceFromSaleOrder;
  }

  public void setGenerateInvoiceFromSaleOrder(Boolean generateInvoiceFromSaleOrder) {
    this.generateInvoiceFromSaleOrder = generateInvoiceFromSaleOrder;
  }

  public Boolean getGenerateInvoiceFromPurchaseOrder() {
    return generateInvoiceFromPurchaseOrder == null ? Boolean.FALSE : generateInvoiceFromPurchaseOrder;
  }

  public void setGenerateInvoiceFromPurchaseOrder(Boolean generateInvoiceFromPurchaseOrder) {
    this.generateInvoiceFromPurchaseOrder = generateInvoiceFromPurchaseOrder;
  }

  public Boolean getAllowTimetableInvoicing() {
    return allowTimetableInvoicing == null ? Boolean.FALSE : allowTimetableInvoicing;
  }

  public void setAllowTimetableInvoicing(Boolean allowTimetableInvoicing) {
    this.allowTimetableInvoicing = allowTimetableInvoicing;
  }

  // The three interco getters are read separately from getIntercoPurchaseCreatingStatusSelect and
  // getIntercoSaleCreatingStatusSelect; none of these getters consults another field.
  public Boolean getIntercoFromPurchase() {
    return intercoFromPurchase == null ? Boolean.FALSE : intercoFromPurchase;
  }

  public void setIntercoFromPurchase(Boolean intercoFromPurchase) {
    this.intercoFromPurchase = intercoFromPurchase;
  }

  public Boolean getIntercoFromSale() {
    return intercoFromSale == null ? Boolean.FALSE : intercoFromSale;
  }

  public void setIntercoFromSale(Boolean intercoFromSale) {
    this.intercoFromSale = intercoFromSale;
  }

  public Boolean getIntercoFromInvoice() {
    return intercoFromInvoice == null ? Boolean.FALSE : intercoFromInvoice;
  }

  public void setIntercoFromInvoice(Boolean intercoFromInvoice) {
    this.intercoFromInvoice = intercoFromInvoice;
  }

  // The Integer getters return 0 for a null field. With the 0 initialiser, "never set" and "loaded
  // as NULL" cannot be told apart through this method.
  public Integer getIntercoPurchaseCreatingStatusSelect() {
    return intercoPurchaseCreatingStatusSelect == null ? 0 : intercoPurchaseCreatingStatusSelect;
  }

  public void setIntercoPurchaseCreatingStatusSelect(Integer intercoPurchaseCreatingStatusSelect) {
    this.intercoPurchaseCreatingStatusSelect = intercoPurchaseCreatingStatusSelect;
  }

  public Integer getIntercoSaleCreatingStatusSelect() {
    return intercoSaleCreatingStatusSelect == null ? 0 : intercoSaleCreatingStatusSelect;
  }

  public void setIntercoSaleCreatingStatusSelect(Integer intercoSaleCreatingStatusSelect) {
    this.intercoSaleCreatingStatusSelect = intercoSaleCreatingStatusSelect;
  }

  public Boolean getManageStockReservation() {
    return manageStockReservation == null ? Boolean.FALSE : manageStockReservation;
  }

  public void setManageStockReservation(Boolean manageStockReservation) {
    this.manageStockReservation = manageStockReservation;
  }

  // There is no fallback, so the result is null whenever no cancel reason is stored. Being a lazy
  // association, it may also be an uninitialised proxy.
  public CancelReason getCancelReasonOnChangingSaleOrder() {
    return cancelReasonOnChangingSaleOrder;
  }

  public void setCancelReasonOnChangingSaleOrder(CancelReason cancelReasonOnChangingSaleOrder) {
    this.cancelReasonOnChangingSaleOrder = cancelReasonOnChangingSaleOrder;
  }

  public Boolean getIntercoSaleOrderCreateFinalized() {
    return intercoSaleOrderCreateFinalized == null ? Boolean.FALSE : intercoSaleOrderCreateFinalized;
  }

  public void setIntercoSaleOrderCreateFinalized(Boolean intercoSaleOrderCreateFinalized) {
    this.intercoSaleOrderCreateFinalized = intercoSaleOrderCreateFinalized;
  }

  public Boolean getIntercoPurchaseOrderCreateRequested() {
    return intercoPurchaseOrderCreateRequested == null ? Boolean.FALSE : intercoPurchaseOrderCreateRequested;
  }

  public void setIntercoPurchaseOrderCreateRequested(Boolean intercoPurchaseOrderCreateRequested) {
    this.intercoPurchaseOrderCreateRequested = intercoPurchaseOrderCreateRequested;
  }

  public Boolean getIntercoInvoiceCreateValidated() {
    return intercoInvoiceCreateValidated == null ? Boolean.FALSE : intercoInvoiceCreateValidated;
  }

  public void setIntercoInvoiceCreateValidated(Boolean intercoInvoiceCreateValidated) {
    this.intercoInvoiceCreateValidated = intercoInvoiceCreateValidated;
  }

  public Boolean getBlockDeallocationOnAvailabilityRequest() {
    return blockDeallocationOnAvailabilityRequest == null
        ? Boolean.FALSE
        : blockDeallocationOnAvailabilityRequest;
  }

  public void setBlockDeallocationOnAvailabilityRequest(
      Boolean blockDeallocationOnAvailabilityRequest) {
    this.blockDeallocationOnAvailabilityRequest = blockDeallocationOnAvailabilityRequest;
  }

  // The getter name getsO... yields the JavaBeans property sOFilterOnStockDetailStatusSelect,
  // which matches the field. A name like getSOFilter... would yield
  // SOFilterOnStockDetailStatusSelect, because decapitalisation leaves names starting with two
  // capitals unchanged. The setter name follows the same rule.
  public String getsOFilterOnStockDetailStatusSelect() {
    return sOFilterOnStockDetailStatusSelect;
  }

  public void setsOFilterOnStockDetailStatusSelect(String sOFilterOnStockDetailStatusSelect) {
    this.sOFilterOnStockDetailStatusSelect = sOFilterOnStockDetailStatusSelect;
  }

  // The same naming rule as the sale-order filter yields the property
  // pOFilterOnStockDetailStatusSelect. The result may be null.
  public String getpOFilterOnStockDetailStatusSelect() {
    return pOFilterOnStockDetailStatusSelect;
  }

  public void setpOFilterOnStockDetailStatusSelect(String pOFilterOnStockDetailStatusSelect) {
    this.pOFilterOnStockDetailStatusSelect = pOFilterOnStockDetailStatusSelect;
  }

  // JavaBeans recognises the is prefix only for primitive boolean, so a Boolean wrapper property
  // needs a get accessor. getIsVerifyProductStock therefore exposes the property
  // isVerifyProductStock, which matches the field name.
  public Boolean getIsVerifyProductStock() {
    return isVerifyProductStock == null ? Boolean.FALSE : isVerifyProductStock;
  }

  public void setIsVerifyProductStock(Boolean isVerifyProductStock) {
    this.isVerifyProductStock = isVerifyProductStock;
  }

  // The same get-plus-is naming gives the property isSaleOrderWithoutOutgoingStockMove, and a null
  // field reads as FALSE.
  public Boolean getIsSaleOrderWithoutOutgoingStockMove() {
    return isSaleOrderWithoutOutgoingStockMove == null
        ? Boolean.FALSE
        : isSaleOrderWithoutOutgoingStockMove;
  }

  public void setIsSaleOrderWithoutOutgoingStockMove(Boolean isSaleOrderWithoutOutgoingStockMove) {
    this.isSaleOrderWithoutOutgoingStockMove = isSaleOrderWithoutOutgoingStockMove;
  }

  public Boolean getIsPurchaseOrderWithoutIncomingStockMove() {
    return isPurchaseOrderWithoutIncomingStockMove == null
        ? Boolean.FALSE
        : isPurchaseOrderWithoutIncomingStockMove;
  }

  public void setIsPurchaseOrderWithoutIncomingStockMove(
      Boolean isPurchaseOrderWithoutIncomingStockMove) {
    this.isPurchaseOrderWithoutIncomingStockMove = isPurchaseOrderWithoutIncomingStockMove;
  }

  public Boolean getManageAdvancePaymentsFromPaymentConditions() {
    return manageAdvancePaymentsFromPaymentConditions == null
        ? Boolean.FALSE
        : manageAdvancePaymentsFromPaymentConditions;
  }

  public void setManageAdvancePaymentsFromPaymentConditions(
      Boolean manageAdvancePaymentsFromPaymentConditions) {
    this.manageAdvancePaymentsFromPaymentConditions = manageAdvancePaymentsFromPaymentConditions;
  }

  // This fallback is what makes a NULL column read as false even though new instances start at
  // TRUE.
  public Boolean getAutoFillDeliveryRealQty() {
    return autoFillDeliveryRealQty == null ? Boolean.FALSE : autoFillDeliveryRealQty;
  }

  public void setAutoFillDeliveryRealQty(Boolean autoFillDeliveryRealQty) {
    this.autoFillDeliveryRealQty = autoFillDeliveryRealQty;
  }

  public Boolean getAutoFillReceiptRealQty() {
    return autoFillReceiptRealQty == null ? Boolean.FALSE : autoFillReceiptRealQty;
  }

  public void setAutoFillReceiptRealQty(Boolean autoFillReceiptRealQty) {
    this.autoFillReceiptRealQty = autoFillReceiptRealQty;
  }

  // A null limit reads as 0, which is also the initial value. The value itself is not bounded
  // anywhere in this class.
  public Integer getStockLocationToCartLimit() {
    return stockLocationToCartLimit == null ? 0 : stockLocationToCartLimit;
  }

  public void setStockLocationToCartLimit(Integer stockLocationToCartLimit) {
    this.stockLocationToCartLimit = stockLocationToCartLimit;
  }

  public CancelReason getCancelReasonOnChangingPurchaseOrder() {
    return cancelReasonOnChangingPurchaseOrder;
  }

  public void setCancelReasonOnChangingPurchaseOrder(CancelReason cancelReasonOnChangingPurchaseOrder) {
    this.cancelReasonOnChangingPurchaseOrder = cancelReasonOnChangingPurchaseOrder;
  }

  public Boolean getIsTitleLineManaged() {
    return isTitleLineManaged == null ? Boolean.FALSE : isTitleLineManaged;
  }

  public void setIsTitleLineManaged(Boolean isTitleLineManaged) {
    this.isTitleLineManaged = isTitleLineManaged;
  }

  // Reads FALSE for null, so a NULL column leaves supplier scoring switched off, whatever the
  // remaining supplier-score fields hold.
  public Boolean getManageSupplierScore() {
    return manageSupplierScore == null ? Boolean.FALSE : manageSupplierScore;
  }

  public void setManageSupplierScore(Boolean manageSupplierScore) {
    this.manageSupplierScore = manageSupplierScore;
  }

  // A stored null reads as 0, which falls below the @Min(1) bound on the field, while an unset new
  // instance reads 12. Callers see 0 only when the field holds null.
  public Integer getSupplierScoreRollingMonths() {
    return supplierScoreRollingMonths == null ? 0 : supplierScoreRollingMonths;
  }

  public void setSupplierScoreRollingMonths(Integer supplierScoreRollingMonths) {
    this.supplierScoreRollingMonths = supplierScoreRollingMonths;
  }

  // The BigDecimal getters return BigDecimal.ZERO for null, so arithmetic on the result never
  // meets a null. A cleared weight reads the same as an explicit 0.
  public BigDecimal getSupplierScoreOtdWeight() {
    return supplierScoreOtdWeight == null ? BigDecimal.ZERO : supplierScoreOtdWeight;
  }

  public void setSupplierScoreOtdWeight(BigDecimal supplierScoreOtdWeight) {
    this.supplierScoreOtdWeight = supplierScoreOtdWeight;
  }

  public BigDecimal getSupplierScoreConformityWeight() {
    return supplierScoreConformityWeight == null ? BigDecimal.ZERO : supplierScoreConformityWeight;
  }

  public void setSupplierScoreConformityWeight(BigDecimal supplierScoreConformityWeight) {
    this.supplierScoreConformityWeight = supplierScoreConformityWeight;
  }

  // Returns FALSE for a stored null although the initial value is TRUE. The conformity, open-QI
  // and non-conformity variants below behave the same way.
  public Boolean getAutoComputeSupplierOtdRate() {
    return autoComputeSupplierOtdRate == null ? Boolean.FALSE : autoComputeSupplierOtdRate;
  }

  public void setAutoComputeSupplierOtdRate(Boolean autoComputeSupplierOtdRate) {
    this.autoComputeSupplierOtdRate = autoComputeSupplierOtdRate;
  }

  public Boolean getAutoComputeSupplierConformityRate() {
    return autoComputeSupplierConformityRate == null ? Boolean.FALSE : autoComputeSupplierConformityRate;
  }

  public void setAutoComputeSupplierConformityRate(Boolean autoComputeSupplierConformityRate) {
    this.autoComputeSupplierConformityRate = autoComputeSupplierConformityRate;
  }

  public BigDecimal getSupplierScoreQiWeight() {
    return supplierScoreQiWeight == null ? BigDecimal.ZERO : supplierScoreQiWeight;
  }

  public void setSupplierScoreQiWeight(BigDecimal supplierScoreQiWeight) {
    this.supplierScoreQiWeight = supplierScoreQiWeight;
  }

  public Boolean getAutoComputeSupplierOpenQiRate() {
    return autoComputeSupplierOpenQiRate == null ? Boolean.FALSE : autoComputeSupplierOpenQiRate;
  }

  public void setAutoComputeSupplierOpenQiRate(Boolean autoComputeSupplierOpenQiRate) {
    this.autoComputeSupplierOpenQiRate = autoComputeSupplierOpenQiRate;
  }

  // The result keeps whatever scale was stored, such as 1 for the initial "0.5", and
  // BigDecimal.ZERO, with scale 0, when the field is null.
  public BigDecimal getSupplierScoreNonConformityWeight() {
    return supplierScoreNonConformityWeight == null ? BigDecimal.ZERO : supplierScoreNonConformityWeight;
  }

  public void setSupplierScoreNonConformityWeight(BigDecimal supplierScoreNonConformityWeight) {
    this.supplierScoreNonConformityWeight = supplierScoreNonConformityWeight;
  }

  public Boolean getAutoComputeSupplierNonConformityRate() {
    return autoComputeSupplierNonConformityRate == null ? Boolean.FALSE : autoComputeSupplierNonConformityRate;
  }

  public void setAutoComputeSupplierNonConformityRate(Boolean autoComputeSupplierNonConformityRate) {
    this.autoComputeSupplierNonConformityRate = autoComputeSupplierNonConformityRate;
  }

  // Each of the three gravity getters maps null to BigDecimal.ZERO independently, so clearing one
  // weight leaves the other two unchanged.
  public BigDecimal getSupplierScoreGravityCriticalWeight() {
    return supplierScoreGravityCriticalWeight == null
        ? BigDecimal.ZERO
        : supplierScoreGravityCriticalWeight;
  }

  public void setSupplierScoreGravityCriticalWeight(BigDecimal supplierScoreGravityCriticalWeight) {
    this.supplierScoreGravityCriticalWeight = supplierScoreGravityCriticalWeight;
  }

  public BigDecimal getSupplierScoreGravityMajorWeight() {
    return supplierScoreGravityMajorWeight == null
        ? BigDecimal.ZERO
        : supplierScoreGravityMajorWeight;
  }

  public void setSupplierScoreGravityMajorWeight(BigDecimal supplierScoreGravityMajorWeight) {
    this.supplierScoreGravityMajorWeight = supplierScoreGravityMajorWeight;
  }

  public BigDecimal getSupplierScoreGravityMinorWeight() {
    return supplierScoreGravityMinorWeight == null
        ? BigDecimal.ZERO
        : supplierScoreGravityMinorWeight;
  }

  public void setSupplierScoreGravityMinorWeight(BigDecimal supplierScoreGravityMinorWeight) {
    this.supplierScoreGravityMinorWeight = supplierScoreGravityMinorWeight;
  }

  // Returns 0 for null instead of the initial 3, in the same way as getSupplierScoreRollingMonths.
  public Integer getSupplierQualityTrendMonths() {
    return supplierQualityTrendMonths == null ? 0 : supplierQualityTrendMonths;
  }

  public void setSupplierQualityTrendMonths(Integer supplierQualityTrendMonths) {
    this.supplierQualityTrendMonths = supplierQualityTrendMonths;
  }

  // A null tolerance reads as BigDecimal.ZERO, the lowest value the @DecimalMin bound allows.
  public BigDecimal getSupplierQualityTrendTolerance() {
    return supplierQualityTrendTolerance == null ? BigDecimal.ZERO : supplierQualityTrendTolerance;
  }

  public void setSupplierQualityTrendTolerance(BigDecimal supplierQualityTrendTolerance) {
    this.supplierQualityTrendTolerance = supplierQualityTrendTolerance;
  }

  // Returns a non-null Boolean, FALSE for a stored null, like the other flag getters.
  public Boolean getDeliveriesCopyFromManufOrder() {
    return deliveriesCopyFromManufOrder == null ? Boolean.FALSE : deliveriesCopyFromManufOrder;
  }

  public void setDeliveriesCopyFromManufOrder(Boolean deliveriesCopyFromManufOrder) {
    this.deliveriesCopyFromManufOrder = deliveriesCopyFromManufOrder;
  }

  // Returns the raw JSON text with no parsing or default, so the result may be null. When lazy
  // basic fetching is active, the first call may trigger loading of the column.
  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Two rows with ids count as equal exactly when the ids match. Two unsaved rows count as equal
  // only when both link equal, non-null App objects. A saved row never equals an unsaved one,
  // because Objects.equals of a non-null id and null is false.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    // instanceof also accepts subclasses, such as a provider's proxy for this entity. Reading the
    // other object through getId and getApp rather than its fields lets a proxy supply its values.
    if (!(obj instanceof AppSupplychain)) {
      return false;
    }

    final AppSupplychain other = (AppSupplychain) obj;

    // Example: two new instances with null ids that both reference the same App are equal. If both
    // App references are null, Objects.equals returns true, but the getApp() != null test makes
    // the result false, so two bare new instances are never equal to each other.
    if (this.getId() == null && other.getId() == null) {
      return Objects.equals(this.getApp(), other.getApp()) && this.getApp() != null;
    }

    // Reached when at least one id is set. Ids 5 and 5 are equal whatever their App links hold,
    // and ids 5 and null are not equal.
    return Objects.equals(this.getId(), other.getId());
  }

  // The hash ignores id and App, so it stays the same when equals starts comparing ids after save,
  // and an instance put into a HashSet before saving can still be found afterwards. As a result,
  // every instance shares one bucket, so large hash-based collections of these rows degrade to
  // linear scans.
  @Override
  public int hashCode() {
    return 31;
  }

  // Flags are read through their getters, so a field holding null prints as false, not null. For
  // example, a loaded row with a NULL checkSaleStocks column prints checkSaleStocks=false.
  @Override
  public String toString() {
    // Only the id and the first ten flags are printed. The app and attrs fields are left out,
    // so logging an instance never initialises the lazy App association or the lazily fetched
    // attrs column. omitNullValues affects every entry, but the flag getters never return null, so
    // the id is the only entry that can be dropped.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("custStockMoveMgtOnSO", getCustStockMoveMgtOnSO())
        .add("customerStockMoveGenerationAuto", getCustomerStockMoveGenerationAuto())
        .add("supplStockMoveMgtOnPO", getSupplStockMoveMgtOnPO())
        .add("supplierStockMoveGenerationAuto", getSupplierStockMoveGenerationAuto())
        .add("allowSusbcriptionSaleOrder", getAllowSusbcriptionSaleOrder())
        .add("checkSaleStocks", getCheckSaleStocks())
        .add("generateInvoiceFromStockMove", getGenerateInvoiceFromStockMove())
        .add("validStepForInvOutSM", getValidStepForInvOutSM())
        .add("terminateSaleOrderOnDelivery", getTerminateSaleOrderOnDelivery())
        .add("completeSaleOrderOnInvoicing", getCompleteSaleOrderOnInvoicing()).omitNullValues()
        .toString();
  }
}
