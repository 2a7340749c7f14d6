package com.drarotix.apps.quality.db;

import com.drarotix.auth.db.AuditableModel;
import com.drarotix.db.hibernate.sequence.EntitySequence;
import com.google.common.base.MoreObjects;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;

/** QIStatus, with only the members that the files of this project use. */
@Entity
@Table(name = "QUALITY_QI_STATUS")
public class QIStatus extends AuditableModel {

  @Id
  @EntitySequence(name = "QUALITY_QI_STATUS_SEQ")
  private Long id;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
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

    // instanceof rather than a class comparison lets a Hibernate proxy of QIStatus compare equal
    // to the loaded entity.
    if (!(obj instanceof QIStatus)) {
      return false;
    }

    final QIStatus other = (QIStatus) obj;
    // Both ids must be set; otherwise two unsaved statuses would match, since their ids are both
    // null.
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
    return MoreObjects.toStringHelper(this)
        .add("id", getId())
        .omitNullValues()
        .toString();
  }
}
