/*
 * Lets the user enter a new phone number for a device and asks the server to send a verification
 * code to it. onCreate picks the device id and builds the PhoneNumberView helper, and onCreateView
 * binds that helper to the inflated layout and restores any number saved earlier.
 * sendVerificationCode is reached from the keyboard Done action or the bound send button. It
 * validates the number, formats it as E.164 and enqueues a change request. The request's listener
 * then either finishes the activity, shows an error, or saves the number and moves on to
 * ChangePhoneNumberVerificationFragment for the same device and number.
 */
package com.dallenia.safepath.family.core.fragments.phonenumber;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import api.ApiClient;
import app.network.error.ErrorKind;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;
import app.family.repository.AppConfiguration;
import app.di.factory.AppHelper;
import com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService;
import app.net.phone.ChangePhoneRequest;
import app.base.ui.BaseFragment;
import app.util.DeviceUtils;


public class ChangePhoneNumberFragment extends BaseFragment {
    @BindView(ResourceIds2.change_phone_number_view_phone_number)
    public View phoneNumberView;

    @BindView(ResourceIds2.change_phone_number_button)
    public Button sendCodeButton;

    /**
     * Passed to the PhoneNumberView helper when onCreate builds it, so it must be set before
     * onCreate runs.
     */
    public AppConfiguration clientFactory;

    public Unbinder unbinder;
    public PhoneNumberView phoneNumberHelper;
    /**
     * Fallback device id, used when the arguments carry no usable EXTRA_DEVICE_UDID.
     */
    public String defaultDeviceUdid;
    public String deviceUdid;

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(ResourceIds3.change_phone_number_fragment_toolbar_title);
        // Pressing up finishes the whole activity rather than popping back to a previous fragment.
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.upButtonEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach and therefore before onCreate, so anything this injection
        // sets is ready when onCreate reads it.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The device id and helper are only set up while the fragment is attached to an activity,
        // because the helper is built from it.
        if (getActivity()!=null) {
            Bundle extras = getArguments();
            // A missing key and an empty string both fall back to defaultDeviceUdid.
            if (extras != null && !TextUtils.isEmpty(extras.getString("EXTRA_DEVICE_UDID"))) {
                deviceUdid = extras.getString("EXTRA_DEVICE_UDID");
            } else {
                deviceUdid = defaultDeviceUdid;
            }
            phoneNumberHelper = new PhoneNumberView(getActivity(), false, clientFactory);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_change_phone_number, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The helper must be bound to the inflated view first, because phoneEditText is read from
        // it below.
        phoneNumberHelper.bindViews(phoneNumberView);
        TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the trimmed text is non-empty, so input of only
                // spaces keeps it disabled.
                sendCodeButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        };
        EditText phoneEditText = phoneNumberHelper.phoneEditText;
        if (phoneEditText != null) {
            phoneEditText.addTextChangedListener(phoneNumberWatcher);
        }

        // Done on the keyboard takes the same path as the send button, and returning true consumes
        // the action.
        phoneNumberHelper.phoneEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendVerificationCode();
                return true;
            }
            return false;
        });

        // Picks up a number that onPending stored under BUNDLE_PHONE_NUMBER, so the field is
        // filled again when the view is recreated.
        Bundle args = getArguments();
        if (args != null) {
            phoneNumberHelper.setPhoneNumber((Phonenumber.PhoneNumber)
                    args.getSerializable("BUNDLE_PHONE_NUMBER"));
        }
        return view;
    }

    public final void sendVerificationCode() {
        // Numbers are only validated on devices with telephony
        if (getActivity() == null || (DeviceUtils.hasPhone(getActivity())
                && !AppHelper.validatePhoneNumber(getContext(), phoneNumberHelper))) {
            return;
        }
        try {
            // Parsing can throw NumberParseException, which is caught at the bottom and logged. In
            // that case no request is built, the keyboard stays open and no progress is shown.
            Phonenumber.PhoneNumber phoneNumber = phoneNumberHelper.parsePhoneNumber();
            // E.164 gives a plus sign, country code and digits only, for example a US number
            // written (555) 123-4567 becomes +15551234567.
            ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest(getActivity(), deviceUdid,
                    PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164),
                    new ChangePhoneRequest.Listener() {
                        @Override
                        public void onError(ErrorKind kind) {
                            setProgressVisible(false);
                            showError(kind);
                        }

                        @Override
                        public void onVerified() {
                            setProgressVisible(false);
                            // The response can arrive after the fragment has left its activity, so
                            // the toast, refresh and finish are skipped in that case.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(),
                                        ResourceIds3.change_phone_number_verification_fragment_success_toast,
                                        Toast.LENGTH_SHORT).show();
                                // A refresh for this device is queued before finishing, so other
                                // screens can pick up the new number.
                                DeviceJobIntentService.enqueueRefresh(getActivity(), deviceUdid);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onPending() {
                            setProgressVisible(false);
                            // Store the entered number so this screen can restore it
                            Bundle arguments = getArguments();
                            if (arguments != null) {
                                try {
                                    // Parses the field again rather than reusing the captured
                                    // value, so the number stored is whatever the field holds when
                                    // the response arrives.
                                    arguments.putSerializable("BUNDLE_PHONE_NUMBER",
                                            phoneNumberHelper.parsePhoneNumber());
                                } catch (NumberParseException e1) {
                                    u.a.a.d.d(e1);
                                }
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            // The verification screen gets the number parsed before the request
                            // was sent, together with the same device id.
                            new FragmentNavigator(getActivity()).showWithTransition(
                                    ChangePhoneNumberVerificationFragment.newInstance(deviceUdid,
                                            phoneNumber),
                                    FragmentNavigator.Transition.SLIDE_HORIZONTAL);
                        }
                    });

            // The keyboard is hidden and progress shown before the call is enqueued, and every
            // listener callback turns progress off again.
            AppHelper.hideKeyboardForView(getActivity(), phoneNumberHelper.phoneEditText);
            setProgressVisible(true);

            // The request object serves as its own callback, and its number and code fields supply
            // the call's arguments.
            ApiClient.createDefault().createApiService()
                    .changePhoneNumber(changePhoneRequest.number, changePhoneRequest.code)
                    .enqueue(changePhoneRequest);
        } catch (NumberParseException e) {
            u.a.a.d.d(e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The binding throws if unbind is called a
        // second time.
        unbinder.unbind();
    }
}
