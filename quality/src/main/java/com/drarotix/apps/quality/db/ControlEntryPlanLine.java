/*
 * Persists one line of a quality control entry as a JPA entity. It holds scalar fields for type,
 * priority, reference, name, custom-frequency flag and result, and lazily fetched many-to-one
 * links to characteristic, frequency, plan, control type, sample, machine type and another line of
 * the same class. It also owns two child lists of field values, one for reference values and one
 * for measured values. The add methods create a list on first use and set the child's
 * back-reference, so both sides agree before the cascade saves them. Identity rests on the
 * database id, paired with a constant hash code.
 */
package com.drarotix.apps.quality.db;

import static jakarta.persistence.CascadeType.ALL;
import static jakarta.persistence.CascadeType.MERGE;
import static jakarta.persistence.CascadeType.PERSIST;
import static jakarta.persistence.FetchType.LAZY;

import com.drarotix.apps.production.db.MachineType;
import com.drarotix.auth.db.AuditableModel;
import com.drarotix.db.annotations.Widget;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.drarotix.db.hibernate.type.JsonType;
import com.google.common.base.MoreObjects;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.hibernate.annotations.Type;

/**
 * The indexes cover the name column and the join columns of the many-to-one links below, so
 * lookups by any of those columns can use an index.
 */
@Entity
@Table(
    name = "QUALITY_CONTROL_ENTRY_PLAN_LINE",
    indexes = {
      @Index(columnList = "name"),
      @Index(columnList = "characteristic"),
      @Index(columnList = "control_plan_frequency"),
      @Index(columnList = "control_plan"),
      @Index(columnList = "control_type"),
      @Index(columnList = "control_plan_line"),
      @Index(columnList = "control_entry_sample"),
      @Index(columnList = "machine_type")
    })
public class ControlEntryPlanLine extends AuditableModel {

  // Drawn from the named entity sequence; it stays null until the row is persisted, and equals
  // relies on that to keep unsaved lines apart.
  @Id
  @EntitySequence(name = "QUALITY_CONTROL_ENTRY_PLAN_LINE_SEQ")
  private Long id;

  // Stored code from the named selection list; it starts at 0, and getTypeSelect also reports 0 if
  // the field is later set to null.
  @Widget(
      title = "Type",
      selection = "quality.control.entry.plan.line.type.select"
  )
  private Integer typeSelect = 0;

  @Widget(title = "Priority")
  private Integer priority = 0;

  @Widget(title = "Reference")
  private String reference;

  @Widget(title = "Name")
  private String name;

  // Cascade PERSIST and MERGE, as on the other many-to-one links, carry a new or detached target
  // along when this line is saved, while deleting the line never deletes the target.
  @Widget(title = "Characteristic")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlPlanLineCharacteristic characteristic;

  @Widget(title = "Custom frequency")
  private Boolean isCustomFrequency = Boolean.FALSE;

  @Widget(title = "Frequency")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlPlanFrequency controlPlanFrequency;

  @Widget(title = "Control plan")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlPlan controlPlan;

  @Widget(title = "Type")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlType controlType;

  // A lazy column with length Integer.MAX_VALUE, so the text has no practical size cap and is
  // fetched only when read.
  @Widget(title = "Description")
  @Basic(fetch = LAZY)
  @Column(length = Integer.MAX_VALUE)
  private String description;

  // Each value is tied to this line through its planLine field, and the list is returned sorted by
  // the value's sequence. With cascade ALL and orphanRemoval, a value dropped from this list is
  // deleted when changes are flushed.
  @Widget(title = "Reference values")
  @OneToMany(
      fetch = LAZY,
      mappedBy = "planLine",
      cascade = ALL,
      orphanRemoval = true
  )
  @OrderBy("sequence")
  private List<ControlTypeFieldValue> planValueList;

  // Measured values use the same ControlTypeFieldValue class as the reference values. Which list a
  // value belongs to depends only on whether its entryLine or its planLine points here.
  @Widget(title = "Measured values")
  @OneToMany(
      fetch = LAZY,
      mappedBy = "entryLine",
      cascade = ALL,
      orphanRemoval = true
  )
  @OrderBy("sequence")
  private List<ControlTypeFieldValue> entryValueList;

  @Widget(
      title = "Result",
      selection = "quality.control.entry.sample.result.select"
  )
  private Integer resultSelect = 0;

  @Widget(title = "Control plan line")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlEntryPlanLine controlPlanLine;

  @Widget(title = "Control entry sample")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private ControlEntrySample controlEntrySample;

  @Widget(title = "Type of control device")
  @ManyToOne(
      fetch = LAZY,
      cascade = {PERSIST, MERGE}
  )
  private MachineType machineType;

  // Free-form attributes stored as a JSON string through JsonType and loaded lazily.
  @Widget(title = "Attributes")
  @Basic(fetch = LAZY)
  @Type(JsonType.class)
  private String attrs;

  public ControlEntryPlanLine() {}

  public ControlEntryPlanLine(String name) {

    this.name = name;
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public Integer getTypeSelect() {
    // Turns a stored null into 0 so callers always get a number. For example, after
    // setTypeSelect(null) this returns 0, while the field itself stays null.
    return typeSelect == null ? 0 : typeSelect;
  }

  public void setTypeSelect(Integer typeSelect) {
    this.typeSelect = typeSelect;
  }

  public Integer getPriority() {
    return priority == null ? 0 : priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ControlPlanLineCharacteristic getCharacteristic() {
    return characteristic;
  }

  public void setCharacteristic(ControlPlanLineCharacteristic characteristic) {
    this.characteristic = characteristic;
  }

  public Boolean getIsCustomFrequency() {
    return isCustomFrequency == null ? Boolean.FALSE : isCustomFrequency;
  }

  public void setIsCustomFrequency(Boolean isCustomFrequency) {
    this.isCustomFrequency = isCustomFrequency;
  }

  public ControlPlanFrequency getControlPlanFrequency() {
    return controlPlanFrequency;
  }

  public void setControlPlanFrequency(ControlPlanFrequency controlPlanFrequency) {
    this.controlPlanFrequency = controlPlanFrequency;
  }

  public ControlPlan getControlPlan() {
    return controlPlan;
  }

  public void setControlPlan(ControlPlan controlPlan) {
    this.controlPlan = controlPlan;
  }

  public ControlType getControlType() {
    return controlType;
  }

  public void setControlType(ControlType controlType) {
    this.controlType = controlType;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<ControlTypeFieldValue> getPlanValueList() {
    return planValueList;
  }

  public void setPlanValueList(List<ControlTypeFieldValue> planValueList) {
    this.planValueList = planValueList;
  }

  // Creates the list on first use, then sets item.planLine to this so the side that maps the join
  // column is filled. Adding the same item twice stores it twice.
  public void addPlanValueListItem(ControlTypeFieldValue item) {
    if (getPlanValueList() == null) {
      setPlanValueList(new ArrayList<>());
    }
    getPlanValueList().add(item);
    item.setPlanLine(this);
  }

  // Only takes the item out of the list and leaves its planLine unchanged; orphanRemoval then
  // deletes it on flush. A null list means there is nothing to remove.
  public void removePlanValueListItem(ControlTypeFieldValue item) {
    if (getPlanValueList() == null) {
      return;
    }
    getPlanValueList().remove(item);
  }

  // Empties the existing list instead of replacing it, so orphanRemoval treats every former item
  // as removed; a null list stays null.
  public void clearPlanValueList() {
    if (getPlanValueList() != null) {
      getPlanValueList().clear();
    }
  }

  public List<ControlTypeFieldValue> getEntryValueList() {
    return entryValueList;
  }

  public void setEntryValueList(List<ControlTypeFieldValue> entryValueList) {
    this.entryValueList = entryValueList;
  }

  // Works like addPlanValueListItem for measured values, but sets item.entryLine.
  public void addEntryValueListItem(ControlTypeFieldValue item) {
    if (getEntryValueList() == null) {
      setEntryValueList(new ArrayList<>());
    }
    getEntryValueList().add(item);
    item.setEntryLine(this);
  }

  public void removeEntryValueListItem(ControlTypeFieldValue item) {
    if (getEntryValueList() == null) {
      return;
    }
    getEntryValueList().remove(item);
  }

  public void clearEntryValueList() {
    if (getEntryValueList() != null) {
      getEntryValueList().clear();
    }
  }

  public Integer getResultSelect() {
    return resultSelect == null ? 0 : resultSelect;
  }

  public void setResultSelect(Integer resultSelect) {
    this.resultSelect = resultSelect;
  }

  public ControlEntryPlanLine getControlPlanLine() {
    return controlPlanLine;
  }

  public void setControlPlanLine(ControlEntryPlanLine controlPlanLine) {
    this.controlPlanLine = controlPlanLine;
  }

  public ControlEntrySample getControlEntrySample() {
    return controlEntrySample;
  }

  public void setControlEntrySample(ControlEntrySample controlEntrySample) {
    this.controlEntrySample = controlEntrySample;
  }

  public MachineType getMachineType() {
    return machineType;
  }

  public void setMachineType(MachineType machineType) {
    this.machineType = machineType;
  }

  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  // Two distinct instances match only when both carry the same non-null id. New lines a and b are
  // unequal until saved, while two loaded copies of id 7 are equal.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof ControlEntryPlanLine)) {
      return false;
    }

    ControlEntryPlanLine other = (ControlEntryPlanLine) obj;

    if (getId() == null && other.getId() == null) {
      return false;
    }

    return Objects.equals(getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // A fixed value keeps the hash unchanged when the id is assigned, so a line put into a HashSet
    // before saving can still be found after. The cost is that all lines share one bucket.
    return 31;
  }

  @Override
  public String toString() {
    // Prints only scalar fields and skips nulls, so printing never loads the lazy links, lists,
    // description or attrs. The select fields appear through their getters, as 0 when null.
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .add("typeSelect", getTypeSelect())
        .add("priority", getPriority())
        .add("reference", getReference())
        .add("name", getName())
        .add("isCustomFrequency", getIsCustomFrequency())
        .add("resultSelect", getResultSelect())
        .omitNullValues()
        .toString();
  }
}
