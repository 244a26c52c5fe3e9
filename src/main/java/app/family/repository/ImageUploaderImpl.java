package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FileUrl;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FileApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import l.d.s_2;
import l.d.v;
import l.d.z.g_2;

import p.c0;
import p.j0;

import t.b0;

import u.a.a;

public class ImageUploaderImpl implements ImageUploader {

  public FileApi imageApi;

  public ImageUploaderImpl(FileApi imageApi) {
    this.imageApi = imageApi;
  }

  @Override
  public s_2<FileUrl> uploadImage(byte[] fileData) {
    j0 body = j0.a(fileData, c0.b("image/png"));
    return imageApi.uploadImage(body)
        .a(
            (g_2<b0<FileUrl>, v>) b -> {
              FileUrl response = b.b;
              if (b.a() && response != null) {
                return s_2.b(response);
              } else {
                return s_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
              }
            })
        .f(
            e -> {
              RepositoryException re = new RepositoryException(AppHelper.mapErrorToType(e));
              a.d.d(re);
              return s_2.a(re);
            });
  }
}
