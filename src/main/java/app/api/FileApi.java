package app.api;

import com.dallenia.safepath.family.core.data.model.FileUrl;

import l.d.s_2;

import p.j0;

import t.b0;

public interface FileApi {
    @t.j0.k_2
    @t.j0.n_2("api/file/image")
    s_2<b0<FileUrl>> uploadImage(@t.j0.p_2("file") j0 requestFile);
}
