/*
 * Saves a unit cost calculation line with all five links set and its three amounts explicitly
 * null, then reads it back from the database. It checks that each linked row received an id and
 * that the null amounts read back as zero.
 */
package com.drarotix.apps.supplychain.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Product;
import com.drarotix.apps.production.db.CostSheet;
import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class UnitCostCalcLineTest {

  private final JpaRepository<UnitCostCalcLine> repository =
      new JpaRepository<>(UnitCostCalcLine.class);

  @Test
  void savedWithItsLinksAndNullAmountsReadAsZero() {
    UnitCostCalcLine line = new UnitCostCalcLine();
    line.setUnitCostCalculation(new UnitCostCalculation());
    line.setProduct(new Product());
    line.setCompany(new Company());
    line.setStockRotationCategory(new StockRotationCategory());
    line.setCostSheet(new CostSheet());
    line.setPreviousCost(null);
    line.setQty(null);
    line.setValuedGap(null);
    repository.save(line);
    JPA.em().clear();

    UnitCostCalcLine found = repository.find(line.getId());
    assertNotNull(found.getUnitCostCalculation().getId());
    assertNotNull(found.getProduct().getId());
    assertNotNull(found.getCompany().getId());
    assertNotNull(found.getStockRotationCategory().getId());
    assertNotNull(found.getCostSheet().getId());
    // assertEquals uses BigDecimal.equals, which also compares scale, so each amount must come
    // back as exactly ZERO with scale 0, not as a value such as 0.00.
    assertEquals(BigDecimal.ZERO, found.getPreviousCost());
    assertEquals(BigDecimal.ZERO, found.getQty());
    assertEquals(BigDecimal.ZERO, found.getValuedGap());
  }
}
