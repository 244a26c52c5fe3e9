package app.contacts

import l.d.Single
import l.d.z.Function

class AvatarBytesMapper(private val deviceLoader: DeviceLoader) :
  Function<ByteArray?, Single<*>> {

  override fun apply(img: ByteArray?): Single<*> {

    return if (img != null && img.isNotEmpty()) {

      deviceLoader.fileService.uploadImage(img)
    } else
      Single.just(null)
  }
}
