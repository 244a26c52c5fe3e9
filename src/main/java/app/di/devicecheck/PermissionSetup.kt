package app.di.devicecheck

import app.access.PermissionChecker
import app.family.repository.AccountRepository
import app.family.repository.PricePlanGateway
import i.v.a.f_2
import j.a

class PermissionSetup(accountService: AccountRepository,
                      private val pricePlanService: PricePlanGateway,
                      private val runtimePermissionsManager: PermissionChecker,
                      private val rxPermissions: a<f_2>)
