package com.drarotix.apps.supplychain.db;

import com.drarotix.apps.base.db.Batch;
import com.drarotix.apps.base.db.Partner;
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
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

import org.hibernate.annotations.Type;

/**
 * One row is a snapshot of a supplier's scores for one period. The unique constraint on partner
 * and periodLabel allows one row per partner per period, so recomputing a period has to update the
 * existing row instead of inserting a second one, or the insert fails.
 */
@Entity
@Table(
    name = "SUPPLYCHAIN_SUPPLIER_SCORE_HISTORY",
    uniqueConstraints = {
      @UniqueConstraint(
          columnNames = {"partner", "periodLabel"})
    },
    indexes = {
      @Index(columnList = "partner"),
      @Index(columnList = "batch")
    })
public class SupplierScoreHistory extends AuditableModel {

  @Id
  @EntitySequence(name = "SUPPLYCHAIN_SUPPLIER_SCORE_HISTORY_SEQ")
  private Long id;

  // Partner and periodLabel are both required because they form the unique key. A null in either
  // would let rows slip past the uniqueness rule.
  @Widget(title = "Partner")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Partner partner;

  @Widget(title = "Snapshot date")
  @NotNull
  private LocalDate snapshotDate;

  @Widget(title = "Period")
  @NotNull
  private String periodLabel;

  @Widget(title = "From date")
  private LocalDate fromDate;

  @Widget(title = "To date")
  private LocalDate toDate;

  // The score and rate columns are nullable on purpose, so that "no data for this period" stays
  // distinct from a real value of zero. Code reading these fields must handle null.
  @Widget(title = "Supplier score")
  @Column(nullable = true)
  private BigDecimal supplierScore;

  @Widget(title = "On-time delivery rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierOtdRate;

  @Widget(title = "Reception conformity rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierConformityRate;

  // This count defaults to 0 and its getter maps null to 0, so callers never see null here. The
  // same holds for the closed dispute count.
  @Widget(title = "Assessed receptions")
  private Integer supplierAssessedReceptionCount = 0;

  @Widget(title = "Average dispute resolution time (days)")
  @Column(nullable = true)
  private BigDecimal supplierDisputeAvgResolutionDays;

  @Widget(title = "Disputes settled in our favour (%)")
  @Column(nullable = true)
  private BigDecimal supplierDisputeFavourableRate;

  @Widget(title = "Closed disputes")
  private Integer supplierClosedDisputeCount = 0;

  @Widget(title = "Batch")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Batch batch;

  @Widget(title = "Open quality improvement rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierOpenQiRate;

  @Widget(title = "Non-conformity rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierNonConformityRate;

  @Widget(title = "Quality score")
  @Column(nullable = true)
  private BigDecimal supplierQualityScore;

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

  /** @return the partner */
  public Partner getPartner() {
    return partner;
  }

  /**
   * @param partner the partner to set
   */
  public void setPartner(Partner partner) {
    this.partner = partner;
  }

  /** @return the snapshotDate */
  public LocalDate getSnapshotDate() {
    return snapshotDate;
  }

  /**
   * @param snapshotDate the snapshotDate to set
   */
  public void setSnapshotDate(LocalDate snapshotDate) {
    this.snapshotDate = snapshotDate;
  }

  /** @return the periodLabel */
  public String getPeriodLabel() {
    return periodLabel;
  }

  /**
   * @param periodLabel the periodLabel to set
   */
  public void setPeriodLabel(String periodLabel) {
    this.periodLabel = periodLabel;
  }

  /** @return the fromDate */
  public LocalDate getFromDate() {
    return fromDate;
  }

  /**
   * @param fromDate the fromDate to set
   */
  public void setFromDate(LocalDate fromDate) {
    this.fromDate = fromDate;
  }
  /** @return the toDate */
  public LocalDate getToDate() {
    return toDate;
  }

  /**
   * @param toDate the toDate to set
   */
  public void setToDate(LocalDate toDate) {
    this.toDate = toDate;
  }

  /** @return the supplierScore */
  public BigDecimal getSupplierScore() {
    return supplierScore;
  }

  /**
   * @param supplierScore the supplierScore to set
   */
  public void setSupplierScore(BigDecimal supplierScore) {
    this.supplierScore = supplierScore;
  }

  /** @return the supplierOtdRate */
  public BigDecimal getSupplierOtdRate() {
    return supplierOtdRate;
  }

  /**
   * @param supplierOtdRate the supplierOtdRate to set
   */
  public void setSupplierOtdRate(BigDecimal supplierOtdRate) {
    this.supplierOtdRate = supplierOtdRate;
  }

  /** @return the supplierConformityRate */
  public BigDecimal getSupplierConformityRate() {
    return supplierConformityRate;
  }

  /**
   * @param supplierConformityRate the supplierConformityRate to set
   */
  public void setSupplierConformityRate(BigDecimal supplierConformityRate) {
    this.supplierConformityRate = supplierConformityRate;
  }
  /** @return the supplierAssessedReceptionCount */
  public Integer getSupplierAssessedReceptionCount() {
    // A null stored value reads as 0. The field itself starts at 0, so a flush writes null only
    // after an explicit setSupplierAssessedReceptionCount(null).
    return supplierAssessedReceptionCount == null ? 0 : supplierAssessedReceptionCount;
  }

  /**
   * @param supplierAssessedReceptionCount the supplierAssessedReceptionCount to set
   */
  public void setSupplierAssessedReceptionCount(Integer supplierAssessedReceptionCount) {
    this.supplierAssessedReceptionCount = supplierAssessedReceptionCount;
  }

  /** @return the supplierDisputeAvgResolutionDays */
  public BigDecimal getSupplierDisputeAvgResolutionDays() {
    return supplierDisputeAvgResolutionDays;
  }

  /**
   * @param supplierDisputeAvgResolutionDays the supplierDisputeAvgResolutionDays to set
   */
  public void setSupplierDisputeAvgResolutionDays(BigDecimal supplierDisputeAvgResolutionDays) {
    this.supplierDisputeAvgResolutionDays = supplierDisputeAvgResolutionDays;
  }
  /** @return the supplierDisputeFavourableRate */
  public BigDecimal getSupplierDisputeFavourableRate() {
    return supplierDisputeFavourableRate;
  }

  /**
   * @param supplierDisputeFavourableRate the supplierDisputeFavourableRate to set
   */
  public void setSupplierDisputeFavourableRate(BigDecimal supplierDisputeFavourableRate) {
    this.supplierDisputeFavourableRate = supplierDisputeFavourableRate;
  }

  /** @return the supplierClosedDisputeCount */
  public Integer getSupplierClosedDisputeCount() {
    return supplierClosedDisputeCount == null ? 0 : supplierClosedDisputeCount;
  }

  /**
   * @param supplierClosedDisputeCount the supplierClosedDisputeCount to set
   */
  public void setSupplierClosedDisputeCount(Integer supplierClosedDisputeCount) {
    this.supplierClosedDisputeCount = supplierClosedDisputeCount;
  }

  /** @return the batch */
  public Batch getBatch() {
    return batch;
  }

  /**
   * @param batch the batch to set
   */
  public void setBatch(Batch batch) {
    this.batch = batch;
  }

  /** @return the supplierOpenQiRate */
  public BigDecimal getSupplierOpenQiRate() {
    return supplierOpenQiRate;
  }

  /**
   * @param supplierOpenQiRate the supplierOpenQiRate to set
   */
  public void setSupplierOpenQiRate(BigDecimal supplierOpenQiRate) {
    this.supplierOpenQiRate = supplierOpenQiRate;
  }

  /** @return the supplierNonConformityRate */
  public BigDecimal getSupplierNonConformityRate() {
    return supplierNonConformityRate;
  }

  /**
   * @param supplierNonConformityRate the supplierNonConformityRate to set
   */
  public void setSupplierNonConformityRate(BigDecimal supplierNonConformityRate) {
    this.supplierNonConformityRate = supplierNonConformityRate;
  }

  /** @return the supplierQualityScore */
  public BigDecimal getSupplierQualityScore() {
    return supplierQualityScore;
  }

  /**
   * @param supplierQualityScore the supplierQualityScore to set
   */
  public void setSupplierQualityScore(BigDecimal supplierQualityScore) {
    this.supplierQualityScore = supplierQualityScore;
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

  // Entities are equal only when they share the same non-null id. Two unsaved instances are never
  // equal, even to copies of themselves, so transient rows can coexist in a HashSet.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SupplierScoreHistory)) {
      return false;
    }

    final SupplierScoreHistory other = (SupplierScoreHistory) obj;

    // Without this check, two new rows would compare equal through Objects.equals(null, null). A
    // set would then drop every unsaved row but one.
    if (this.getId() == null && other.getId() == null) {
      return false;
    }

    return Objects.equals(this.getId(), other.getId());
  }

  // The hash code is constant because the id is assigned at persist time. Hashing on the id would
  // move an entity to another bucket after saving, and it would then be lost from any set it was
  // already in.
  @Override
  public int hashCode() {
    return 31;
  }

  // Associations are left out so that printing never triggers lazy loading. Null fields are
  // skipped by omitNullValues, but the count getter never returns null, so the count always shows.
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("snapshotDate", getSnapshotDate())
        .add("periodLabel", getPeriodLabel())
        .add("fromDate", getFromDate())
        .add("toDate", getToDate())
        .add("supplierScore", getSupplierScore())
        .add("supplierOtdRate", getSupplierOtdRate())
        .add("supplierConformityRate", getSupplierConformityRate())
        .add("supplierAssessedReceptionCount", getSupplierAssessedReceptionCount())
        .add("supplierDisputeAvgResolutionDays", getSupplierDisputeAvgResolutionDays())
        .add("supplierDisputeFavourableRate", getSupplierDisputeFavourableRate())
        .omitNullValues()
        .toString();
  }
}
