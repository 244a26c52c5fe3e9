package app.api

import com.dallenia.safepath.family.core.data.model.InAppSubscription
import io.reactivex.Single
import t.b0
import t.j0.a
import t.j0.n_2

interface InAppSubscriptionApi {
    @n_2("api/inappsubscription")
    fun send(@a inAppSubscription: InAppSubscription):
            Single<b0<Void>>
}
