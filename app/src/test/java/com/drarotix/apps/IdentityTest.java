/*
 * Checks the equality rules of several entity kinds: two fresh instances of each kind differ until
 * both carry the same id, after which they compare equal and a hash set holding one finds the
 * other. A second test shows that for three kinds a shared business field (company, app or
 * identification) makes unsaved instances equal. Giving only one of them an id, or a different
 * field value, breaks that equality.
 */
package com.drarotix.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.quality.db.ControlEntryPlanLine;
import com.drarotix.apps.quality.db.QIIdentification;
import com.drarotix.apps.quality.db.QualityConfig;
import com.drarotix.apps.quality.db.QualityImprovement;
import com.drarotix.apps.supplychain.db.SupplierDispute;
import com.drarotix.apps.supplychain.db.SupplierScoreHistory;
import com.drarotix.apps.supplychain.db.UnitCostCalcLine;
import com.drarotix.db.Model;
import com.drarotix.studio.db.App;
import com.drarotix.studio.db.AppSupplychain;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class IdentityTest {

  @Test
  void unsavedRowsAreUnequalUntilTheyShareAnId() {
    // Each supplier builds a new instance per call, so every kind yields two distinct objects a
    // and b.
    List<Supplier<Model>> kinds =
        List.of(
            SupplierDispute::new,
            SupplierScoreHistory::new,
            UnitCostCalcLine::new,
            ControlEntryPlanLine::new,
            QualityConfig::new,
            AppSupplychain::new,
            QualityImprovement::new);
    for (Supplier<Model> kind : kinds) {
      Model a = kind.get();
      Model b = kind.get();
      // The set is filled while a has no id, so the contains check at the end passes only if a
      // keeps the same hash code after setId; otherwise b is looked up in a different bucket from
      // the one a was filed in.
      Set<Model> set = new HashSet<>(Set.of(a));
      // The simple class name is the failure message, so a failure names the kind that broke.
      assertNotEquals(a, b, a.getClass().getSimpleName());

      a.setId(7L);
      b.setId(7L);
      assertEquals(a, b, a.getClass().getSimpleName());
      assertTrue(set.contains(b), a.getClass().getSimpleName());
    }
  }

  @Test
  void businessKeyDecidesBeforeAnIdExists() {
    Company company = new Company();
    QualityConfig config = new QualityConfig();
    config.setCompany(company);
    QualityConfig sameCompany = new QualityConfig();
    sameCompany.setCompany(company);
    assertEquals(config, sameCompany);
    // With one id set and the other still null, the test expects inequality even though both share
    // the same company.
    sameCompany.setId(1L);
    assertNotEquals(config, sameCompany);

    App app = new App();
    AppSupplychain appConfig = new AppSupplychain();
    appConfig.setApp(app);
    AppSupplychain sameApp = new AppSupplychain();
    sameApp.setApp(app);
    assertEquals(appConfig, sameApp);
    sameApp.setApp(new App());
    assertNotEquals(appConfig, sameApp);

    QIIdentification identification = new QIIdentification();
    QualityImprovement improvement = new QualityImprovement();
    improvement.setQiIdentification(identification);
    QualityImprovement sameChildren = new QualityImprovement();
    sameChildren.setQiIdentification(identification);
    assertEquals(improvement, sameChildren);
    sameChildren.setQiIdentification(new QIIdentification());
    assertNotEquals(improvement, sameChildren);
  }
}
