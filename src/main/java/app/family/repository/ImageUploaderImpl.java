/*
 * Uploads image bytes to the file API and returns the FileUrl from the response body. Every
 * failure, whether an HTTP error, an empty body or a transport error, ends as a
 * RepositoryException whose kind comes from mapErrorToType.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FileUrl;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FileApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import u.a.a;

public class ImageUploaderImpl implements ImageUploader {

  public FileApi imageApi;

  public ImageUploaderImpl(FileApi imageApi) {
    this.imageApi = imageApi;
  }

  @Override
  public Single<FileUrl> uploadImage(byte[] fileData) {
    // The body is always labelled image/png, whatever format the bytes are actually in.
    RequestBody body = RequestBody.create(fileData, MediaType.parse("image/png"));
    return imageApi.uploadImage(body)
        .flatMap(
            (Function<Response<FileUrl>, SingleSource<FileUrl>>) b -> {
              FileUrl response = b.body();
              // A successful response with a null body counts as a failure, so a successful result
              // always carries a non-null FileUrl.
              if (b.isSuccessful() && response != null) {
                return Single.just(response);
              } else {
                return Single.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
              }
            })
        .onErrorResumeNext(
            e -> {
              RepositoryException re = new RepositoryException(AppHelper.mapErrorToType(e));
              a.d.d(re);
              return Single.error(re);
            });
  }
}
