/*
 * Joins the store's billing client, the repository that sends an in-app subscription to the backend, and the
 * backend's price plans: loadProductSkus asks the store for the products of the plans that can be bought in the app.
 */
package com.app.main.family.core.billing;

import app.data.cache.InAppSubscriptionRepository;
import app.family.repository.PricePlanGateway;

import com.dallenia.safepath.family.core.data.model.PricePlan;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public class InAppSubscriptionManager {
    public final BillingManager billingManager;
    public final InAppSubscriptionRepository repository;
    private final PricePlanGateway pricePlans;

    public InAppSubscriptionManager(BillingManager billingManager, InAppSubscriptionRepository repository,
                                    PricePlanGateway pricePlans) {
        this.billingManager = billingManager;
        this.repository = repository;
        this.pricePlans = pricePlans;
    }

    public Completable loadProductSkus() {
        return pricePlans.fetchPricePlans().doOnSuccess(plans -> billingManager.requestProducts(productIds(plans))).ignoreElement();
    }

    /** The store's product ids of the plans. */
    public static List<String> productIds(List<PricePlan> plans) {
        List<String> ids = new ArrayList<>();
        for (PricePlan plan : plans) {
            ids.add(plan.getProductId());
        }
        return ids;
    }
}
