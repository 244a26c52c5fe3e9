/*
 * Fetches the legal document in the language named by the Accept-Language header, and records that
 * it was accepted.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LegalDocumentApi {

    @GET("api/legaldocument")
    Single<Response<LegalDocument>> getLegalDocument(@Header("Accept-Language") String acceptLanguage);

    /**
     * Acceptance is sent with no body or parameters.
     */
    @POST("api/device/legaldocument/accept")
    Single<Response<Void>> acceptLegalDocument();

}
