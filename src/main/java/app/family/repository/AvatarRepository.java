package app.family.repository;

import com.dallenia.safepath.family.core.data.model.AvatarGroup;

import java.util.List;

import l.d.b;

public interface AvatarRepository {
    List<AvatarGroup> get();

    b refreshAvatars(boolean force);
}
