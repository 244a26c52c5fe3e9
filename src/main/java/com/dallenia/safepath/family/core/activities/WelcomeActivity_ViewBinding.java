/*
 * Wires the views of a WelcomeActivity layout into its fields and routes their events to its
 * handler methods. It keeps its own reference to each view and listener so unbind can undo every
 * hookup. The constructor finds each required view under source and casts it into the matching
 * activity field. It attaches debouncing click listeners, or for the invite code field a
 * TextWatcher. unbind runs once: it nulls the target, clears the activity's fields, detaches every
 * listener and drops the kept views.
 */
package com.dallenia.safepath.family.core.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.family.client.shared.core.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  public View loginTopView;
  public View loginBottomView;
  public View inviteEditTextView;
  public TextWatcher inviteTextWatcher;
  public View inviteButtonView;
  public View inviteHintView;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description names the field and
    // method that needed the view, so the failure message points to them.
    view = Utils.findRequiredView(source, R.id.welcome_login_button_top, "field 'loginTopButton' and method 'onLoginTopButtonClicked'");
    this.target.loginTopButton = Utils.castView(view, R.id.welcome_login_button_top, "field 'loginTopButton'", Button.class);
    this.loginTopView = view;
    // The debouncing listener ignores a click that lands before the previous one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginTopButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_login_button_bottom, "field 'loginBottomTextView' and method 'onLoginBottomButtonClicked'");
    this.target.loginBottomTextView = Utils.castView(view, R.id.welcome_login_button_bottom, "field 'loginBottomTextView'", TextView.class);
    this.loginBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBottomButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_invite_code_edit_text, "field 'inviteEditText' and method 'onInviteEditTextTextChanged'");
    this.target.inviteEditText = Utils.castView(view, R.id.welcome_invite_code_edit_text, "field 'inviteEditText'", EditText.class);
    this.inviteEditTextView = view;
    // Only afterTextChanged forwards to the activity, and the other two callbacks do nothing. The
    // watcher is kept in a field so unbind can remove this exact instance.
    this.inviteTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onInviteEditTextTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(this.inviteTextWatcher);
    view = Utils.findRequiredView(source, R.id.welcome_invite_button, "field 'inviteButton' and method 'onInviteButtonClicked'");
    this.target.inviteButton = Utils.castView(view, R.id.welcome_invite_button, "field 'inviteButton'", Button.class);
    this.inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteButtonClicked();
      }
    });
    // The hint image has no activity field, only a click handler, so just the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.welcome_invite_hint_image_view, "method 'onHintImageViewClicked'");
    inviteHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintImageViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.loginTopButton = null;
    target.loginBottomTextView = null;
    target.inviteEditText = null;
    target.inviteButton = null;
    loginTopView.setOnClickListener(null);
    loginTopView = null;
    loginBottomView.setOnClickListener(null);
    loginBottomView = null;
    ((TextView) inviteEditTextView).removeTextChangedListener(inviteTextWatcher);
    inviteTextWatcher = null;
    inviteEditTextView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    inviteHintView.setOnClickListener(null);
    inviteHintView = null;
  }
}
