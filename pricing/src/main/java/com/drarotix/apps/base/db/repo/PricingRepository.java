/*
 * Repository for Pricing entities that holds string constants for restriction targets and pricing
 * types, plus a lookup of one Pricing by its name through a bound query.
 */
package com.drarotix.apps.base.db.repo;

import com.drarotix.apps.base.db.Pricing;
import com.drarotix.db.JpaRepository;
import com.drarotix.db.Query;

public class PricingRepository extends JpaRepository<Pricing> {

	/**
	 * Restriction values name entity kinds as plain strings, one per constant.
	 */
	public static final String PRICING_RESTRICT_PRICING = "Pricing";
	public static final String PRICING_RESTRICT_PRICING_LINE = "PricingLine";
	public static final String PRICING_RESTRICT_PRICING_RULE = "PricingRule";
	public static final String PRICING_RESTRICT_MOVE = "Move";
	public static final String PRICING_RESTRICT_MOVE_LINE = "MoveLine";
	public static final String PRICING_RESTRICT_INVOICE = "Invoice";
	public static final String PRICING_RESTRICT_INVOICE_LINE = "InvoiceLine";
	
	/**
	 * Type-select values; the sale pricing type shares the string "Pricing" with the Pricing
	 * restriction value.
	 */
	public static final String PRICING_TYPE_SELECT_DEFAULT = "Default";
	public static final String PRICING_TYPE_SELECT_PURCHASE_PRICING = "Purchase pricing";
	public static final String PRICING_TYPE_SELECT_SALE_PRICING = "Pricing";
	public static final String PRICING_TYPE_SELECT_FREIGHT_CARRIER_PRICING = "FreightCarrierPricing";
	public static final String PRICING_TYPE_SELECT_FREIGHT_CARRIER_DELAY = "FreightCarrierDelay";
	public static final String PRICING_TYPE_SELECT_CONTRACT_YEB_YER = "YEB/YER";
	
	public PricingRepository() {
		// Hands the entity class to the base repository.
		super(Pricing.class);
	}
	
	public Pricing findByName(String name) {
		// The name is bound as a parameter rather than spliced into the filter text, and fetchOne
		// yields a single Pricing.
		return Query.of(Pricing.class).filter("self.name = :name").bind("name", name).fetchOne();
	}

}
