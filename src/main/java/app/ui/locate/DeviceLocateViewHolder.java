/*
 * Shows a locate-now request in a small view: the controller's callbacks set the title text and
 * move the progress bar. Progress, success and failure animate the bar from its current value,
 * while location updates replace the title with an accuracy line whose distance is bold and uses
 * the unit system chosen by DeviceUtils.getUnitSystem.
 */
package app.ui.locate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.UnitSystem;

import app.resources2.ResourceIds2;
import app.ResourceStrings;
import app.locate.LocateNowController;
import app.network.error.ErrorKind;
import app.util.DeviceUtils;

import java.util.Locale;

public class DeviceLocateViewHolder implements LocateNowController.LocateNowListener {

    public final View locateContainer;
    public final TextView titleTextView;
    public final ProgressBar progressBar;
    public final ImageView clearImageView;

    /**
     * Views are looked up once in the given container, and any id that is missing from it leaves
     * that field null.
     */
    public DeviceLocateViewHolder(View containerView) {
        locateContainer = containerView.findViewById(ResourceIds2.locate_container);
        titleTextView = containerView.findViewById(ResourceIds2.locate_title_text_view);
        progressBar = containerView.findViewById(ResourceIds2.locate_progress_bar);
        clearImageView = containerView.findViewById(ResourceIds2.clear_image_view);
    }

    @Override
    public void onFailed(Device device, ErrorKind errorKind) {
        u.a.a.d.a("onLocateNowFailed", new Object[0]);
        titleTextView.setText(ResourceStrings.device_detail_locate_failed);
        // Failure drains the bar from wherever it stood back to 0, and success fills it to 100.
        animateProgress(progressBar, progressBar.getProgress(), 0);
    }

    @Override
    public void onSuccess(Device device, Location location) {
        u.a.a.d.a("onLocateNowSuccess", new Object[0]);
        titleTextView.setText(ResourceStrings.device_detail_locate_success);
        animateProgress(progressBar, progressBar.getProgress(), 100);
    }

    @Override
    public void onLocationUpdate(Device device, Location location) {
        u.a.a.d.a("onLocationUpdate", new Object[0]);
        // The result reads as the accuracy label, a space, and then the bold distance, for example
        // the label followed by 12 meters.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(titleTextView.getContext().getString(ResourceStrings.device_detail_accuracy));
        Context context = titleTextView.getContext();
        String accuracyDistance;
        if (location != null) {
            if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
                // meters to yards
                float accuracyInYards = (float) (location.getAccuracy() * 1.0936133);
                accuracyDistance = String.format(Locale.getDefault(), "%d %s",
                        (int) accuracyInYards, context.getString(ResourceStrings.yards));
            } else {
                // This value is also truncated, so 12.7 m shows as 12.
                int accuracyInMeters = (int) location.getAccuracy();
                accuracyDistance = String.format(Locale.getDefault(), "%d %s",
                        accuracyInMeters, context.getString(ResourceStrings.meters));
            }
        } else {
            // With no location, the unknown text takes the distance slot and is still made bold.
            accuracyDistance = context.getString(ResourceStrings.device_detail_unknown);
        }
        SpannableString accuracyValue = new SpannableString(accuracyDistance);
        // The bold style covers the whole distance text but not the label in front of it.
        accuracyValue.setSpan(new StyleSpan(Typeface.BOLD), 0, accuracyValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(' ');
        stringBuilder.append(accuracyValue);
        titleTextView.setText(stringBuilder);
    }

    @Override
    public void onProgress(Device device, int progress) {
        u.a.a.d.a("onLocateNowProgress: %d", new Object[]{progress});
        animateProgress(progressBar, progressBar.getProgress(), progress);
    }

    public final void animateProgress(final ProgressBar progressBar, int oldProgress, int newProgress) {
        AnimatorSet set = new AnimatorSet();
        // Animates by calling setProgress through the property name, stepping through whole
        // numbers from oldProgress to newProgress over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", oldProgress,
                newProgress);
        set.play(animator);
        set.setStartDelay(0);
        set.setDuration(250).start();
    }

}
