/*
 * Retrofit GET of the price plan list, kept in a Response so callers see the HTTP status.
 */
package app.api

import com.dallenia.safepath.family.core.data.model.PricePlan
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface PricePlanApi {
    @GET("api/priceplan")
    fun get(): Single<Response<List<PricePlan>>>
}
