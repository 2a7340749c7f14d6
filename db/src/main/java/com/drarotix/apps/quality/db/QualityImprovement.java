/*
 * Stores a quality improvement. It holds a required company, detection and status, integer codes
 * tied to selection lists, and three owned one-to-one child records for identification, resolution
 * and analysis whose lifecycle follows the parent. The numeric and boolean getters replace a null
 * field with 0 or FALSE, so readers always get a value even though the fields themselves can hold
 * null. Equality compares ids once either side has one and otherwise compares the three child
 * records. The fixed hashCode keeps that rule valid when the id is assigned.
 */
package com.drarotix.apps.quality.db;

import com.drarotix.apps.base.db.Company;
import com.drarotix.auth.db.AuditableModel;
import com.drarotix.db.annotations.EqualsInclude;
import com.drarotix.db.annotations.NameColumn;
import com.drarotix.db.annotations.Track;
import com.drarotix.db.annotations.TrackField;
import com.drarotix.db.annotations.Widget;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.drarotix.db.hibernate.type.JsonType;
import com.google.common.base.MoreObjects;

import jakarta.persistence.Basic;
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

/**
 * The five indexes cover sequence and the four many-to-one columns. The three one-to-one children
 * are not listed, because their join columns are declared unique instead.
 */
@Entity
@Table(
    name = "QUALITY_QUALITY_IMPROVEMENT",
    indexes = {
      @Index(columnList = "sequence"),
      @Index(columnList = "company"),
      @Index(columnList = "qi_detection"),
      @Index(columnList = "qi_status"),
      @Index(columnList = "analysis_method")
    })
@Track(
    fields = {
      @TrackField(name = "sequence"),
      @TrackField(name = "technicalSeq"),
      @TrackField(name = "type"),
      @TrackField(name = "company"),
      @TrackField(name = "qiDetection"),
      @TrackField(name = "qiStatus"),
      @TrackField(name = "qiResolution"),
      @TrackField(name = "qiAnalysis"),
      @TrackField(name = "isAutomaticallyCreated")
    })
public class QualityImprovement extends AuditableModel {

  @Id
  @EntitySequence(name = "QUALITY_QUALITY_IMPROVEMENT_SEQ")
  private Long id;

  // Has no default and no @NotNull, so it may be null on a fresh record; toString then leaves it
  // out.
  @Widget(title = "Sequence", copyable = false, readonly = true)
  @NameColumn
  private String sequence;

  // Starts at 1 and is required, yet getTechnicalSeq returns 0, not 1, once the field is set to
  // null.
  @Widget(title = "Technical sequence", readonly = true)
  @NotNull
  private Integer technicalSeq = 1;

  // Required code from the quality.qi.type.select list, defaulting to 1; its getter also turns
  // null into 0.
  @Widget(title = "Type", selection = "quality.qi.type.select")
  @NotNull
  private Integer type = 1;

  // Not required and defaulting to 0; since the getter maps null to 0, a cleared gravity and an
  // explicit 0 read the same.
  @Widget(title = "Gravity", selection = "quality.qi.gravity.type.select")
  private Integer gravityTypeSelect = 0;

  // Company, detection and status are required many-to-one links. They cascade only PERSIST and
  // MERGE, so deleting an improvement leaves them in place.
  @Widget(title = "Company")
  @NotNull
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private Company company;

  @Widget(title = "Detection")
  @NotNull
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QIDetection qiDetection;

  @Widget(title = "Status")
  @NotNull
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QIStatus qiStatus;

  // CascadeType.ALL with orphanRemoval makes the improvement own its identification. Removing the
  // improvement removes the identification, and replacing or nulling it through the setter deletes
  // the previous row at flush. The unique join column ties each identification to at most one
  // improvement.
  @EqualsInclude
  @Widget(title = "Identification")
  @JoinColumn(unique = true)
  @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
  private QIIdentification qiIdentification;

  // Owned exactly like qiIdentification, and also one of the three fields the unsaved-equality
  // check compares.
  @EqualsInclude
  @Widget(title = "Resolution")
  @JoinColumn(unique = true)
  @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
  private QIResolution qiResolution;

  // Third owned child, mapped and compared the same way as qiIdentification and qiResolution.
  @EqualsInclude
  @Widget(title = "Analysis")
  @JoinColumn(unique = true)
  @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
  private QIAnalysis qiAnalysis;

  // Optional and shared, so it uses a plain many-to-one that cascades only PERSIST and MERGE,
  // unlike the owned children above.
  @Widget(title = "Analysis Method")
  @ManyToOne(
      fetch = FetchType.LAZY,
      cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private QIAnalysisMethod analysisMethod;

  // Defaults to FALSE, and its getter also reads null as FALSE, so callers can test the flag
  // without a null check.
  @Widget(title = "Automatically created", readonly = true)
  private Boolean isAutomaticallyCreated = Boolean.FALSE;

  // Free-form attributes held as JSON text through JsonType, declared lazily fetched.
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

  /** @return the sequence */
  public String getSequence() {
    return sequence;
  }

  /** @param sequence the sequence to set */
  public void setSequence(String sequence) {
    this.sequence = sequence;
  }

  /** @return the technical sequence */
  public Integer getTechnicalSeq() {
    return technicalSeq == null ? 0 : technicalSeq;
  }

  /** @param technicalSeq the technical sequence to set */
  public void setTechnicalSeq(Integer technicalSeq) {
    this.technicalSeq = technicalSeq;
  }

  /** @return the type */
  public Integer getType() {
    return type == null ? 0 : type;
  }

  /** @param type the type to set */
  public void setType(Integer type) {
    this.type = type;
  }

  /** @return the gravityTypeSelect */
  public Integer getGravityTypeSelect() {
    return gravityTypeSelect == null ? 0 : gravityTypeSelect;
  }

  /** @param gravityTypeSelect the gravityTypeSelect to set */
  public void setGravityTypeSelect(Integer gravityTypeSelect) {
    this.gravityTypeSelect = gravityTypeSelect;
  }

  /** @return the company */
  public Company getCompany() {
    return company;
  }

  /** @param company the company to set */
  public void setCompany(Company company) {
    this.company = company;
  }

  /** @return the qiDetection */
  public QIDetection getQiDetection() {
    return qiDetection;
  }

  /** @param qiDetection the qiDetection to set */
  public void setQiDetection(QIDetection qiDetection) {
    this.qiDetection = qiDetection;
  }

  /** @return the qiStatus */
  public QIStatus getQiStatus() {
    return qiStatus;
  }

  /** @param qiStatus the qiStatus to set */
  public void setQiStatus(QIStatus qiStatus) {
    this.qiStatus = qiStatus;
  }

  /** @return the qiIdentification */
  public QIIdentification getQiIdentification() {
    return qiIdentification;
  }

  /** @param qiIdentification the qiIdentification to set */
  public void setQiIdentification(QIIdentification qiIdentification) {
    this.qiIdentification = qiIdentification;
  }

  /** @return the qiResolution */
  public QIResolution getQiResolution() {
    return qiResolution;
  }

  /** @param qiResolution the qiResolution to set */
  public void setQiResolution(QIResolution qiResolution) {
    this.qiResolution = qiResolution;
  }

  /** @return the qiAnalysis */
  public QIAnalysis getQiAnalysis() {
    return qiAnalysis;
  }

  /** @param qiAnalysis the qiAnalysis to set */
  public void setQiAnalysis(QIAnalysis qiAnalysis) {
    this.qiAnalysis = qiAnalysis;
  }

  /** @return the analysisMethod */
  public QIAnalysisMethod getAnalysisMethod() {
    return analysisMethod;
  }

  /** @param analysisMethod the analysisMethod to set */
  public void setAnalysisMethod(QIAnalysisMethod analysisMethod) {
    this.analysisMethod = analysisMethod;
  }

  /** @return the isAutomaticallyCreated */
  public Boolean getIsAutomaticallyCreated() {
    return isAutomaticallyCreated == null ? Boolean.FALSE : isAutomaticallyCreated;
  }

  /** @param isAutomaticallyCreated the isAutomaticallyCreated to set */
  public void setIsAutomaticallyCreated(Boolean isAutomaticallyCreated) {
    this.isAutomaticallyCreated = isAutomaticallyCreated;
  }

  /** @return the attrs */
  public String getAttrs() {
    return attrs;
  }

  /** @param attrs the attrs to set */
  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Equal when same instance, when ids match, or when both are unsaved and all three child records
  // match with at least one present.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof QualityImprovement)) {
      return false;
    }
    QualityImprovement other = (QualityImprovement) obj;
    // Example: two new improvements with equal resolutions and no identification or analysis are
    // equal, while two new ones with all three children null are not, because of the trailing
    // non-null test.
    if (this.getId() == null && other.getId() == null) {
      return Objects.equals(this.getQiIdentification(), other.getQiIdentification())
          && Objects.equals(this.getQiResolution(), other.getQiResolution())
          && Objects.equals(this.getQiAnalysis(), other.getQiAnalysis())
          && (this.getQiIdentification() != null
              || this.getQiResolution() != null
              || this.getQiAnalysis() != null);
    }
    // Reached only when at least one id is set, so an unsaved improvement never equals a saved
    // one, whatever its children hold.
    return Objects.equals(this.getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // Constant, so equal objects share a hash code whichever branch of equals matched, and
    // swapping a child or gaining an id cannot move the entry.
    return 31;
  }

  @Override
  public String toString() {
    // Lists the scalar fields through their getters, so a null technicalSeq, type or gravity
    // prints as 0 and a null flag as false; only id and sequence can be dropped by omitNullValues.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("sequence", getSequence())
        .add("technicalSeq", getTechnicalSeq())
        .add("type", getType())
        .add("gravityTypeSelect", getGravityTypeSelect())
        .add("isAutomaticallyCreated", getIsAutomaticallyCreated())
        .omitNullValues()
        .toString();
  }
}
