/*
 * Binds the code field, the title, the avatar and the confirm button of
 * FeaturePhoneConfirmCodeActivity, as its @BindView and @OnClick annotations name them (the
 * generated binding is not in the first commit); ButterKnife.bind finds it by name.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.client.android.core.R;

public class FeaturePhoneConfirmCodeActivity_ViewBinding implements Unbinder {
  public FeaturePhoneConfirmCodeActivity target;

  public View confirmCodeView;

  public FeaturePhoneConfirmCodeActivity_ViewBinding(final FeaturePhoneConfirmCodeActivity target, View source) {
    this.target = target;

    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEditText'", EditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    confirmCodeView = Utils.findRequiredView(source, R.id.confirm_code, "method 'confirmCode'");
    confirmCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCode();
      }
    });
  }

  @Override
  public void unbind() {
    FeaturePhoneConfirmCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEditText = null;
    target.titleTextView = null;
    target.avatarCircularImageView = null;
    confirmCodeView.setOnClickListener(null);
    confirmCodeView = null;
  }
}
