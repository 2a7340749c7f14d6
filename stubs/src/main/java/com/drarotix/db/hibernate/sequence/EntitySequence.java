// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.hibernate.sequence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.annotations.IdGeneratorType;

/** The id is taken from the named database sequence when the entity is persisted. */
@IdGeneratorType(EntitySequenceGenerator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface EntitySequence {

  /** @return the name of the database sequence */
  String name();
}
