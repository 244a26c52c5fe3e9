/*
 * Switches a screen between empty, loading and error placeholders found in rootView by fixed ids.
 * showEmpty and showError each make their own container visible, hide the other two, and fill in
 * that container's text and image. Any container missing from the layout is null and is skipped,
 * and the loading state is shown by calling setContainerVisibility(false, true, false).
 */
package app.family.ui.history;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.IdResources;

public class ViewStateController {
    public final View emptyContainer;
    public final View loadingContainer;
    public final View errorContainer;

    public ViewStateController(View rootView) {
        this.emptyContainer = rootView.findViewById(IdResources.view_empty_container);
        this.loadingContainer = rootView.findViewById(IdResources.view_loading_container);
        this.errorContainer = rootView.findViewById(IdResources.view_error_container);
    }

    public void showEmpty(int textResId, int imageResId) {
        setContainerVisibility(true, false, false);
        if (this.emptyContainer != null) {
            TextView text = this.emptyContainer.findViewById(IdResources.view_empty_text_view);
            // A text id of -1 leaves the layout's own text in place.
            if (text != null && textResId != -1) {
                text.setText(textResId);
            }
            ImageView image = this.emptyContainer.findViewById(IdResources.view_empty_image_view);
            // The image is set and shown only when an id is given; with -1 its visibility stays as
            // the layout had it.
            if (image != null && imageResId != -1) {
                image.setImageResource(imageResId);
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showError(CharSequence text, int imageResId) {
        setContainerVisibility(false, false, true);
        if (this.errorContainer != null) {
            TextView message = this.errorContainer.findViewById(IdResources.view_error_text_view);
            if (message != null) {
                // Null or empty text keeps the message already in the view. LinkMovementMethod
                // makes link spans in a Spanned message clickable.
                if (!TextUtils.isEmpty(text)) {
                    message.setMovementMethod(LinkMovementMethod.getInstance());
                    message.setText(text);
                }
            }
            ImageView image = this.errorContainer.findViewById(IdResources.view_error_image_view);
            if (image != null && imageResId != -1) {
                image.setImageResource(imageResId);
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each container is handled on its own; passing all false hides all three.
     */
    public final void setContainerVisibility(boolean isEmpty, boolean isLoading, boolean isError) {
        if (this.emptyContainer != null) {
            this.emptyContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        if (this.loadingContainer != null) {
            this.loadingContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if (this.errorContainer != null) {
            this.errorContainer.setVisibility(isError ? View.VISIBLE : View.GONE);
        }
    }
}
