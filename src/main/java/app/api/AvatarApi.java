/*
 * Fetches the avatars.json resource, relative to the base URL, as a Single of the HTTP response.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.Avatars;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface AvatarApi {

    @GET("avatars.json")
    Single<Response<Avatars>> getAvatars();
}
