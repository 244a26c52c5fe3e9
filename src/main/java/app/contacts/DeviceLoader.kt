package app.contacts

import app.family.repository.AppConfiguration
import app.family.repository.DeviceRepository
import app.family.repository.ImageUploader
import app.util.SchedulerProvider
import com.dallenia.safepath.family.core.data.model.Device
import com.dallenia.safepath.family.core.data.model.WearableConfiguration
import io.reactivex.Single

class DeviceLoader(
  // a field for ContactDetailsActivity, which reads contactRepository.deviceService
  @JvmField
  val deviceService: DeviceRepository,
  val clientConfigurationService: AppConfiguration,
  val fileService: ImageUploader,
  val schedulerProvider: SchedulerProvider
) {

  fun loadDevice(udid: String): Single<Device> {

    return deviceService
      .fetchDevice(udid)
      .observeOn(schedulerProvider.mainThread())
      .subscribeOn(schedulerProvider.io())
  }

  // The device list screen reads the signed-in device, a member device and the contact limits
  fun getDevice(): Device = deviceService.get()

  fun getDevice(udid: String): Device = deviceService.findDevice(udid)

  fun getConfiguration(): WearableConfiguration =
    clientConfigurationService.getDeviceConfiguration2(WearableConfiguration::class.java)
}
