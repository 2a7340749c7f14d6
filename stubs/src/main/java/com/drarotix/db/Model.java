// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db;

import jakarta.persistence.MappedSuperclass;

/** Base of every entity: the id is declared by each subclass. */
@MappedSuperclass
public abstract class Model {

  public abstract Long getId();

  public abstract void setId(Long id);
}
