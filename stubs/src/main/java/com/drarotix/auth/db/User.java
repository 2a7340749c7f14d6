// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.auth.db;

import com.drarotix.db.hibernate.sequence.EntitySequence;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** A user of the platform. USER is a reserved word in H2, hence the table name. */
@Entity
@Table(name = "AUTH_USER")
public class User extends AuditableModel {

  @Id
  @EntitySequence(name = "AUTH_USER_SEQ")
  private Long id;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }
}
