package app.api;

import com.dallenia.safepath.family.core.data.model.Avatars;

import l.d.s_2;

import t.b0;

public interface AvatarApi {

    @t.j0.f_2("avatars.json")
    s_2<b0<Avatars>> getAvatars();
}
