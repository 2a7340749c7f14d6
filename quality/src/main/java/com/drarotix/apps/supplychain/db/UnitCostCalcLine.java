/*
 * Stores one line of a unit cost calculation as a JPA entity: the product's previous cost,
 * computed cost and cost to apply, the rate bounds and type, and the stock quantity with its value
 * and the gap the new cost creates. The line links to its parent calculation, product, company,
 * stock rotation category and cost sheet. The entity derives nothing itself, and every value is
 * stored exactly as set. The numeric getters turn a null into zero, so callers can do arithmetic
 * on them without null checks; minRate and maxRate are the exceptions and return null as stored.
 * Equality depends only on the database id.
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

/**
 * Each index covers one foreign key column, so loading all lines of a calculation, or finding
 * lines by product, company, rotation category or cost sheet, does not scan the table.
 */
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

  // The id is drawn from the named sequence when the line is first persisted, and it stays null
  // until then.
  @Id
  @EntitySequence(name = "SUPPLYCHAIN_UNIT_COST_CALC_LINE_SEQ")
  private Long id;

  // Lazy fetch means the parent calculation is only loaded when accessed. The PERSIST and MERGE
  // cascade means saving a line that points to a new calculation saves that calculation too.
  @Widget(title = "Cost price calculation")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private UnitCostCalculation unitCostCalculation;

  @Widget(title = "Product")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Product product;

  @Widget(title = "Company")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  // The Digits bound allows at most 10 integer and 10 fraction digits, so validation rejects
  // 12345678901.5 (11 integer digits) and 1.12345678901 (11 fraction digits). The same bound
  // applies to every Digits field below.
  @Widget(title = "Previous cost")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal previousCost = BigDecimal.ZERO;

  @Widget(title = "Comput. cost")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal computedCost = BigDecimal.ZERO;

  @Widget(title = "Cost to apply")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal costToApply = BigDecimal.ZERO;

  @Widget(title = "Maximum level")
  private Integer maxLevel = 0;

  // This field has no default and its getter passes null through, so a line can hold no lower
  // bound. Code that compares against it must handle null.
  @Widget(title = "Min. rate", help = "Minimum acceptable rate")
  @Digits(integer = 10, fraction = 10)
  @Column(nullable = true)
  private BigDecimal minRate;

  @Widget(title = "Max. rate", help = "Maximum acceptable rate")
  @Digits(integer = 10, fraction = 10)
  @Column(nullable = true)
  private BigDecimal maxRate;

  // The field starts at 1, but getTypeSelect reads a null as 0, not 1. Code that tests the type
  // therefore sees 0 after an explicit setTypeSelect(null).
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

  // Following the help text, a quantity of 10 at a previous cost of 2.5 gives a total price of 25.
  @Widget(title = "Total price", help = "Current total inventory value (qty x previous cost)")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal totalPrice = BigDecimal.ZERO;

  // Following the help text, a quantity of 10, a previous cost of 2.5 and a new cost of 3 give 10
  // x 0.5 = 5. A depreciation that lowers the cost to 2 gives -5.
  @Widget(
      title = "Valued gap",
      help = "Valuation difference after applying the rate: qty x (new cost - previous cost)")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal valuedGap = BigDecimal.ZERO;

  @Widget(title = "Stock rotation category")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private StockRotationCategory stockRotationCategory;

  // This holds the rate as copied onto the line. Changing it here does not update the product.
  @Widget(title = "Previous rate", help = "Previously applied revaluation rate stored on the product")
  @Digits(integer = 10, fraction = 10)
  private BigDecimal previousRate = BigDecimal.ZERO;

  @Widget(title = "Cost sheet")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private CostSheet costSheet;

  // The attrs value is stored through JsonType and loaded lazily, so reading a line does not pull
  // this column until getAttrs is called.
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

  /** @return the unitCostCalculation */
  public UnitCostCalculation getUnitCostCalculation() {
    return unitCostCalculation;
  }

  /**
   * @param unitCostCalculation the unitCostCalculation to set
   */
  public void setUnitCostCalculation(UnitCostCalculation unitCostCalculation) {
    this.unitCostCalculation = unitCostCalculation;
  }

  /** @return the product */
  public Product getProduct() {
    return product;
  }

  /**
   * @param product the product to set
   */
  public void setProduct(Product product) {
    this.product = product;
  }

  /** @return the company */
  public Company getCompany() {
    return company;
  }

  /**
   * @param company the company to set
   */
  public void setCompany(Company company) {
    this.company = company;
  }

  /** @return the previousCost */
  public BigDecimal getPreviousCost() {
    // A null here reads as zero. For example, after setPreviousCost(null) the getter returns 0
    // while the field and the saved column hold null.
    return previousCost == null ? BigDecimal.ZERO : previousCost;
  }

  /**
   * @param previousCost the previousCost to set
   */
  public void setPreviousCost(BigDecimal previousCost) {
    this.previousCost = previousCost;
  }

  /** @return the computedCost */
  public BigDecimal getComputedCost() {
    return computedCost == null ? BigDecimal.ZERO : computedCost;
  }

  /**
   * @param computedCost the computedCost to set
   */
  public void setComputedCost(BigDecimal computedCost) {
    this.computedCost = computedCost;
  }

  /** @return the costToApply */
  public BigDecimal getCostToApply() {
    return costToApply == null ? BigDecimal.ZERO : costToApply;
  }

  /**
   * @param costToApply the costToApply to set
   */
  public void setCostToApply(BigDecimal costToApply) {
    this.costToApply = costToApply;
  }

  /** @return the maxLevel */
  public Integer getMaxLevel() {
    // Like the other counters and amounts, a null maxLevel reads as 0 instead of failing when it
    // is unboxed.
    return maxLevel == null ? 0 : maxLevel;
  }

  /**
   * @param maxLevel the maxLevel to set
   */
  public void setMaxLevel(Integer maxLevel) {
    this.maxLevel = maxLevel;
  }

  /** @return the minRate */
  public BigDecimal getMinRate() {
    return minRate;
  }

  /**
   * @param minRate the minRate to set
   */
  public void setMinRate(BigDecimal minRate) {
    this.minRate = minRate;
  }

  /** @return the maxRate */
  public BigDecimal getMaxRate() {
    return maxRate;
  }

  /**
   * @param maxRate the maxRate to set
   */
  public void setMaxRate(BigDecimal maxRate) {
    this.maxRate = maxRate;
  }

  /** @return the typeSelect */
  public Integer getTypeSelect() {
    // This is the null-to-0 read described at the typeSelect field.
    return typeSelect == null ? 0 : typeSelect;
  }

  /**
   * @param typeSelect the typeSelect to set
   */
  public void setTypeSelect(Integer typeSelect) {
    this.typeSelect = typeSelect;
  }

  /** @return the qty */
  public BigDecimal getQty() {
    return qty == null ? BigDecimal.ZERO : qty;
  }

  /**
   * @param qty the qty to set
   */
  public void setQty(BigDecimal qty) {
    this.qty = qty;
  }

  /** @return the totalPrice */
  public BigDecimal getTotalPrice() {
    return totalPrice == null ? BigDecimal.ZERO : totalPrice;
  }

  /**
   * @param totalPrice the totalPrice to set
   */
  public void setTotalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
  }

  /** @return the valuedGap */
  public BigDecimal getValuedGap() {
    return valuedGap == null ? BigDecimal.ZERO : valuedGap;
  }

  /**
   * @param valuedGap the valuedGap to set
   */
  public void setValuedGap(BigDecimal valuedGap) {
    this.valuedGap = valuedGap;
  }

  /** @return the stockRotationCategory */
  public StockRotationCategory getStockRotationCategory() {
    return stockRotationCategory;
  }

  /**
   * @param stockRotationCategory the stockRotationCategory to set
   */
  public void setStockRotationCategory(StockRotationCategory stockRotationCategory) {
    this.stockRotationCategory = stockRotationCategory;
  }

  /** @return the previousRate */
  public BigDecimal getPreviousRate() {
    return previousRate == null ? BigDecimal.ZERO : previousRate;
  }

  /**
   * @param previousRate the previousRate to set
   */
  public void setPreviousRate(BigDecimal previousRate) {
    this.previousRate = previousRate;
  }

  /** @return the costSheet */
  public CostSheet getCostSheet() {
    return costSheet;
  }

  /**
   * @param costSheet the costSheet to set
   */
  public void setCostSheet(CostSheet costSheet) {
    this.costSheet = costSheet;
  }

  /** @return the attrs */
  public String getAttrs() {
    return attrs;
  }

  /**
   * @param attrs the attrs to set
   */
  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Lines compare by id alone, so two instances loaded in different sessions for the same row are
  // equal.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UnitCostCalcLine)) {
      return false;
    }

    final UnitCostCalcLine other = (UnitCostCalcLine) obj;

    // Two distinct unsaved lines both have null ids, and this check keeps them unequal, so a set
    // can hold several new lines at once. The same instance is still equal to itself through the
    // identity check above.
    if (this.getId() == null && other.getId() == null) {
      return false;
    }

    return Objects.equals(this.getId(), other.getId());
  }

  // The constant hash does not change when the id is assigned on persist, so a line added to a
  // hashed set before saving can still be found after. The cost is that all lines fall into one
  // bucket.
  @Override
  public int hashCode() {
    return 31;
  }

  // Associations are left out so printing a line never loads them lazily. omitNullValues drops a
  // null id, minRate or maxRate, while the other fields always appear because their getters never
  // return null.
  @Override
  public String toString() {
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
