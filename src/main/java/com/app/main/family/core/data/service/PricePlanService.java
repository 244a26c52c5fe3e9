/*
 * The price plans the account can move to (the in-app subscription screen lists their store
 * products).
 */
package com.app.main.family.core.data.service;

import com.dallenia.safepath.family.core.data.model.PricePlan;

import io.reactivex.Maybe;

import java.util.List;

public interface PricePlanService {
    Maybe<List<PricePlan>> getPricePlans();
}
