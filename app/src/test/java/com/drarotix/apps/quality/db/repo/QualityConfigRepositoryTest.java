/*
 * Checks the quality configuration repository. A saved configuration reloads with its company and
 * with the "none" final control check as its default. A second configuration for one company is
 * refused by a unique key in the database, and a configuration with no company fails validation.
 */
package com.drarotix.apps.quality.db.repo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.quality.db.QualityConfig;
import com.drarotix.db.JPA;
import com.drarotix.db.Violations;

import jakarta.persistence.PersistenceException;
import jakarta.validation.ConstraintViolationException;

import java.util.Set;

import org.junit.jupiter.api.Test;

class QualityConfigRepositoryTest {

  private final QualityConfigRepository repository = new QualityConfigRepository();

  private QualityConfig config(Company company) {
    QualityConfig config = new QualityConfig();
    config.setCompany(company);
    return config;
  }

  @Test
  void savedConfigIsFoundWithNoFinalControlCheck() {
    QualityConfig config = repository.save(config(new Company()));
    // Clearing makes the find read the stored row, so the default checked below is the value the
    // database holds.
    JPA.em().clear();

    QualityConfig found = repository.find(config.getId());
    assertNotNull(found.getCompany().getId());
    assertEquals(
        QualityConfigRepository.MANUF_ORDER_FINAL_CONTROL_CHECK_NONE,
        found.getManufOrderFinalControlCheckSelect());
  }

  @Test
  void secondConfigForTheSameCompanyFails() {
    Company company = new Company();
    repository.save(config(company));

    // Expects PersistenceException rather than a validation exception, because the second row is
    // valid on its own and only the database key rejects it.
    PersistenceException e =
        assertThrows(PersistenceException.class, () -> repository.save(config(company)));
    Violations.assertUniqueViolation(e);
  }

  @Test
  void configWithoutCompanyFailsValidation() {
    ConstraintViolationException e =
        assertThrows(
            ConstraintViolationException.class, () -> repository.save(new QualityConfig()));
    assertEquals(Set.of("company"), Violations.paths(e));
  }
}
