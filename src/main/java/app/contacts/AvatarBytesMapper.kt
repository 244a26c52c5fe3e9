package app.contacts

import io.reactivex.Single
import io.reactivex.functions.Function

class AvatarBytesMapper(private val deviceLoader: DeviceLoader) :
  Function<ByteArray?, Single<*>> {

  override fun apply(img: ByteArray): Single<*> {

    return if (img != null && img.isNotEmpty()) {

      deviceLoader.fileService.uploadImage(img)
    } else
      Single.just(null)
  }
}
