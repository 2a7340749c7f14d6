/*
 * Checks saving of supplier disputes. One test attaches a contract and a quality improvement,
 * stores a JSON attribute string and reads everything back, expecting every linked row to have an
 * id and the status and priority to default to 1 and 2. Other tests check that a missing supplier
 * fails validation and that the disputed amount accepts three decimals but not four.
 */
package com.drarotix.apps.supplychain.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Partner;
import com.drarotix.apps.contract.db.Contract;
import com.drarotix.apps.quality.db.QIDetection;
import com.drarotix.apps.quality.db.QIStatus;
import com.drarotix.apps.quality.db.QualityImprovement;
import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;
import com.drarotix.db.Violations;

import jakarta.validation.ConstraintViolationException;

import java.math.BigDecimal;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SupplierDisputeTest {

  private final JpaRepository<SupplierDispute> repository =
      new JpaRepository<>(SupplierDispute.class);

  /**
   * Gives a dispute with a new company and a new supplier partner. A test that needs a missing
   * link sets it to null afterwards, as the supplier test does.
   */
  private SupplierDispute dispute() {
    SupplierDispute dispute = new SupplierDispute();
    dispute.setCompany(new Company());
    dispute.setSupplierPartner(new Partner());
    return dispute;
  }

  @Test
  void savedWithItsLinksAndReadBackWithItsDefaults() {
    SupplierDispute dispute = dispute();
    dispute.setContract(new Contract());
    QualityImprovement improvement = new QualityImprovement();
    // The improvement reuses the dispute's company and is given a detection and a status, the
    // fields its own validation requires.
    improvement.setCompany(dispute.getCompany());
    improvement.setQiDetection(new QIDetection());
    improvement.setQiStatus(new QIStatus());
    dispute.setQualityImprovement(improvement);
    dispute.setAttrs("{\"origin\": \"reception\", \"lines\": [1, 2]}");
    repository.save(dispute);
    JPA.em().clear();

    SupplierDispute found = repository.find(dispute.getId());
    assertNotNull(found.getCompany().getId());
    assertNotNull(found.getSupplierPartner().getId());
    assertNotNull(found.getContract().getId());
    assertNotNull(found.getQualityImprovement().getId());
    assertEquals(1, found.getStatusSelect());
    assertEquals(2, found.getPrioritySelect());
    // The attribute string is compared as text, so it must come back character for character,
    // spacing included.
    assertEquals("{\"origin\": \"reception\", \"lines\": [1, 2]}", found.getAttrs());
  }

  @Test
  void disputeWithoutSupplierFailsValidation() {
    SupplierDispute dispute = dispute();
    dispute.setSupplierPartner(null);

    ConstraintViolationException e =
        assertThrows(ConstraintViolationException.class, () -> repository.save(dispute));
    assertEquals(Set.of("supplierPartner"), Violations.paths(e));
  }

  @Test
  void amountKeepsThreeDecimalsAndRefusesAFourth() {
    SupplierDispute tooPrecise = dispute();
    tooPrecise.setDisputedAmount(new BigDecimal("12.3456"));
    ConstraintViolationException e =
        assertThrows(ConstraintViolationException.class, () -> repository.save(tooPrecise));
    // 12.3456 has four digits after the point, one more than the three allowed, so disputedAmount
    // is the only path reported.
    assertEquals(Set.of("disputedAmount"), Violations.paths(e));

    SupplierDispute dispute = dispute();
    dispute.setDisputedAmount(new BigDecimal("12.345"));
    repository.save(dispute);
    JPA.em().clear();
    // BigDecimal.equals also compares scale, so this passes only if the value comes back as 12.345
    // with scale 3, not as 12.3450.
    assertEquals(new BigDecimal("12.345"), repository.find(dispute.getId()).getDisputedAmount());
  }
}
