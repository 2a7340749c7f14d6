package com.drarotix.db;

import static org.junit.jupiter.api.Assertions.fail;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.Set;
import java.util.stream.Collectors;

/** What the tests read from a failed save. */
public final class Violations {

  private Violations() {}

  /** @return the property paths of the constraints that failed validation */
  public static Set<String> paths(ConstraintViolationException e) {
    // Collected into a set, so duplicate paths merge and order plays no part.
    return e.getConstraintViolations().stream()
        .map(ConstraintViolation::getPropertyPath)
        .map(Object::toString)
        .collect(Collectors.toSet());
  }

  /** Fails unless the database refused the row for a unique key. */
  public static void assertUniqueViolation(Throwable e) {
    // The Hibernate exception may be wrapped at any depth, so every cause is checked.
    for (Throwable t = e; t != null; t = t.getCause()) {
      // Only the UNIQUE kind passes; not-null or foreign key violations still fail.
      if (t instanceof org.hibernate.exception.ConstraintViolationException violation
          && violation.getKind()
              == org.hibernate.exception.ConstraintViolationException.ConstraintKind.UNIQUE) {
        return;
      }
    }
    fail("not a unique key violation", e);
  }
}
