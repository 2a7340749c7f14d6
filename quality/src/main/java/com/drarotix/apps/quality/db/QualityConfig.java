/*
 * Holds the quality settings of one company as a cached JPA entity. These are print templates and
 * numbering sequences for action and decision distributions, a quarantine stock location, the
 * detection used for reception non-conformities, the final-control check mode for manufacturing
 * orders and the conformity declaration template. The company link is required and unique, so each
 * company has at most one row. While no id exists, equality falls back to the company, and a
 * constant hash code keeps both kinds of equality consistent.
 */
package com.drarotix.apps.quality.db;

import static jakarta.persistence.CascadeType.MERGE;
import static jakarta.persistence.CascadeType.PERSIST;
import static jakarta.persistence.FetchType.LAZY;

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
import jakarta.persistence.Entity;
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
        @Index(columnList = "reception_qi_detection"),
        @Index(columnList = "manuf_order_conformity_declaration_print_template")
    })
@Track(
    fields = {
        @TrackField(name = "company", on = TrackEvent.UPDATE),
        @TrackField(name = "qiActionDistributionPrintTemplate", on = TrackEvent.UPDATE),
        @TrackField(name = "qiActionDistributionSequence", on = TrackEvent.UPDATE),
        @TrackField(name = "qiDecisionDistributionPrintTemplate", on = TrackEvent.UPDATE),
        @TrackField(name = "qiDecisionDistributionSequence", on = TrackEvent.UPDATE),
        @TrackField(name = "quarantineStockLocation", on = TrackEvent.UPDATE),
        @TrackField(name = "receptionQiDetection", on = TrackEvent.UPDATE),
        @TrackField(name = "manufOrderFinalControlCheckSelect", on = TrackEvent.UPDATE),
        @TrackField(name = "manufOrderConformityDeclarationPrintTemplate", on = TrackEvent.UPDATE)
    })
public class QualityConfig extends AuditableModel {

  // Generated from the named sequence; while it is null, equals compares the company instead.
  @Id
  @EntitySequence(name = "QUALITY_QUALITY_CONFIG_SEQ")
  private Long id;

  // @NotNull and the unique join column give each config exactly one company and each company at
  // most one config. @EqualsInclude marks company as the key used for unsaved instances, as equals
  // below does.
  @EqualsInclude
  @Widget(
      title = "Company",
      help = "Company for which the configurations are set."
  )
  @NotNull
  @JoinColumn(unique = true)
  @OneToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private Company company;

  // Like the other template, sequence, location and detection links, cascade PERSIST and MERGE
  // save a new or detached target along with this config. Removal is not cascaded, so deleting the
  // config leaves the target in place.
  @Widget(
      title = "Action distribution template",
      help = "You can select here the print template that will be used to generate action distributions."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private PrintingTemplate qiActionDistributionPrintTemplate;

  @Widget(
      title = "Action distribution sequence",
      help = "You can select and define here the sequence that will be used for action distributions."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private Sequence qiActionDistributionSequence;

  @Widget(
      title = "Decision distribution template",
      help = "You can select here the print template that will be used to generate decision distributions."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private PrintingTemplate qiDecisionDistributionPrintTemplate;

  @Widget(
      title = "Decision distribution sequence",
      help = "You can select and define here the sequence that will be used for decision distributions."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private Sequence qiDecisionDistributionSequence;

  @Widget(
      title = "Quarantine stock location",
      help = "Stock location receiving the non-compliant supplier reception lines of the company, unless the destination stock location defines its own quarantine stock location."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private StockLocation quarantineStockLocation;

  @Widget(
      title = "Detection for reception non-conformities",
      help = "Detection used for the quality improvements created automatically when a non-compliant supplier reception line is realized."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private QIDetection receptionQiDetection;

  // A new config starts at 1; the meaning of each code comes from the named selection list.
  @Widget(
      title = "Final control check at manufacturing order completion",
      help = "Behaviour when a manufacturing order is finished without a compliant final control entry: no check, a warning the user can bypass, or a blocking error.",
      selection = "production.quality.config.manuf.order.final.control.check.select"
  )
  private Integer manufOrderFinalControlCheckSelect = 1;

  @Widget(
      title = "Conformity declaration template",
      help = "Print template used for the conformity declaration of a finished manufacturing order."
  )
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private PrintingTemplate manufOrderConformityDeclarationPrintTemplate;

  // Free-form attributes kept as a JSON string through JsonType and loaded lazily.
  @Widget(title = "Attributes")
  @Basic(fetch = LAZY)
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

  public Company getCompany() {
    return company;
  }

  public void setCompany(Company company) {
    this.company = company;
  }

  public PrintingTemplate getQiActionDistributionPrintTemplate() {
    return qiActionDistributionPrintTemplate;
  }

  public void setQiActionDistributionPrintTemplate(
      PrintingTemplate qiActionDistributionPrintTemplate) {
    this.qiActionDistributionPrintTemplate = qiActionDistributionPrintTemplate;
  }

  public Sequence getQiActionDistributionSequence() {
    return qiActionDistributionSequence;
  }

  public void setQiActionDistributionSequence(Sequence qiActionDistributionSequence) {
    this.qiActionDistributionSequence = qiActionDistributionSequence;
  }

  public PrintingTemplate getQiDecisionDistributionPrintTemplate() {
    return qiDecisionDistributionPrintTemplate;
  }

  public void setQiDecisionDistributionPrintTemplate(
      PrintingTemplate qiDecisionDistributionPrintTemplate) {
    this.qiDecisionDistributionPrintTemplate = qiDecisionDistributionPrintTemplate;
  }

  public Sequence getQiDecisionDistributionSequence() {
    return qiDecisionDistributionSequence;
  }

  public void setQiDecisionDistributionSequence(Sequence qiDecisionDistributionSequence) {
    this.qiDecisionDistributionSequence = qiDecisionDistributionSequence;
  }

  public StockLocation getQuarantineStockLocation() {
    return quarantineStockLocation;
  }

  public void setQuarantineStockLocation(StockLocation quarantineStockLocation) {
    this.quarantineStockLocation = quarantineStockLocation;
  }

  public QIDetection getReceptionQiDetection() {
    return receptionQiDetection;
  }

  public void setReceptionQiDetection(QIDetection receptionQiDetection) {
    this.receptionQiDetection = receptionQiDetection;
  }

  public Integer getManufOrderFinalControlCheckSelect() {
    // A stored null reads as 0, not the field's starting value of 1. For example, new
    // QualityConfig() reports 1, and after setManufOrderFinalControlCheckSelect(null) it reports
    // 0.
    return manufOrderFinalControlCheckSelect == null ? 0 : manufOrderFinalControlCheckSelect;
  }

  public void setManufOrderFinalControlCheckSelect(Integer manufOrderFinalControlCheckSelect) {
    this.manufOrderFinalControlCheckSelect = manufOrderFinalControlCheckSelect;
  }

  public PrintingTemplate getManufOrderConformityDeclarationPrintTemplate() {
    return manufOrderConformityDeclarationPrintTemplate;
  }

  public void setManufOrderConformityDeclarationPrintTemplate(
      PrintingTemplate manufOrderConformityDeclarationPrintTemplate) {
    this.manufOrderConformityDeclarationPrintTemplate =
        manufOrderConformityDeclarationPrintTemplate;
  }

  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  @Override
  public boolean equals(Object obj) {
    // Identical references match at once; a null or non-QualityConfig argument never matches.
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

    // With no id on either side, the two configs match only if they point to the same non-null
    // company, as decided by Company's own equals. For example, two new configs both set to
    // company c are equal, while two with no company are not.
    if (getId() == null && other.getId() == null) {
      return Objects.equals(getCompany(), other.getCompany()) && getCompany() != null;
    }

    // Once either side has an id, ids decide. A saved config with id 3 never equals an unsaved
    // one, even for the same company, because Objects.equals(3, null) is false.
    return Objects.equals(getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // The equality key switches from company to id when the config is persisted. A hash taken from
    // either key would change at that moment and break HashSet lookups, so a constant is used and
    // all configs share one bucket.
    return 31;
  }

  @Override
  public String toString() {
    // Prints only the id and the check mode and skips nulls, so logging a config never loads its
    // lazy company, template, sequence, location or detection links.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("manufOrderFinalControlCheckSelect", getManufOrderFinalControlCheckSelect())
        .omitNullValues()
        .toString();
  }
}
