package app.auth.rx

import app.family.repository.AccountRepository
import app.family.repository.DeviceRepository

/**
 * A simple data holder for the service interfaces that handle accounts and devices.
 */
class AccountDeviceServices(
    val accountService: AccountRepository,
    val deviceService: DeviceRepository
)
