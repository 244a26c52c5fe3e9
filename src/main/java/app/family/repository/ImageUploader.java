/*
 * Uploads raw image bytes and yields the file URL the server returns.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FileUrl;

import io.reactivex.Single;

public interface ImageUploader {

  Single<FileUrl> uploadImage(byte[] fileData);
}
