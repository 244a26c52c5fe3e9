package app.sprint.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Fetches the translated strings for a language.
 */
interface LocalizationApi {

    @GET("api/localization/{language}")
    fun fetchLocalization(@Path("language") language: String): Single<Response<Map<String, String>>>
}
