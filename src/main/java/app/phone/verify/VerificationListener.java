/*
 * Receives the outcome of both change-phone and verify-phone requests and shows it on one
 * verification fragment, hiding its progress indicator first in every case. Errors go to the
 * fragment's getPresenter with their ErrorKind. Verification shows a success toast, enqueues a
 * device refresh for the fragment's deviceUdid and finishes the activity, while pending only shows
 * a sent toast.
 */
package app.phone.verify;

import android.widget.Toast;

import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberVerificationFragment;
import com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService;

import app.core.Strings;
import app.net.phone.ChangePhoneRequest;
import app.net.phone.VerifyPhoneRequest;
import app.network.error.ErrorKind;

public class VerificationListener implements ChangePhoneRequest.Listener, VerifyPhoneRequest.Listener {
    public final ChangePhoneNumberVerificationFragment fragment;

    public VerificationListener(ChangePhoneNumberVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorKind error) {
        this.fragment.setProgressVisible(false);
        this.fragment.getPresenter(error);
    }

    @Override
    public void onVerified() {
        this.fragment.setProgressVisible(false);
        // getActivity is null once the fragment is detached, so a late answer then does nothing
        // beyond hiding progress.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), Strings.change_phone_number_verification_fragment_success_toast, Toast.LENGTH_SHORT).show();
            // Enqueued before finish(), while the activity used as the context is still running.
            DeviceJobIntentService.enqueueRefresh(this.fragment.getActivity(), this.fragment.deviceUdid);
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public void onPending() {
        this.fragment.setProgressVisible(false);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), Strings.change_phone_number_verification_fragment_sent_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
