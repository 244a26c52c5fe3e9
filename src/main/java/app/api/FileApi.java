/*
 * Uploads an image as the multipart part named file and returns the FileUrl from the response. The
 * caller builds the RequestBody and sets its media type.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.FileUrl;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileApi {
    @Multipart
    @POST("api/file/image")
    Single<Response<FileUrl>> uploadImage(@Part("file") RequestBody requestFile);
}
