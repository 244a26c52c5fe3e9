/*
 * Dagger factory that takes the FileApi from its provider and builds a new ImageUploaderImpl on
 * each get call, so it never hands back the same instance twice.
 */
package app.family.repository;

import app.api.FileApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class that creates a properly initialized {@link ImageUploaderImpl} object.
 */
public final class ProfileRepositoryImplFactory implements Factory {
    public final Provider<FileApi> fileApiProvider;

    public ProfileRepositoryImplFactory(Provider<FileApi> fileApiProvider) {
        this.fileApiProvider = fileApiProvider;
    }

    @Override
    public Object get() {
        FileApi fileApi = fileApiProvider.get();
        return new ImageUploaderImpl(fileApi);
    }
}
