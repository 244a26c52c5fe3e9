/*
 * Sends a user's rating and comment in the background. enqueueFeedback packs them into a
 * SEND_FEEDBACK intent, and handleIntent rebuilds a Feedback and sends it through
 * feedbackRepository.feedbackApi.
 */
package com.dallenia.safepath.family.core.jobintentservices;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dallenia.safepath.family.core.data.model.Feedback;

import app.base.service.LoggedInService;
import app.data.cache.FeedbackRepository;

import io.reactivex.Maybe;

public class FeedbackJobIntentService extends LoggedInService {

    private static final String SEND_FEEDBACK = "SEND_FEEDBACK";
    private static final String EXTRA_RATING = "EXTRA_RATING";
    private static final String EXTRA_COMMENT = "EXTRA_COMMENT";

    public FeedbackRepository feedbackRepository;

    public static void enqueueFeedback(Context context, float rating, String comments) {
        Intent intent = new Intent(context, FeedbackJobIntentService.class);
        intent.setAction(SEND_FEEDBACK);
        // The float rating is cast to int, which drops the fraction: 4.5 is sent as 4 and 0.9 as
        // 0.
        intent.putExtra(EXTRA_RATING, (int) rating);
        intent.putExtra(EXTRA_COMMENT, comments);
        JobIntentService.enqueueWork(context, FeedbackJobIntentService.class, 10024, intent);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();

    }

    @Override
    public void handleIntent(Intent intent) {
        if (SEND_FEEDBACK.equals(intent.getAction())) {
            // 0 is used only if the extra is missing, and enqueueFeedback always sets it.
            int rating = intent.getIntExtra(EXTRA_RATING, 0);
            String comment = intent.getStringExtra(EXTRA_COMMENT);
            Feedback feedback = new Feedback(rating, comment);
            Maybe<?> request = feedbackRepository.update(feedback);
            // A non-null result is the send error. It is passed on and not retried, so feedback
            // that fails to send is not kept.
            Throwable error = request.ignoreElement().blockingGet();
            if (error != null) {
                u.a.a.d.b(error);
            }
        }
    }
}
