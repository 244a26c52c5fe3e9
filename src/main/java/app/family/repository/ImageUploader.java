package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FileUrl;

import l.d.s_2;

public interface ImageUploader {

  s_2<FileUrl> uploadImage(byte[] fileData);
}
