/*
 * Checks that score history rows are unique per partner and period label. A second period for the
 * same partner saves, but repeating a period is refused by the database's unique key.
 */
package com.drarotix.apps.supplychain.db;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarotix.apps.base.db.Partner;
import com.drarotix.db.JpaRepository;
import com.drarotix.db.Violations;

import jakarta.persistence.PersistenceException;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class SupplierScoreHistoryTest {

  private final JpaRepository<SupplierScoreHistory> repository =
      new JpaRepository<>(SupplierScoreHistory.class);

  private SupplierScoreHistory history(Partner partner, String period) {
    SupplierScoreHistory history = new SupplierScoreHistory();
    history.setPartner(partner);
    // Every row gets the same snapshot date, so only the period label tells the rows apart in the
    // uniqueness check.
    history.setSnapshotDate(LocalDate.of(2026, 12, 1));
    history.setPeriodLabel(period);
    return history;
  }

  @Test
  void onePartnerHasOneRowPerPeriod() {
    Partner partner = new Partner();
    repository.save(history(partner, "2026-11"));

    assertNotNull(repository.save(history(partner, "2026-12")).getId());
    PersistenceException e =
        assertThrows(
            PersistenceException.class, () -> repository.save(history(partner, "2026-11")));
    Violations.assertUniqueViolation(e);
  }
}
