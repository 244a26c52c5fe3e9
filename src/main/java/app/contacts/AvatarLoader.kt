package app.contacts

import app.family.ui.history.AvatarUtils
import com.dallenia.safepath.family.core.data.model.Avatar
import i.e.a.k_2
import java.util.concurrent.Callable

internal class AvatarLoader(
  private val context: k_2,
  private val avatar: Avatar
) : Callable<ByteArray> {

  override fun call(): ByteArray =
    AvatarUtils.toPngBytes(context, avatar)
}
