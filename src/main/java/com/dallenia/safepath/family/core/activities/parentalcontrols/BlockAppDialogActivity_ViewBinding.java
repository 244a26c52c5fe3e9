/*
 * Binds BlockAppDialogActivity's header, icon, footer and button views and gives the button its
 * click behaviour, which depends on the activity's viewType at click time. For BROWSER the button
 * just goes home. For APP it shows a toast and sends an on-demand authorization request for the
 * activity's udid and packageName. The request runs on the computation scheduler and its results
 * arrive on the main thread in the activity's callbacks. The subscription is added to the
 * activity's disposables, so onDestroy cancels a request that is still pending.
 */
package com.dallenia.safepath.family.core.activities.parentalcontrols;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;

import io.reactivex.functions.Consumer;

public class BlockAppDialogActivity_ViewBinding implements Unbinder {
  public BlockAppDialogActivity target;

  public View requestButtonView;

  public BlockAppDialogActivity_ViewBinding(final BlockAppDialogActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.block_header_title_text_view, "field 'headerTitleTextView'", TextView.class);
    target.headerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.block_header_description_text_view, "field 'headerDescriptionTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.block_icon_image_view, "field 'iconImageView'", ImageView.class);
    target.footerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.block_footer_description_text_view, "field 'footerDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block_footer_button, "field 'requestButton' and method 'requestButtonClicked'");
    target.requestButton = Utils.castView(view, R.id.block_footer_button, "field 'requestButton'", Button.class);
    requestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        BlockAppDialogActivity activity = target;
        // viewType is read at click time, so a view type changed by onNewIntent is honoured.
        if (activity.viewType == BlockAppDialogActivity.ViewType.BROWSER) {
          activity.goHome();
        } else {
          Toast.makeText(activity, R.string.pc_on_demand_request_requesting, Toast.LENGTH_SHORT).show();
          // doOnSubscribe turns on the loading state before the request runs; the response or
          // error callback then turns it off and either shows the result dialog or the error.
          activity.disposables.add(activity.authService.requestOnDemandAuth(new OnDemandAuthRequest.Builder()
                  .udid(activity.udid)
                  .packageName(activity.packageName)
                  .build())
                  .subscribeOn(activity.schedulers.computation())
                  .observeOn(activity.schedulers.mainThread())
                  .doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) disposable -> {
                    activity.onAuthorizationSubscribe(disposable);
                  })
                  .subscribe(response -> activity.onAuthorizationResponse(response), error -> activity.onAuthorizationError(error)));
        }
      }
    });
  }

  @Override
  public void unbind() {
    BlockAppDialogActivity target = this.target;
    // A second unbind finds target null and throws, so this must run exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerTitleTextView = null;
    target.headerDescriptionTextView = null;
    target.iconImageView = null;
    target.footerDescriptionTextView = null;
    target.requestButton = null;

    // Detaching the listener releases the captured activity, so a later click cannot reach it.
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
  }
}
