package app.api;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import l.d.s_2;

import t.b0;

public interface LegalDocumentApi {

    @t.j0.f_2("api/legaldocument")
    s_2<b0<LegalDocument>> getLegalDocument(@t.j0.i_2("Accept-Language") String acceptLanguage);

    @t.j0.n_2("api/device/legaldocument/accept")
    s_2<b0<Void>> acceptLegalDocument();

}
