package app.contacts

import app.family.repository.AppConfiguration
import app.family.repository.DeviceRepository
import app.family.repository.ImageUploader
import app.util.SchedulerProvider
import com.dallenia.safepath.family.core.data.model.Device
import io.reactivex.Single

class DeviceLoader(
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
}
