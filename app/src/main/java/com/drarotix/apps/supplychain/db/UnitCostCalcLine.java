/*
 * Stores one line of a unit cost calculation. For a product and company it keeps the previous,
 * computed and to-apply costs, optional minimum and maximum rates, a type, the stock quantity, the
 * inventory value and the resulting valuation gap, along with links to a stock rotation category
 * and a cost sheet. The entity only stores these values and computes none of them. Every numeric
 * field except minRate and maxRate starts non-null, and its getter maps null to zero, so readers
 * can do arithmetic without null checks. Identity is by database id alone, with a constant hash.
 */
package com.drarotix.apps.supplychain.db;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Product;
import com.drarotix.apps.production.db.CostSheet;
import com.drarotix.auth.db.AuditableModel;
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

import java.math.BigDecimal;
import java.util.Objects;

import org.hibernate.annotations.Type;

@Entity
@Table(
    name = "SUPPLYCHAIN_UNIT_COST_CALC_LINE",
    indexes = {
      @Index(columnList = "unit_cost_calculation"),
      @Index(columnList = "product"),
      @Index(columnList = "company"),
      @Index(columnList = "stock_rotation_category"),
      @Index(columnList = "cost_sheet")
    })
public class UnitCostCalcLine extends AuditableModel {

  @Id
  @EntitySequence(name = "SUPPLYCHAIN_UNIT_COST_CALC_LINE_SEQ")
  private Long id;

  // The parent calculation of this line, loaded lazily. PERSIST and MERGE cascade, so saving a
  // line that holds a new calculation also persists that calculation. No constraint here requires
  // a parent.
  @Widget(title = "Cost price calculation")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private UnitCostCalculation unitCostCalculation;

  @Widget(title = "Product")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Product product;

  @Widget(title = "Company")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  // @Digits limits validation to 10 integer and 10 fraction digits: 1234567890.5 passes, while
  // 12345678901 (11 integer digits) fails. The same bound applies to every cost, rate, quantity
  // and amount field in this class.
  @Widget(title = "Previous cost")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal previousCost = BigDecimal.ZERO;

  @Widget(title = "Comput. cost")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal computedCost = BigDecimal.ZERO;

  @Widget(title = "Cost to apply")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal costToApply = BigDecimal.ZERO;

  // Starts at 0, and its getter also turns a stored null into 0.
  @Widget(title = "Maximum level")
  private Integer maxLevel = 0;

  // minRate and maxRate are the only BigDecimal fields with no default and a nullable column.
  // Their getters pass null through, so an unset bound stays distinct from a bound of zero.
  @Widget(title = "Min. rate", help = "Minimum acceptable rate")
  @Digits(integer = 10, fraction = 10)
  @Column(nullable = true)
  private BigDecimal minRate;

  @Widget(title = "Max. rate", help = "Maximum acceptable rate")
  @Digits(integer = 10, fraction = 10)
  @Column(nullable = true)
  private BigDecimal maxRate;

  // A new line starts at 1, but getTypeSelect() returns 0 when the field is null, so a row loaded
  // with no type reads as 0, not 1. The allowed values come from the named selection list.
  @Widget(
      title = "Type",
      help = "Depreciation reduces the WAP, valorization increases it",
      selection = "supplychain.depreciation.rate.config.type.select")
  private Integer typeSelect = 1;

  @Widget(
      title = "Quantity",
      help = "Current total quantity of the product across non-virtual stock locations")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal qty = BigDecimal.ZERO;

  // By its help text, 10 units at a previous cost of 4.5 give a total of 45. The value arrives
  // through setTotalPrice, and this class does not keep it in step with qty or previousCost.
  @Widget(title = "Total price", help = "Current total inventory value (qty x previous cost)")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal totalPrice = BigDecimal.ZERO;

  // By its help text, qty 10 with previous cost 4.5 and new cost 5 gives a gap of 10 x 0.5 = 5. A
  // cost that falls gives a negative gap.
  @Widget(
      title = "Valued gap",
      help = "Valuation difference after applying the rate: qty x (new cost - previous cost)")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal valuedGap = BigDecimal.ZERO;

  @Widget(title = "Stock rotation category")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private StockRotationCategory stockRotationCategory;

  // Defaults to 0 and its getter maps null to 0, so an absent previous rate and a rate of 0 look
  // the same to callers.
  @Widget(
      title = "Previous rate",
      help = "Previously applied revaluation rate stored on the product")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal previousRate = BigDecimal.ZERO;

  @Widget(title = "Cost sheet")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private CostSheet costSheet;

  // Free-form JSON kept as a String through the JsonType mapping and marked for lazy fetch.
  // Nothing here parses it.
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

  public UnitCostCalculation getUnitCostCalculation() {
    return unitCostCalculation;
  }

  public void setUnitCostCalculation(UnitCostCalculation unitCostCalculation) {
    this.unitCostCalculation = unitCostCalculation;
  }

  public Product getProduct() {
    return product;
  }

  public void setProduct(Product product) {
    this.product = product;
  }

  public Company getCompany() {
    return company;
  }

  public void setCompany(Company company) {
    this.company = company;
  }

  public BigDecimal getPreviousCost() {
    // Null-safe read: a NULL column or setPreviousCost(null) yields BigDecimal.ZERO, so arithmetic
    // on the result cannot throw a NullPointerException. The other defaulted getters below follow
    // the same rule.
    return previousCost == null ? BigDecimal.ZERO : previousCost;
  }

  public void setPreviousCost(BigDecimal previousCost) {
    this.previousCost = previousCost;
  }

  public BigDecimal getComputedCost() {
    return computedCost == null ? BigDecimal.ZERO : computedCost;
  }

  public void setComputedCost(BigDecimal computedCost) {
    this.computedCost = computedCost;
  }

  public BigDecimal getCostToApply() {
    return costToApply == null ? BigDecimal.ZERO : costToApply;
  }

  public void setCostToApply(BigDecimal costToApply) {
    this.costToApply = costToApply;
  }

  public Integer getMaxLevel() {
    return maxLevel == null ? 0 : maxLevel;
  }

  public void setMaxLevel(Integer maxLevel) {
    this.maxLevel = maxLevel;
  }

  public BigDecimal getMinRate() {
    return minRate;
  }

  public void setMinRate(BigDecimal minRate) {
    this.minRate = minRate;
  }

  public BigDecimal getMaxRate() {
    return maxRate;
  }

  public void setMaxRate(BigDecimal maxRate) {
    this.maxRate = maxRate;
  }

  public Integer getTypeSelect() {
    return typeSelect == null ? 0 : typeSelect;
  }

  public void setTypeSelect(Integer typeSelect) {
    this.typeSelect = typeSelect;
  }

  public BigDecimal getQty() {
    return qty == null ? BigDecimal.ZERO : qty;
  }

  public void setQty(BigDecimal qty) {
    this.qty = qty;
  }

  public BigDecimal getTotalPrice() {
    return totalPrice == null ? BigDecimal.ZERO : totalPrice;
  }

  public void setTotalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
  }

  public BigDecimal getValuedGap() {
    return valuedGap == null ? BigDecimal.ZERO : valuedGap;
  }

  public void setValuedGap(BigDecimal valuedGap) {
    this.valuedGap = valuedGap;
  }

  public StockRotationCategory getStockRotationCategory() {
    return stockRotationCategory;
  }

  public void setStockRotationCategory(StockRotationCategory stockRotationCategory) {
    this.stockRotationCategory = stockRotationCategory;
  }

  public BigDecimal getPreviousRate() {
    return previousRate == null ? BigDecimal.ZERO : previousRate;
  }

  public void setPreviousRate(BigDecimal previousRate) {
    this.previousRate = previousRate;
  }

  public CostSheet getCostSheet() {
    return costSheet;
  }

  public void setCostSheet(CostSheet costSheet) {
    this.costSheet = costSheet;
  }

  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }

    // instanceof also accepts subclasses, such as a lazy proxy, and the other side's id is read
    // through getId().
    if (!(obj instanceof UnitCostCalcLine)) {
      return false;
    }

    final UnitCostCalcLine other = (UnitCostCalcLine) obj;
    // Unsaved lines have no id, so two new lines with the same data are unequal. Only the
    // identical reference matches. Once both have ids, equality is id equality alone.
    if (this.getId() == null || other.getId() == null) {
      return false;
    }

    return Objects.equals(this.getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // Kept constant so the hash survives the id being assigned on persist, and a line added to a
    // HashSet before saving is still found afterwards. All instances share one bucket.
    return 31;
  }

  @Override
  public String toString() {
    // Associations, previousRate and attrs are not printed, so printing loads no lazy relation.
    // Only id, minRate and maxRate can be dropped as null, because every other printed getter maps
    // null to a value.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("previousCost", getPreviousCost())
        .add("computedCost", getComputedCost())
        .add("costToApply", getCostToApply())
        .add("maxLevel", getMaxLevel())
        .add("minRate", getMinRate())
        .add("maxRate", getMaxRate())
        .add("typeSelect", getTypeSelect())
        .add("qty", getQty())
        .add("totalPrice", getTotalPrice())
        .add("valuedGap", getValuedGap())
        .omitNullValues()
        .toString();
  }
}
