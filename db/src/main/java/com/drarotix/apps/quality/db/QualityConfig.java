/*
 * Stores one quality-settings record per company. The record holds a unique one-to-one link to the
 * company and lazily loaded references to the print templates and sequences for action and
 * decision distributions, a quarantine stock location and the detection used for reception
 * non-conformities. Callers read and replace these references through plain getters and setters,
 * none of which checks or converts its argument. Equality compares database ids once either side
 * has one, and compares companies when both records are unsaved. The constant hashCode keeps both
 * rules consistent across the save. An extra JSON text column holds free-form attributes.
 */
package com.drarotix.apps.quality.db;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.PrintingTemplate;
import com.drarotix.apps.base.db.Sequence;
import com.drarotix.apps.stock.db.StockLocation;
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
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.hibernate.annotations.Type;

@Entity
@Cacheable
@Table(
    name = "QUALITY_QUALITY_CONFIG",
    indexes = {
      @Index(columnList = "qi_action_distribution_print_template"),
      @Index(columnList = "qi_action_distribution_sequence"),
      @Index(columnList = "qi_decision_distribution_print_template"),
      @Index(columnList = "qi_decision_distribution_sequence"),
      @Index(columnList = "quarantine_stock_location"),
      @Index(columnList = "reception_qi_detection")
    })
@Track(
    fields = {
      @TrackField(name = "company", on = TrackEvent.UPDATE),
      @TrackField(name = "qiActionDistributionPrintTemplate", on = TrackEvent.UPDATE),
      @TrackField(name = "qiActionDistributionSequence", on = TrackEvent.UPDATE),
      @TrackField(name = "qiDecisionDistributionPrintTemplate", on = TrackEvent.UPDATE),
      @TrackField(name = "qiDecisionDistributionSequence", on = TrackEvent.UPDATE),
      @TrackField(name = "quarantineStockLocation", on = TrackEvent.UPDATE),
      @TrackField(name = "receptionQiDetection", on = TrackEvent.UPDATE)
    })
public class QualityConfig extends AuditableModel {

  // Primary key drawn from the QUALITY_QUALITY_CONFIG_SEQ sequence; it is null until the entity is
  // persisted, which is the case equals handles by comparing companies.
  @Id
  @EntitySequence(name = "QUALITY_QUALITY_CONFIG_SEQ")
  private Long id;

  // Required, with a unique join column, so the table can hold at most one config per company;
  // this is also the field the equals fallback relies on. Cascading PERSIST and MERGE means saving
  // a config that points at a new, unsaved Company persists that company as well.
  @EqualsInclude
  @Widget(title = "Company", help = "Company for which the configurations are set.")
  @NotNull
  @JoinColumn(unique = true)
  @OneToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  // Lazy many-to-one, so several configs may share one template; reading it outside an open
  // persistence context can fail to initialise the proxy. Like every reference here it cascades
  // only PERSIST and MERGE, so deleting the config leaves the template in place.
  @Widget(
      title = "Action distribution template",
      help =
          "You can select here the print template that will be used to generate action distributions.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private PrintingTemplate qiActionDistributionPrintTemplate;

  // Nullable, unlike company, so a config can be saved before any action distribution sequence is
  // chosen, and readers must handle null.
  @Widget(
      title = "Action distribution sequence",
      help =
          "You can select and define here the sequence that will be used for action distributions.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Sequence qiActionDistributionSequence;

  @Widget(
      title = "Decision distribution template",
      help =
          "You can select here the print template that will be used to generate decision distributions.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private PrintingTemplate qiDecisionDistributionPrintTemplate;

  // Decision counterpart of qiActionDistributionSequence, with the same lazy, nullable,
  // persist-and-merge mapping.
  @Widget(
      title = "Decision distribution sequence",
      help =
          "You can select and define here the sequence that will be used for decision distributions.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Sequence qiDecisionDistributionSequence;

  // Only a company-wide default: the widget help states that a destination location's own
  // quarantine location takes priority, so code choosing where non-compliant lines go should check
  // that first.
  @Widget(
      title = "Quarantine stock location",
      help =
          "Stock location receiving the non-compliant supplier reception lines of the company, unless the destination stock location defines its own quarantine stock location.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private StockLocation quarantineStockLocation;

  // Nullable like the other references, so code creating reception quality improvements from this
  // config must handle a company with no detection set.
  @Widget(
      title = "Detection for reception non-conformities",
      help =
          "Detection used for the quality improvements created automatically when a non-compliant supplier reception line is realized.")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QIDetection receptionQiDetection;

  // Free-form attributes held as JSON text through JsonType and declared lazily fetched, separate
  // from the typed columns above.
  @Widget(title = "Attributes")
  @Basic(fetch = FetchType.LAZY)
  @Type(JsonType.class)
  private String attrs;

  /** @return the id */
  @Override
  public Long getId() {
    return id;
  }

  /** @param id the id to set */
  @Override
  public void setId(Long id) {
    this.id = id;
  }

  /** @return the company */
  public Company getCompany() {
    return company;
  }

  /** @param company the company to set */
  public void setCompany(Company company) {
    this.company = company;
  }

  /** @return the qiActionDistributionPrintTemplate */
  public PrintingTemplate getQiActionDistributionPrintTemplate() {
    return qiActionDistributionPrintTemplate;
  }

  /** @param qiActionDistributionPrintTemplate the qiActionDistributionPrintTemplate to set */
  public void setQiActionDistributionPrintTemplate(
      PrintingTemplate qiActionDistributionPrintTemplate) {
    this.qiActionDistributionPrintTemplate = qiActionDistributionPrintTemplate;
  }

  /** @return the qiActionDistributionSequence */
  public Sequence getQiActionDistributionSequence() {
    return qiActionDistributionSequence;
  }

  /** @param qiActionDistributionSequence the qiActionDistributionSequence to set */
  public void setQiActionDistributionSequence(Sequence qiActionDistributionSequence) {
    this.qiActionDistributionSequence = qiActionDistributionSequence;
  }

  /** @return the qiDecisionDistributionPrintTemplate */
  public PrintingTemplate getQiDecisionDistributionPrintTemplate() {
    return qiDecisionDistributionPrintTemplate;
  }

  /** @param qiDecisionDistributionPrintTemplate the qiDecisionDistributionPrintTemplate to set */
  public void setQiDecisionDistributionPrintTemplate(
      PrintingTemplate qiDecisionDistributionPrintTemplate) {
    this.qiDecisionDistributionPrintTemplate = qiDecisionDistributionPrintTemplate;
  }

  /** @return the qiDecisionDistributionSequence */
  public Sequence getQiDecisionDistributionSequence() {
    return qiDecisionDistributionSequence;
  }

  /** @param qiDecisionDistributionSequence the qiDecisionDistributionSequence to set */
  public void setQiDecisionDistributionSequence(Sequence qiDecisionDistributionSequence) {
    this.qiDecisionDistributionSequence = qiDecisionDistributionSequence;
  }

  /** @return the quarantineStockLocation */
  public StockLocation getQuarantineStockLocation() {
    return quarantineStockLocation;
  }

  /** @param quarantineStockLocation the quarantineStockLocation to set */
  public void setQuarantineStockLocation(StockLocation quarantineStockLocation) {
    this.quarantineStockLocation = quarantineStockLocation;
  }

  /** @return the receptionQiDetection */
  public QIDetection getReceptionQiDetection() {
    return receptionQiDetection;
  }

  /** @param receptionQiDetection the receptionQiDetection to set */
  public void setReceptionQiDetection(QIDetection receptionQiDetection) {
    this.receptionQiDetection = receptionQiDetection;
  }

  /** @return the attrs */
  public String getAttrs() {
    return attrs;
  }

  /** @param attrs the attrs to set */
  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Two configs are equal when they are the same instance, when both are unsaved and share a
  // non-null company, or when their ids match; an unsaved config never equals a saved one.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof QualityConfig)) {
      return false;
    }
    QualityConfig other = (QualityConfig) obj;
    // Both ids are null. For example, two new configs for company A compare equal, but two new
    // configs with no company are unequal because of the non-null check, even though
    // Objects.equals(null, null) is true.
    if (this.getId() == null && other.getId() == null) {
      return Objects.equals(this.getCompany(), other.getCompany()) && this.getCompany() != null;
    }
    // At least one id is set here, so once persist assigns an id, the config stops equalling an
    // unsaved copy for the same company.
    return Objects.equals(this.getId(), other.getId());
  }

  // A constant hash (31) stays stable when persist assigns the id or the company changes.
  // This keeps the object findable in hash sets at the cost of every entry sharing one bucket.
  @Override
  public int hashCode() {
    return 31;
  }

  @Override
  public String toString() {
    // Prints only the id, e.g. QualityConfig{id=5}; omitNullValues drops it for an unsaved entity,
    // giving QualityConfig{}. No lazy reference is read.
    return MoreObjects.toStringHelper(this).add("id", getId()).omitNullValues().toString();
  }
}
