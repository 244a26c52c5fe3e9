/*
 * Holds typed references to a ConstraintLayout root and two Buttons taken from an inflated layout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ActionViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    // Takes all eight views but stores only the root and the two buttons; the guideline, icons and
    // text views cannot be reached from this object afterwards.
    public ActionViewBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Guideline actionDivider,
                             @NonNull ImageView actionIcon,
                             @NonNull Button primaryButton,
                             @NonNull TextView panelText,
                             @NonNull ImageView panelTextIcon,
                             @NonNull Button secondaryButton,
                             @NonNull TextView panelTextSecondary) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
