/*
 * Holds one stored snapshot of a supplier partner's scoring metrics for a labelled period, as a
 * JPA entity with plain getters and setters over its columns. The table's unique constraint allows
 * one row per partner and period label, so a second snapshot for the same pair is rejected by the
 * database. A row may also point at a batch, and both partner and batch have lookup indexes.
 * Identity is by database id alone with a constant hash, and the two count getters report 0 in
 * place of null.
 */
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

@Entity
@Table(
    name = "SUPPLYCHAIN_SUPPLIER_SCORE_HISTORY",
    uniqueConstraints = {@UniqueConstraint(columnNames = {"partner", "periodLabel"})},
    indexes = {
      @Index(columnList = "partner"),
      @Index(columnList = "batch")
    })
public class SupplierScoreHistory extends AuditableModel {

  @Id
  @EntitySequence(name = "SUPPLYCHAIN_SUPPLIER_SCORE_HISTORY_SEQ")
  private Long id;

  // Lazily loaded. Because PERSIST and MERGE cascade, persisting or merging a snapshot that holds
  // a new partner also persists or merges that partner. @NotNull makes bean validation reject a
  // snapshot that has no partner.
  @Widget(title = "Partner")
  @NotNull
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Partner partner;

  @Widget(title = "Snapshot date")
  @NotNull
  private LocalDate snapshotDate;

  // Together with partner this forms the unique key, so the label is what separates one period's
  // snapshot from the next for the same partner. A missing label fails validation before any
  // insert.
  @Widget(title = "Period")
  @NotNull
  private String periodLabel;

  // fromDate and toDate are optional, and nothing here checks them against each other or against
  // periodLabel.
  @Widget(title = "From date")
  private LocalDate fromDate;

  @Widget(title = "To date")
  private LocalDate toDate;

  // The score and rate columns are nullable and their getters return exactly what is stored. A
  // metric that was never set therefore reads as null, unlike the two counts.
  @Widget(title = "Supplier score")
  @Column(nullable = true)
  private BigDecimal supplierScore;

  @Widget(title = "On-time delivery rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierOtdRate;

  @Widget(title = "Reception conformity rate (%)")
  @Column(nullable = true)
  private BigDecimal supplierConformityRate;

  // Starts at 0 on a new instance. A null stored later, or loaded from a NULL column, is still
  // read back as 0 by the getter.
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

  // Optional and indexed, with the same lazy fetch and PERSIST/MERGE cascade as partner.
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

  // Free-form JSON kept as a String through the JsonType mapping and marked for lazy fetch. The
  // entity never parses it.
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

  public Partner getPartner() {
    return partner;
  }

  public void setPartner(Partner partner) {
    this.partner = partner;
  }

  public LocalDate getSnapshotDate() {
    return snapshotDate;
  }

  public void setSnapshotDate(LocalDate snapshotDate) {
    this.snapshotDate = snapshotDate;
  }

  public String getPeriodLabel() {
    return periodLabel;
  }

  public void setPeriodLabel(String periodLabel) {
    this.periodLabel = periodLabel;
  }

  public LocalDate getFromDate() {
    return fromDate;
  }

  public void setFromDate(LocalDate fromDate) {
    this.fromDate = fromDate;
  }

  public LocalDate getToDate() {
    return toDate;
  }

  public void setToDate(LocalDate toDate) {
    this.toDate = toDate;
  }

  public BigDecimal getSupplierScore() {
    return supplierScore;
  }

  public void setSupplierScore(BigDecimal supplierScore) {
    this.supplierScore = supplierScore;
  }

  public BigDecimal getSupplierOtdRate() {
    return supplierOtdRate;
  }

  public void setSupplierOtdRate(BigDecimal supplierOtdRate) {
    this.supplierOtdRate = supplierOtdRate;
  }

  public BigDecimal getSupplierConformityRate() {
    return supplierConformityRate;
  }

  public void setSupplierConformityRate(BigDecimal supplierConformityRate) {
    this.supplierConformityRate = supplierConformityRate;
  }

  public Integer getSupplierAssessedReceptionCount() {
    // After setSupplierAssessedReceptionCount(null) the field holds null but this returns 0, so
    // callers cannot tell an unset count from a real zero.
    return supplierAssessedReceptionCount == null ? 0 : supplierAssessedReceptionCount;
  }

  public void setSupplierAssessedReceptionCount(Integer supplierAssessedReceptionCount) {
    this.supplierAssessedReceptionCount = supplierAssessedReceptionCount;
  }

  public BigDecimal getSupplierDisputeAvgResolutionDays() {
    return supplierDisputeAvgResolutionDays;
  }

  public void setSupplierDisputeAvgResolutionDays(
      BigDecimal supplierDisputeAvgResolutionDays) {
    this.supplierDisputeAvgResolutionDays = supplierDisputeAvgResolutionDays;
  }

  public BigDecimal getSupplierDisputeFavourableRate() {
    return supplierDisputeFavourableRate;
  }

  public void setSupplierDisputeFavourableRate(BigDecimal supplierDisputeFavourableRate) {
    this.supplierDisputeFavourableRate = supplierDisputeFavourableRate;
  }

  public Integer getSupplierClosedDisputeCount() {
    // Same null-to-0 rule as the assessed reception count.
    return supplierClosedDisputeCount == null ? 0 : supplierClosedDisputeCount;
  }

  public void setSupplierClosedDisputeCount(Integer supplierClosedDisputeCount) {
    this.supplierClosedDisputeCount = supplierClosedDisputeCount;
  }

  public Batch getBatch() {
    return batch;
  }

  public void setBatch(Batch batch) {
    this.batch = batch;
  }

  public BigDecimal getSupplierOpenQiRate() {
    return supplierOpenQiRate;
  }

  public void setSupplierOpenQiRate(BigDecimal supplierOpenQiRate) {
    this.supplierOpenQiRate = supplierOpenQiRate;
  }

  public BigDecimal getSupplierNonConformityRate() {
    return supplierNonConformityRate;
  }

  public void setSupplierNonConformityRate(BigDecimal supplierNonConformityRate) {
    this.supplierNonConformityRate = supplierNonConformityRate;
  }

  public BigDecimal getSupplierQualityScore() {
    return supplierQualityScore;
  }

  public void setSupplierQualityScore(BigDecimal supplierQualityScore) {
    this.supplierQualityScore = supplierQualityScore;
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

    // instanceof rather than a class comparison also accepts subclasses, such as a lazy proxy of
    // this entity. The other side's id is read through getId().
    if (!(obj instanceof SupplierScoreHistory)) {
      return false;
    }

    final SupplierScoreHistory other = (SupplierScoreHistory) obj;
    // An unsaved instance has no id, so two new snapshots holding identical data compare unequal.
    // Only the identical reference, checked above, matches. Once both sides have ids, equality is
    // id equality alone.
    if (this.getId() == null || other.getId() == null) {
      return false;
    }

    return Objects.equals(this.getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // Kept constant so an instance's hash does not change when persisting assigns its id, and it
    // stays findable in a HashSet filled before the save. In exchange, every instance lands in the
    // same bucket.
    return 31;
  }

  // Null values are omitted, but the assessed count always prints because its getter never returns
  // null.
  // Partner and batch are left out, so printing never loads those lazy associations.
  @Override
  public String toString() {
    // The closed dispute count, open QI rate, non-conformity rate, quality score and attrs are not
    // printed either.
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
