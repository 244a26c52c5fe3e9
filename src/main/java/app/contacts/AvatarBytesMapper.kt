/*
 * Turns avatar bytes into an image upload through the device loader's file service.
 */
package app.contacts

import com.dallenia.safepath.family.core.data.model.FileUrl
import io.reactivex.Single
import io.reactivex.functions.Function

class AvatarBytesMapper(private val deviceLoader: DeviceLoader) :
  Function<ByteArray?, Single<*>> {

  override fun apply(img: ByteArray): Single<*> {

    // Empty bytes skip the upload and give a ready single holding a new FileUrl.
    return if (img != null && img.isNotEmpty()) {

      deviceLoader.fileService.uploadImage(img)
    } else
      Single.just(FileUrl())
  }
}
