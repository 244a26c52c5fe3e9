/*
 * Collects a username and password, keeping the login button enabled only while both fields hold
 * text. onCreate reads the provisioning properties, manufacturer URL, manufacturer and device type
 * from the host activity's intent. onCreateView loads the shop image and fills the button and
 * description texts from the onboarding data, with string resources as defaults. startLoading,
 * onLoginSuccess and loadingError toggle the loading indicator; they then either pass the linked
 * account id to the listener so it can show the device list, or show a mapped error.
 * createErrorDialog gives client errors a dedicated invalid-credentials dialog and hands every
 * other error type to errorDialogFactory.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;

import app.client.shared.family.core.R;
import app.base.ui.BaseFragment;
import app.client.shared.family.core.common.helpers.ProvisionHelper;
import app.network.error.ErrorKind;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionListener;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter;
import app.family.ui.history.ToolbarBuilder;
import com.dallenia.safepath.family.core.viewmodel.provision.login.ProvisionLoginViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class UsernamePasswordProvisionLoginFragment extends BaseFragment {

    @BindView(R.id.username_edit_text)
    public EditText usernameEditText;

    @BindView(R.id.password_edit_text)
    public EditText passwordEditText;

    @BindView(R.id.username_password_provision_next_button)
    public Button loginButton;

    @BindView(R.id.tracker_image)
    public ImageView trackerImage;

    @BindView(R.id.shop_description)
    public TextView shopDescription;

    @BindView(R.id.register_description)
    public TextView registerDescription;

    @Inject
    public UsernamePasswordProvisionPresenter presenter;
    /** The sign-in calls of the login button: the injected presenter. */
    public ProvisionLoginViewModel viewModel;

    @Inject
    public com.bumptech.glide.RequestManager requestManager;

    public UsernamePasswordProvisionListener listener;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public Unbinder unbinder;
    public DeviceProvisionProperties deviceProvisionProperties;
    public String manufacturerUrl;
    /** The register link's address: the manufacturer's. */
    public String registerUrl;
    /**
     * Falls back to Manufacturer.Unknown only when there are no extras; if extras exist but lack
     * this entry, the cast gives null.
     */
    public Manufacturer manufacturer;
    public DeviceType deviceType;

    /**
     * Nothing is trimmed, so a single space counts as text. For example, username "a" with an
     * empty password keeps the button disabled.
     */
    @OnTextChanged
    public void onTextChanged() {
        boolean usernameSize = usernameEditText.getText().length() > 0;
        boolean passwordSizeOk = passwordEditText.getText().length() > 0;
        loginButton.setEnabled(usernameSize && passwordSizeOk);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that presenter and requestManager are ready
        // before the view is built.
        getComponent().inject(this);
        viewModel = presenter;
        super.onAttach(context);

        if (context instanceof UsernamePasswordProvisionListener) {
            listener = (UsernamePasswordProvisionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every value is null, or an empty URL, when the fragment has no activity or the intent
        // has no extras.
        Bundle extras = getActivity() != null ? getActivity().getIntent().getExtras() : null;
        deviceProvisionProperties = extras != null ? (DeviceProvisionProperties) extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
        manufacturerUrl = extras != null ? extras.getString("EXTRA_DEVICE_PROVISION_MANUFACTURER_URL") : "";
        registerUrl = manufacturerUrl;
        manufacturer = extras != null ? (Manufacturer) extras.getSerializable("EXTRA_DEVICE_PROVISION_MANUFACTURER") : Manufacturer.Unknown;
        deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;

        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_username_password_provision_login, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The shop image loads only when image URLs exist; otherwise trackerImage keeps what the
        // layout gives it.
        if (deviceProvisionProperties != null && deviceProvisionProperties.getImageUrls() != null) {
            ProvisionHelper.loadDeviceImage(requestManager, deviceType, deviceProvisionProperties.getImageUrls().getShopImageUrl(), trackerImage);
        }

        // Each of the three texts is null when the properties or their onboarding data are
        // missing, and it is passed to setTextOrDefault together with its default string resource.
        String loginText = deviceProvisionProperties == null || deviceProvisionProperties.getOnboarding() == null ? null : deviceProvisionProperties.getOnboarding().getAddButtonText();
        ProvisionHelper.setTextOrDefault(loginText, R.string.username_password_provision_next_button, loginButton);

        String shopText = deviceProvisionProperties == null || deviceProvisionProperties.getOnboarding() == null ? null : deviceProvisionProperties.getOnboarding().getShopText();
        ProvisionHelper.setTextOrDefault(shopText, R.string.username_password_provision_shop_description, shopDescription);

        String registerText = deviceProvisionProperties == null || deviceProvisionProperties.getOnboarding() == null ? null : deviceProvisionProperties.getOnboarding().getDescriptionText();
        ProvisionHelper.setTextOrDefault(registerText, R.string.username_password_provision_register_description, registerDescription);

        return view;
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        toolbar.setStyle(R.style.SafePath_Toolbar_ColorA_ColorH);
        toolbar.setTitle(R.string.invite_connect);
        toolbar.showBackButton = true;
        toolbar.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    public void openUrl(String url) {
        Uri webPage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        intent.setData(Uri.parse(url));
        // The intent starts only when the fragment is attached and an app can resolve it, which
        // avoids an ActivityNotFoundException.
        if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * The disposable argument is ignored; the method only turns the loading indicator on.
     */
    public void startLoading(Disposable disposable) {
        showLoading(true);
    }

    public void onLoginSuccess(String linkedAccountId) {
        // Loading is hidden before the listener receives the linked account id for the device list
        // step.
        showLoading(false);
        listener.showDeviceList(linkedAccountId);
    }

    public void loadingError(Throwable throwable) {
        showLoading(false);
        showError(ProvisionHelper.toError(throwable));
    }

    public void onProvisionSubscribed(Disposable disposable) {
        startLoading(disposable);
    }

    public void onProvisionSuccess(String linkedAccountId) {
        onLoginSuccess(linkedAccountId);
    }

    public void onProvisionError(Throwable throwable) {
        loadingError(throwable);
    }

    @Override
    public MaterialDialog getPresenter(ErrorKind sequence) {
        // Only CLIENT_ERROR gets this dialog, built from the auth error title, the
        // invalid-credentials message and an ok button. No dialog is returned when the activity is
        // missing or finishing.
        if (sequence == ErrorKind.CLIENT_ERROR) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return null;
            }
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());

            dialog.title(R.string.username_password_provision_auth_error_title);
            dialog.content(R.string.error_invalid_credentials);
            dialog.positiveText(R.string.ok);

            return dialog.show();
        }
        // Every other error type goes to errorDialogFactory, or yields no dialog when that factory
        // is null.
        return super.getPresenter(sequence);
    }
}
