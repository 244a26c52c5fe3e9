/*
 * Binds the login fragment's layout to its fields and turns user actions into calls on that
 * fragment. The constructor looks up each required view, stores it in the fragment, attaches text
 * watchers that notify the fragment after every edit, and installs click handlers for the login
 * button and the register and shop links. Pressing login builds a username/password provision from
 * the two fields and runs it through the view model's provision service off the main thread,
 * reporting subscription, success and failure back to the fragment. unbind can run only once; it
 * clears the fragment's view fields and every listener set here.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.data.model.Provision;
import com.dallenia.safepath.family.core.data.model.ProvisionType;
import com.dallenia.safepath.family.core.data.model.UsernamePasswordProvision;
import app.di.factory.AppHelper;
import com.dallenia.safepath.family.core.viewmodel.provision.login.ProvisionLoginViewModel;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class UsernamePasswordProvisionLoginFragment_ViewBinding implements Unbinder {

    public UsernamePasswordProvisionLoginFragment target;
    /**
     * The views and watchers are kept here as well as in the fragment, because unbind nulls the
     * fragment's fields first and still needs these references to remove the listeners.
     */
    public View usernameEditTextView;
    public TextWatcher usernameTextWatcher;
    public View passwordEditTextView;
    public TextWatcher passwordTextWatcher;
    public View loginButtonView;
    /**
     * The two link views have no fragment field; they are held only so unbind can clear their
     * click listeners.
     */
    public View registerLinkView;
    public View shopLinkView;

    public UsernamePasswordProvisionLoginFragment_ViewBinding(final UsernamePasswordProvisionLoginFragment loginFragment,
            View view) {
        this.target = loginFragment;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and handler in that error; castView fails the same way if the view is
        // not an EditText.
        View usernameView = Utils.findRequiredView(view, R.id.username_edit_text, "field 'usernameEditText' and method 'onTextChanged'");
        loginFragment.usernameEditText = Utils.castView(usernameView, R.id.username_edit_text, "field 'usernameEditText'", EditText.class);
        this.usernameEditTextView = usernameView;
        // Only afterTextChanged acts, so the fragment is told once per edit, after the text has
        // changed, and can read the new contents.
        this.usernameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                loginFragment.onTextChanged();
            }
        };
        ((TextView) usernameView).addTextChangedListener(this.usernameTextWatcher);
        // The password field calls the same fragment handler, so a change in either field leads to
        // the same reaction.
        View passwordView = Utils.findRequiredView(view, R.id.password_edit_text, "field 'passwordEditText' and method 'onTextChanged'");
        loginFragment.passwordEditText = Utils.castView(passwordView, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        this.passwordEditTextView = passwordView;
        this.passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                loginFragment.onTextChanged();
            }
        };
        ((TextView) passwordView).addTextChangedListener(this.passwordTextWatcher);
        View loginView = Utils.findRequiredView(view, R.id.login_button, "field 'loginButton' and method 'onNextButtonClicked'");
        loginFragment.loginButton = Utils.castView(loginView, R.id.login_button, "field 'loginButton'", Button.class);
        this.loginButtonView = loginView;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap does not start two provision requests.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UsernamePasswordProvisionLoginFragment fragment = loginFragment;
                // The soft keyboard is hidden through the host activity, then both fields are read
                // as they stand at click time; empty fields still yield a provision with empty
                // strings.
                AppHelper.hideKeyboard(fragment.getActivity());
                Provision provision = new UsernamePasswordProvision(fragment.usernameEditText.getText().toString(),
                        fragment.passwordEditText.getText().toString());
                // The manufacturer depends only on whether deviceProvisionProperties is set: when
                // it is null the provision gets Manufacturer.Unknown whatever
                // fragment.manufacturer holds.
                provision.setManufacturer(fragment.deviceProvisionProperties != null
                        ? fragment.manufacturer
                        : Manufacturer.Unknown);
                ProvisionType type = ProvisionType.UsernamePasswordProvision;
                provision.setType(ProvisionType.valueOf("UsernamePasswordProvision"));
                CompositeDisposable disposables = fragment.disposables;
                ProvisionLoginViewModel viewModel = fragment.viewModel;
                // onProvisionSubscribed runs synchronously during subscribe, on the click's
                // thread, before any result; the provision call itself runs on the io scheduler
                // and success or error is delivered on the ui scheduler. Adding the subscription
                // to the fragment's CompositeDisposable means clearing or disposing that container
                // cancels a request still in flight.
                disposables.add(viewModel.provisionService.provision(provision)
                        .subscribeOn(viewModel.schedulerProvider.io())
                        .observeOn(viewModel.schedulerProvider.ui())
                        .doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) disposable -> {
                            fragment.onProvisionSubscribed(disposable);
                        })
                        .subscribe(result -> fragment.onProvisionSuccess(result),
                                throwable -> fragment.onProvisionError(throwable)));
            }
        });
        // These three views are only looked up and cast; they get no listeners, so unbind just
        // nulls them.
        loginFragment.trackerImage =
                Utils.findRequiredViewAsType(view, R.id.provision_bottom_image_view, "field 'trackerImage'", ImageView.class);
        loginFragment.shopDescription = Utils.findRequiredViewAsType(view, R.id.shop_description, "field 'shopDescription'", TextView.class);
        loginFragment.registerDescription =
                Utils.findRequiredViewAsType(view, R.id.register_description, "field 'registerDescription'", TextView.class);
        View registerView = Utils.findRequiredView(view, R.id.register_link, "method 'onRegisterLinkClicked'");
        this.registerLinkView = registerView;
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UsernamePasswordProvisionLoginFragment fragment = loginFragment;
                // A null, empty or malformed registerUrl fails isValidUrl, and the click then does
                // nothing, with no fallback address.
                if (URLUtil.isValidUrl(fragment.registerUrl)) {
                    fragment.openUrl(fragment.registerUrl);
                }
            }
        });
        View shopView = Utils.findRequiredView(view, R.id.shop_link, "method 'onShopLinkClicked'");
        this.shopLinkView = shopView;
        shopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The null checks short-circuit in order, so getOnboarding is never called on null
                // properties and getShopUrl is never read from a null onboarding.
                UsernamePasswordProvisionLoginFragment fragment = loginFragment;
                // Falls back to the default shop address when no valid onboarding shop URL is present
                fragment.openUrl(fragment.deviceProvisionProperties != null
                        && fragment.deviceProvisionProperties.getOnboarding() != null
                        && URLUtil.isValidUrl(fragment.deviceProvisionProperties.getOnboarding().getShopUrl())
                        ? fragment.deviceProvisionProperties.getOnboarding().getShopUrl()
                        : fragment.getResources().getString(R.string.SHARED_SECRET_PROVISION_SHOP));
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: a second call finds it null and throws.
        UsernamePasswordProvisionLoginFragment sharedSecretProvisionLoginFragment = this.target;
        if (sharedSecretProvisionLoginFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the fragment's view fields are null, so any later use of them from the
        // fragment fails.
        sharedSecretProvisionLoginFragment.usernameEditText = null;
        sharedSecretProvisionLoginFragment.passwordEditText = null;
        sharedSecretProvisionLoginFragment.loginButton = null;
        sharedSecretProvisionLoginFragment.trackerImage = null;
        sharedSecretProvisionLoginFragment.shopDescription = null;
        sharedSecretProvisionLoginFragment.registerDescription = null;
        ((TextView) this.usernameEditTextView).removeTextChangedListener(this.usernameTextWatcher);
        this.usernameTextWatcher = null;
        this.usernameEditTextView = null;
        ((TextView) this.passwordEditTextView).removeTextChangedListener(this.passwordTextWatcher);
        this.passwordTextWatcher = null;
        this.passwordEditTextView = null;
        // Click listeners are removed before the view references are dropped, releasing handlers
        // that capture the fragment.
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.registerLinkView.setOnClickListener(null);
        this.registerLinkView = null;
        this.shopLinkView.setOnClickListener(null);
        this.shopLinkView = null;
    }
}
