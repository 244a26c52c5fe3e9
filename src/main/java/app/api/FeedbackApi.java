package app.api;

import com.dallenia.safepath.family.core.data.model.Feedback;

import l.d.s_2;

import t.b0;

public interface FeedbackApi {
    @t.j0.n_2("api/feedback")
    s_2<b0<Void>> sendFeedback(@t.j0.a Feedback feedback);
}
