/*
 * Runs the step where the user names a device and chooses its avatar. onCreateView reads the name
 * from the arguments and the provisioning properties and device type from the activity intent. It
 * then sets a default no-photo avatar, fills two texts and loads the device image. Tapping the
 * avatar starts ChooseAvatarActivity with request code 4, and onActivityResult stores and shows
 * the chosen avatar. submitDevice gives the avatar and the trimmed name to the host's
 * ProvisionCallbacks. getPresenter handles CLIENT_ERROR locally and passes every other kind to
 * listener.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.ui.BaseFragment;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.network.error.ErrorKind;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.resources2.ResourceIds2;
import app.safezone.provision.upload.AvatarUploader;
import app.safezone.provision.upload.ProvisionCallbacks;
import app.util.DeviceUtils;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter;

import com.bumptech.glide.RequestManager;

import io.reactivex.disposables.Disposable;

public class UsernamePasswordProvisionAddDeviceFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String EXTRA_DEVICE_PROVISION_ADD_DEVICE = "EXTRA_DEVICE_PROVISION_ADD_DEVICE";

    @BindView(ResourceIds2.username_password_provision_add_device_text_view)
    public TextView bottomText;
    @BindView(ResourceIds2.username_password_provision_add_name_text_view)
    public TextView upperText;
    @BindView(ResourceIds2.username_password_provision_add_device_image_view)
    public ImageView deviceImage;
    @BindView(ResourceIds2.username_password_provision_avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(ResourceIds2.username_password_provision_edit_text)
    public EditText nameEditText;
    @BindView(ResourceIds2.username_password_provision_add_device_circular_background)
    public ImageView transparentShapeImageView;
    @BindView(ResourceIds2.username_password_provision_continue_button)
    public Button continueButton;


    /**
     * Not assigned anywhere in this class.
     */
    public UsernamePasswordProvisionPresenter presenter;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public Unbinder unbinder;
    public String deviceProvisionName;
    /**
     * Stays null when the host activity does not implement ProvisionCallbacks, and submitDevice
     * calls it without a check.
     */
    public ProvisionCallbacks provisionCallbacks;
    public RequestManager requestManager;

    /**
     * Set to the default in onCreateView when none is held, and to a chosen avatar in onActivityResult.
     */
    public Avatar avatar;
    public DeviceProvisionProperties provisionProperties;
    public DeviceType deviceType;

    /**
     * The device name goes into the arguments bundle so that it survives fragment recreation.
     */
    public static UsernamePasswordProvisionAddDeviceFragment newInstance(String deviceProvisionName) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_PROVISION_ADD_DEVICE, deviceProvisionName);
        UsernamePasswordProvisionAddDeviceFragment fragment = new UsernamePasswordProvisionAddDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);
        super.onAttach(context);
        if (context instanceof ProvisionCallbacks) {
            provisionCallbacks = (ProvisionCallbacks) context;
        }
    }

    /**
     * For CLIENT_ERROR it fills a MaterialDialog.a with the pairing-error title, a message with the app name
     * inserted, and the OK string, then returns the result of its a(). Every other kind goes to
     * listener, or gives null when listener is unset.
     */
    @Override
    public MaterialDialog getPresenter(ErrorKind errorKind) {
        if (errorKind == ErrorKind.CLIENT_ERROR) {
            // Returns null instead of building anything when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                String message = getString(ResourceIds3.error_pairing_device, getString(ResourceIds3.app_name));
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.title(ResourceIds3.username_password_provision_pairing_error_title);
                builder.content(message);
                builder.positiveText(ResourceIds3.ok);
                return builder.show();
            }
            return null;
        }
        return listener != null ? listener.createPresenter(errorKind) : null;
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.color(StyleResources.SafePath_Toolbar_ColorA_ColorH);
        toolbarBuilder.title(ResourceIds3.invite_add_device);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_username_password_provision_add_device, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Unlike the start fragment, the arguments and extras are read here, so they are read
        // again every time the view is recreated.
        deviceProvisionName = getArguments() != null ? getArguments().getString(EXTRA_DEVICE_PROVISION_ADD_DEVICE) : null;
        Bundle extras = getActivity() != null ? getActivity().getIntent().getExtras() : null;
        provisionProperties = extras != null ? extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
        deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;

        AppHelper.setDrawableLevel(transparentShapeImageView.getDrawable(), 22.0);
        // Request code 4 returns the chosen avatar in onActivityResult
        avatarCircularImageView.setOnClickListener(view1 -> {
            // Sends the avatar held at tap time. That is the default set below unless a choice has
            // already come back.
            Intent intent = new Intent(getActivity(), ChooseAvatarActivity.class);
            intent.putExtra("EXTRA_AVATAR", avatar);
            startActivityForResult(intent, 4);
        });

        // A recreated view shows the avatar already held.
        if (avatar != null) {
            AvatarUtils.loadAvatar(requestManager, avatarCircularImageView, avatar);
        }
        if(getActivity() != null && avatar == null) {
            // Sets the no-photo default only when no avatar is held yet, so a recreated view keeps
            // any avatar chosen earlier.
            avatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(getActivity(), DrawableResources.ic_avatar_nophoto));
        }

        // Each call pairs the pairing text, or null when pairing data is absent, with a fallback
        // string resource and the target view.
        boolean isPairingNull = provisionProperties == null || provisionProperties.getPairing() == null;
        AppHelper.setTextOrDefault(isPairingNull ?
                        null : provisionProperties.getPairing().getTopText(),
                ResourceIds3.username_password_provision_add_device_message, upperText);
        AppHelper.setTextOrDefault(isPairingNull ?
                        null : provisionProperties.getPairing().getBottomText(),
                ResourceIds3.username_password_provision_add_device_message_avatar, bottomText);

        // Only the result image URL is used here, and it is loaded into deviceImage.
        if(provisionProperties != null && provisionProperties.getImageUrls() != null){
            AppHelper.loadDeviceAvatar(
                    requestManager,
                    deviceType,
                    provisionProperties.getImageUrls().getResultImageUrl(),
                    deviceImage);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 4, as used when the chooser is started, with RESULT_OK and
        // non-null data. A cancelled chooser leaves the current avatar unchanged.
        if (data != null && requestCode == 4 && resultCode == com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity.RESULT_OK) {
            avatar = data.getParcelableExtra("EXTRA_AVATAR");
            AvatarUtils.loadAvatar(requestManager, avatarCircularImageView, avatar);
        }
    }

    public void showLoading(Disposable disposable) {
        setProgressVisible(true);
    }

    /**
     * Hides progress, then sends the avatar and the trimmed name. "  Tablet " becomes "Tablet",
     * and a name of only blanks is sent as an empty string.
     */
    public void startLoading(Disposable disposable) {
        showLoading(disposable);
    }

    public void loadingError(Throwable e) {
        showError(e);
    }

    public void submitDevice(){
        setProgressVisible(false);
        provisionCallbacks.onAvatarSaved(avatar, nameEditText.getText().toString().trim());
    }

    /**
     * Hides progress, then sends the mapped ErrorKind through getPresenter, so CLIENT_ERROR takes
     * the local branch.
     */
    public void showError(Throwable e) {
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(e));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * The view is unbound after the superclass call, and then the disposables container is
     * handled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }
}
