package com.drarotix.apps.quality.db;

import com.drarotix.auth.db.AuditableModel;
import com.drarotix.db.annotations.Widget;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.google.common.base.MoreObjects;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

/** ControlTypeFieldValue, with only the members that the files of this project use. */
@Entity
@Table(
    name = "QUALITY_CONTROL_TYPE_FIELD_VALUE",
    indexes = {
      @Index(columnList = "plan_line"),
      @Index(columnList = "entry_line")
    })
public class ControlTypeFieldValue extends AuditableModel {

  @Id
  @EntitySequence(name = "QUALITY_CONTROL_TYPE_FIELD_VALUE_SEQ")
  private Long id;

  // A reference value points at its plan line, a measured value at its entry line: these are the
  // owning sides of ControlEntryPlanLine's two lists.
  @Widget(title = "Plan line")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private ControlEntryPlanLine planLine;

  // The two links are separate columns, each indexed, so a row may hold both or neither. A row
  // appears in a list only through the link that is set.
  @Widget(title = "Entry line")
  @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
  private ControlEntryPlanLine entryLine;

  // Orders both lists of ControlEntryPlanLine.
  @Widget(title = "Sequence")
  private Integer sequence = 0;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public ControlEntryPlanLine getPlanLine() {
    return planLine;
  }

  public void setPlanLine(ControlEntryPlanLine planLine) {
    this.planLine = planLine;
  }

  public ControlEntryPlanLine getEntryLine() {
    return entryLine;
  }

  public void setEntryLine(ControlEntryPlanLine entryLine) {
    this.entryLine = entryLine;
  }

  public Integer getSequence() {
    // A null sequence reads as 0, the same as the initial value, so such rows tie in order with
    // rows that were never numbered.
    return sequence == null ? 0 : sequence;
  }

  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  // Equality rests only on the database id, so unsaved instances are never equal except to
  // themselves.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof ControlTypeFieldValue)) {
      return false;
    }

    final ControlTypeFieldValue other = (ControlTypeFieldValue) obj;
    // With ||, a saved value never equals an unsaved one, even if both describe the same field.
    if (this.getId() == null || other.getId() == null) {
      return false;
    }

    return Objects.equals(this.getId(), other.getId());
  }

  // The constant hash stays stable when persisting assigns an id.
  @Override
  public int hashCode() {
    return 31;
  }

  @Override
  public String toString() {
    // Both line links are left out, so printing loads neither. The sequence always prints because
    // its getter never returns null.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("sequence", getSequence())
        .omitNullValues()
        .toString();
  }
}
