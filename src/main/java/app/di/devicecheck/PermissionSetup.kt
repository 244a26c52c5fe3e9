/*
 * Holds permission and price-plan dependencies as public @JvmField fields. accountService is only
 * a constructor parameter and is not stored.
 */
package app.di.devicecheck

import app.access.PermissionChecker
import app.family.repository.AccountRepository
import app.family.repository.PricePlanGateway
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Lazy

class PermissionSetup(accountService: AccountRepository,
                      @JvmField val pricePlanService: PricePlanGateway,
                      @JvmField val runtimePermissionsManager: PermissionChecker,
                      @JvmField val rxPermissions: Lazy<RxPermissions>)
