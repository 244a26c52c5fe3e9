/*
 * Declares one Retrofit POST that submits a Feedback object as the request body and expects no
 * response body.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.Feedback;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {
    @POST("api/feedback")
    Single<Response<Void>> sendFeedback(@Body Feedback feedback);
}
