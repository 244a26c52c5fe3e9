/*
 * Renders the given avatar to PNG bytes through AvatarUtils when called, so the conversion runs
 * wherever the caller schedules this Callable.
 */
package app.contacts

import app.family.ui.history.AvatarUtils
import com.dallenia.safepath.family.core.data.model.Avatar
import com.bumptech.glide.RequestManager
import java.util.concurrent.Callable

internal class AvatarLoader(
  private val context: RequestManager,
  private val avatar: Avatar
) : Callable<ByteArray> {

  override fun call(): ByteArray =
    AvatarUtils.toPngBytes(context, avatar)
}
