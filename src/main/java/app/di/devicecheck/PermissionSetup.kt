package app.di.devicecheck

import app.access.PermissionChecker
import app.family.repository.AccountRepository
import app.family.repository.PricePlanGateway
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Lazy

class PermissionSetup(accountService: AccountRepository,
                      private val pricePlanService: PricePlanGateway,
                      private val runtimePermissionsManager: PermissionChecker,
                      private val rxPermissions: Lazy<RxPermissions>)
