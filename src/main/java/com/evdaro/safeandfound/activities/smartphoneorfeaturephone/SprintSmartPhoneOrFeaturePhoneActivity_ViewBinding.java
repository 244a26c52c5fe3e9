/*
 * Binds the two chooser buttons of the feature-phone-aware subclass on top of the base binding.
 * The superclass constructor runs first and sets up the base bindings. This class then attaches
 * debouncing listeners that call the subclass's overriding click methods. unbind detaches its own
 * listeners before handing over to the superclass unbind.
 */
package com.evdaro.safeandfound.activities.smartphoneorfeaturephone;

import android.view.View;

import com.dallenia.safepath.family.core.activities.invite.SmartPhoneOrFeaturePhoneActivity_ViewBinding;
import com.evdaro.safefound.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SprintSmartPhoneOrFeaturePhoneActivity_ViewBinding extends SmartPhoneOrFeaturePhoneActivity_ViewBinding {
  public SprintSmartPhoneOrFeaturePhoneActivity target;

  public View smartPhoneButton;

  public View featurePhoneButton;

  /**
   * The listeners call the overrides, so a feature-phone tap reaches the price-plan check in the
   * subclass.
   */
  public SprintSmartPhoneOrFeaturePhoneActivity_ViewBinding(final SprintSmartPhoneOrFeaturePhoneActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.smartphone_button, "method 'onClickSmartPhoneView'");
    smartPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmartPhoneView();
      }
    });
    view = Utils.findRequiredView(source, R.id.featurephone_button, "method 'onClickFeaturePhoneView'");
    featurePhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeaturePhoneView();
      }
    });
  }

  @Override
  public void unbind() {
    SprintSmartPhoneOrFeaturePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard makes a second unbind throw before anything else is cleared.
    this.target = null;

    smartPhoneButton.setOnClickListener(null);
    smartPhoneButton = null;
    featurePhoneButton.setOnClickListener(null);
    featurePhoneButton = null;

    // The superclass unbind runs last, after this level's references are released.
    super.unbind();
  }
}
