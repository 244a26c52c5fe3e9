/*
 * The in-app subscription flow: the store connection (billingManager) and the repository that
 * loads the store products of the plans that can be bought in the app and reports a purchase to
 * the server (api/inappsubscription, kept in the preferences until it is sent).
 */
package com.app.main.family.core.billing;

import com.app.main.family.core.data.service.PricePlanService;
import com.dallenia.safepath.family.core.data.model.InAppSubscription;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import app.data.cache.InAppSubscriptionRepository;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

public class InAppSubscriptionManager {

    public final BillingManager billingManager;
    public final Repository repository;

    public InAppSubscriptionManager(BillingManager billingManager, PricePlanService pricePlanService,
                                    InAppSubscriptionRepository subscriptionRepository) {
        this.billingManager = billingManager;
        this.repository = new Repository(pricePlanService, subscriptionRepository);
    }

    /**
     * Asks the store for the products of the given plans; the answer goes to the billing
     * manager's view.
     */
    public Completable requestProducts(List<PricePlan> pricePlans) {
        List<String> productIds = new ArrayList<>();
        for (PricePlan pricePlan : pricePlans) {
            productIds.add(pricePlan.getProductId());
        }
        return billingManager.requestProducts(productIds);
    }

    public class Repository {
        public final PricePlanService pricePlanService;
        public final InAppSubscriptionRepository subscriptionRepository;

        public Repository(PricePlanService pricePlanService, InAppSubscriptionRepository subscriptionRepository) {
            this.pricePlanService = pricePlanService;
            this.subscriptionRepository = subscriptionRepository;
        }

        public Completable loadProductSkus() {
            return pricePlanService.getPricePlans().flatMapCompletable(InAppSubscriptionManager.this::requestProducts);
        }

        public Maybe<InAppSubscription> sendInAppSubscription(InAppSubscription inAppSubscription) {
            return subscriptionRepository.save(inAppSubscription);
        }
    }
}
