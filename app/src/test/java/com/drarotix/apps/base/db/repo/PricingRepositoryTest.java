/*
 * Checks PricingRepository.findByName against saved pricings. An exact name match is chosen over a
 * longer name that contains it, a prefix of a name finds nothing and gives null, and two pricings
 * with one name still give a single record.
 */
package com.drarotix.apps.base.db.repo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarotix.apps.base.db.Pricing;

import org.junit.jupiter.api.Test;

class PricingRepositoryTest {

  private final PricingRepository repository = new PricingRepository();

  private Pricing save(String name) {
    Pricing pricing = new Pricing();
    pricing.setName(name);
    return repository.save(pricing);
  }

  @Test
  void findsTheExactName() {
    save("Freight carrier pricing");
    Pricing freight = save("Freight");

    // Compared by id because both saved names begin with "Freight", so a name check alone could
    // not tell which row came back.
    assertEquals(freight.getId(), repository.findByName("Freight").getId());
  }

  @Test
  void givesNullForANameNoPricingHas() {
    save("Wholesale");

    assertNull(repository.findByName("Whole"));
  }

  @Test
  void givesOneRecordWhenTwoShareAName() {
    save("Seasonal");
    save("Seasonal");

    assertEquals("Seasonal", repository.findByName("Seasonal").getName());
  }
}
