/*
 * Contract for reading cached avatar groups and refreshing them, with optional forcing.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.AvatarGroup;

import java.util.List;

import io.reactivex.Completable;

public interface AvatarRepository {
    List<AvatarGroup> get();

    Completable refreshAvatars(boolean force);
}
