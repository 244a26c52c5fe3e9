package com.app.main.family.core.data.service

/** The backend's price plans, as the app's price plan gateway fetches them. */
typealias PricePlanService = app.family.repository.PricePlanGateway
