/*
 * Retrofit endpoint posting an in-app subscription as the request body; with a Void body, callers
 * read only the status.
 */
package app.api

import com.dallenia.safepath.family.core.data.model.InAppSubscription
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface InAppSubscriptionApi {
    @POST("api/inappsubscription")
    fun send(@Body inAppSubscription: InAppSubscription):
            Single<Response<Void>>
}
