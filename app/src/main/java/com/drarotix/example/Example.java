package com.drarotix.example;

import com.drarotix.apps.base.db.Company;
import com.drarotix.apps.base.db.Partner;
import com.drarotix.apps.base.db.Pricing;
import com.drarotix.apps.base.db.repo.PricingRepository;
import com.drarotix.apps.quality.db.QualityConfig;
import com.drarotix.apps.quality.db.repo.QualityConfigRepository;
import com.drarotix.apps.supplychain.db.SupplierDispute;
import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;

/**
 * Does the host's part: boots the persistence unit, saves a company's quality configuration, two
 * pricings and a supplier dispute through the repositories, and prints what it reads back.
 */
public class Example {

  public static void main(String[] args) {
    // The configuration and the dispute share this unsaved company. The dispute's cascade persists
    // it if the configuration's save has not already done so.
    Company company = new Company();

    QualityConfigRepository configs = new QualityConfigRepository();
    QualityConfig config = new QualityConfig();
    config.setCompany(company);
    configs.save(config);

    PricingRepository pricings = new PricingRepository();
    for (String name : new String[] {"Sale pricing", "Purchase pricing"}) {
      Pricing pricing = new Pricing();
      pricing.setName(name);
      pricings.save(pricing);
    }

    JpaRepository<SupplierDispute> disputes = new JpaRepository<>(SupplierDispute.class);
    SupplierDispute dispute = new SupplierDispute();
    dispute.setCompany(company);
    // Company and supplier are both @NotNull on the dispute, and the cascade saves this new
    // Partner with it.
    dispute.setSupplierPartner(new Partner());
    disputes.save(dispute);

    // Read back from the database, not from the objects saved above.
    JPA.em().clear();
    System.out.println(configs.find(config.getId()));
    // The name must match the second name saved in the loop exactly.
    System.out.println(pricings.findByName("Purchase pricing"));
    System.out.println(disputes.find(dispute.getId()));
  }
}
