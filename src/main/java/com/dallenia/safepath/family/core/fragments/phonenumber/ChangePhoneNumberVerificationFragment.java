/*
 * Shows the masked new number and takes the verification code for it. newInstance packs the device
 * id and parsed number into arguments, which onCreate reads back. onCreateView builds the title
 * and the description with a coloured resend text, and submitVerificationCode sends the typed
 * code. Enabling the confirm button, resending the code and handling confirm clicks are wired up
 * by the matching view binding, which reads deviceUdid and phoneNumber from this fragment.
 */
package com.dallenia.safepath.family.core.fragments.phonenumber;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import api.ApiClient;
import app.network.error.ErrorKind;
import app.family.ui.history.ToolbarBuilder;
import app.di.factory.AppHelper;
import app.net.phone.VerifyPhoneRequest;
import app.phone.verify.VerificationListener;
import app.base.ui.BaseFragment;

public class ChangePhoneNumberVerificationFragment extends BaseFragment {
    @BindView(ResourceIds2.change_phone_number_verification_title)
    public TextView titleTextView;

    @BindView(ResourceIds2.change_phone_number_verification_opt_edit_text)
    public EditText verificationCodeEditText;

    @BindView(ResourceIds2.change_phone_number_verification_description)
    public TextView descriptionTextView;

    @BindView(ResourceIds2.change_phone_number_verification_button)
    public Button confirmButton;

    public Unbinder unbinder;

    public String deviceUdid;
    public Phonenumber.PhoneNumber phoneNumber;

    /**
     * Uses the key EXTRA_PHONE_NUMBER, not the BUNDLE_PHONE_NUMBER key the previous screen stores
     * for itself. The number travels as a Serializable libphonenumber object.
     */
    public static ChangePhoneNumberVerificationFragment newInstance(String deviceUdid, Phonenumber.PhoneNumber phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", deviceUdid);
        bundle.putSerializable("EXTRA_PHONE_NUMBER", phoneNumber);
        ChangePhoneNumberVerificationFragment fragment = new ChangePhoneNumberVerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(ResourceIds3.change_phone_number_verification_fragment_toolbar_title);
        // As on the previous screen, pressing up finishes the activity, leaving the whole flow at
        // once.
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.upButtonEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            // Without arguments both fields stay null, and the formatting in onCreateView depends
            // on phoneNumber being set.
            deviceUdid = extras.getString("EXTRA_DEVICE_UDID");
            phoneNumber = (Phonenumber.PhoneNumber) extras.getSerializable("EXTRA_PHONE_NUMBER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_change_phone_number_verification, container, false);
        unbinder = ButterKnife.bind(this, view);

        // National format, for example (555) 123-4567 for a US number.
        String phoneNumberRaw = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        // Mask every digit except the last four
        String hiddenPhoneNumber = phoneNumberRaw == null ? null : phoneNumberRaw.replaceAll("\\d(?!\\d{0,3}$)","*");
        // The regex replaces a digit only when it is not followed by zero to three digits and then
        // the end of the string. For (555) 123-4567 this masks 555 and 123 but keeps 4567, giving
        // (***) ***-4567, which is inserted into the title and parsed as HTML.
        titleTextView.setText(Html.fromHtml(getString(ResourceIds3.change_phone_number_verification_fragment_title, hiddenPhoneNumber)));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString resendTextLink = new SpannableString(getString(ResourceIds3.change_phone_number_verification_fragment_description_link));
        // Without a context the resend text keeps the default colour but is still appended.
        if (getContext() != null) {
            resendTextLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorResources.text_primary)), 0, resendTextLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(getString(ResourceIds3.change_phone_number_verification_fragment_description));
        builder.append(' ');
        builder.append(resendTextLink);
        // SPANNABLE keeps the colour span. The click listener is set on the whole description
        // view, so the plain text and the coloured text both trigger a resend.
        descriptionTextView.setText(builder, TextView.BufferType.SPANNABLE);

        // Done on the keyboard submits the code, just like the confirm button.
        verificationCodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitVerificationCode();
                return true;
            }
            return false;
        });
        return view;
    }

    public final void submitVerificationCode() {
        // The code is read exactly as typed, without trimming.
        String verificationCode = verificationCodeEditText.getText().toString();
        // The request shows a right or refused code on the VerificationListener's fragment.
        // Only onError is overridden here, which turns off progress and shows the error kind.
        VerifyPhoneRequest verifyPhoneRequest = new VerifyPhoneRequest(getActivity(), deviceUdid, verificationCode, new VerificationListener(this) {
            @Override
            public void onError(ErrorKind kind) {
                setProgressVisible(false);
                showError(kind);
            }
        });
        AppHelper.hideKeyboardForView(getActivity(), verificationCodeEditText);
        setProgressVisible(true);

        // The request is both the callback and the source of the call's number and code arguments.
        ApiClient.createDefault().createApiService()
                .verifyPhoneNumber(verifyPhoneRequest.number, verifyPhoneRequest.code)
                .enqueue(verifyPhoneRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The binding throws if unbind runs twice.
        unbinder.unbind();
    }
}
