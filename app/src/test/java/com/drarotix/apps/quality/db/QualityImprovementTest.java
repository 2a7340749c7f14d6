/*
 * Checks validation and ownership for a quality improvement. Saving an empty one must fail on
 * exactly the company, detection and status fields. A complete one saves its identification,
 * resolution and analysis along with it, and replacing the identification on a reloaded
 * improvement deletes the old row.
 */
package com.drarotix.apps.quality.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarotix.apps.base.db.Company;
import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;
import com.drarotix.db.Violations;

import jakarta.validation.ConstraintViolationException;

import java.util.Set;

import org.junit.jupiter.api.Test;

class QualityImprovementTest {

  private final JpaRepository<QualityImprovement> repository =
      new JpaRepository<>(QualityImprovement.class);

  @Test
  void companyDetectionAndStatusAreRequired() {
    ConstraintViolationException e =
        assertThrows(
            ConstraintViolationException.class, () -> repository.save(new QualityImprovement()));
    // Compared as a set of property paths, so the order of the violations does not matter, but any
    // extra or missing constraint fails the test.
    assertEquals(Set.of("company", "qiDetection", "qiStatus"), Violations.paths(e));
  }

  @Test
  void ownedChildrenAreSavedWithItAndAReplacedOneIsDeleted() {
    QualityImprovement improvement = new QualityImprovement();
    improvement.setCompany(new Company());
    improvement.setQiDetection(new QIDetection());
    improvement.setQiStatus(new QIStatus());
    improvement.setQiIdentification(new QIIdentification());
    improvement.setQiResolution(new QIResolution());
    improvement.setQiAnalysis(new QIAnalysis());
    repository.save(improvement);
    // The old id is kept before clearing because, once the identification is replaced, the old one
    // can no longer be reached from the improvement.
    Long oldIdentification = improvement.getQiIdentification().getId();
    assertNotNull(improvement.getQiResolution().getId());
    assertNotNull(improvement.getQiAnalysis().getId());
    JPA.em().clear();

    QualityImprovement found = repository.find(improvement.getId());
    found.setQiIdentification(new QIIdentification());
    repository.save(found);
    JPA.em().clear();

    // Looked up directly by id, so a null here means the old row is gone from the table, not just
    // unlinked.
    assertNull(JPA.em().find(QIIdentification.class, oldIdentification));
    assertNotNull(repository.find(improvement.getId()).getQiIdentification().getId());
  }
}
