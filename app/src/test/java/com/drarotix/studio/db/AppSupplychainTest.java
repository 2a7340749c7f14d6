/*
 * Checks the supply chain app settings entity. A row saved with only its app reloads with the
 * expected default flags, month counts and weights. A second row for the same app is refused by a
 * unique key, and a zero month count together with a negative weight fails validation on exactly
 * those two fields.
 */
package com.drarotix.studio.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;
import com.drarotix.db.Violations;

import jakarta.persistence.PersistenceException;
import jakarta.validation.ConstraintViolationException;

import java.math.BigDecimal;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AppSupplychainTest {

  private final JpaRepository<AppSupplychain> repository =
      new JpaRepository<>(AppSupplychain.class);

  private AppSupplychain config(App app) {
    AppSupplychain config = new AppSupplychain();
    config.setApp(app);
    return config;
  }

  /**
   * Compares with compareTo rather than equals, so 0.5 and 0.50 count as equal whatever scale the
   * column returns; the message shows both values.
   */
  private static void assertDecimal(String expected, BigDecimal actual) {
    assertEquals(0, new BigDecimal(expected).compareTo(actual), expected + " <> " + actual);
  }

  @Test
  void documentedDefaultsAreReadBack() {
    AppSupplychain config = repository.save(config(new App()));
    JPA.em().clear();

    AppSupplychain found = repository.find(config.getId());
    assertFalse(found.getCustStockMoveMgtOnSO());
    assertTrue(found.getAutoFillDeliveryRealQty());
    assertTrue(found.getAutoComputeSupplierOtdRate());
    // This select holds a string, so the default is the text "3", not a number.
    assertEquals("3", found.getsOFilterOnStockDetailStatusSelect());
    assertEquals(12, found.getSupplierScoreRollingMonths());
    assertEquals(3, found.getSupplierQualityTrendMonths());
    assertDecimal("1", found.getSupplierScoreOtdWeight());
    assertDecimal("0.5", found.getSupplierScoreNonConformityWeight());
    assertDecimal("10", found.getSupplierScoreGravityCriticalWeight());
    assertDecimal("3", found.getSupplierScoreGravityMajorWeight());
    assertDecimal("5", found.getSupplierQualityTrendTolerance());
  }

  @Test
  void secondRowForTheSameAppFails() {
    App app = new App();
    repository.save(config(app));

    PersistenceException e =
        assertThrows(PersistenceException.class, () -> repository.save(config(app)));
    Violations.assertUniqueViolation(e);
  }

  @Test
  void zeroMonthsAndNegativeWeightsFailValidation() {
    AppSupplychain config = config(new App());
    config.setSupplierScoreRollingMonths(0);
    // There is one invalid value per field, zero months and a weight of -0.1, so each must give
    // exactly one violation path and no other field may fail.
    config.setSupplierScoreQiWeight(new BigDecimal("-0.1"));

    ConstraintViolationException e =
        assertThrows(ConstraintViolationException.class, () -> repository.save(config));
    assertEquals(
        Set.of("supplierScoreRollingMonths", "supplierScoreQiWeight"), Violations.paths(e));
  }
}
