/*
 * Handles the reply to a phone verification by driving the UI directly through the listener, which
 * it casts to VerificationListener to reach its fragment. On success it hides progress, shows a
 * toast, queues a device refresh for the fragment's device and finishes the activity. On 403 it
 * hides progress and shows an invalid-code dialog. Other statuses go to onError with a mapped
 * kind.
 */
package app.net.phone;

import android.content.Context;
import android.widget.Toast;

import app.phone.verify.VerificationListener;
import com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService;

import com.afollestad.materialdialogs.MaterialDialog;
import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;
import app.resources2.ResourceIds3;

import retrofit2.Response;
import retrofit2.Call;

public class VerifyPhoneRequest extends CallbackRequest<Void>
{
    public Listener listener;
    public String number;
    public String code;
    
    public VerifyPhoneRequest(final Context context, final String number, final String code, final Listener listener) {
        super(context, listener);
        this.number = number;
        this.code = code;
        this.listener = listener;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (null != this.listener) {
            if (b0.isSuccessful()) {
                // The listener passed to the constructor must be a VerificationListener; any other
                // implementation fails this cast with a ClassCastException.
                final VerificationListener listener = (VerificationListener)this.listener;
                listener.fragment.setProgressVisible(false);
                // A null activity means the fragment is not attached, so the toast, refresh and
                // finish are skipped, though progress is already hidden.
                if (null != listener.fragment.getActivity()) {
                    Toast.makeText(listener.fragment.getActivity(), ResourceIds3.change_phone_number_verification_fragment_success_toast, Toast.LENGTH_SHORT).show();
                    DeviceJobIntentService.enqueueRefresh(listener.fragment.getActivity(), listener.fragment.deviceUdid);
                    listener.fragment.getActivity().finish();
                }
            }
            else if (b0.code() == 403) {
                final VerificationListener listener2 = (VerificationListener)this.listener;
                listener2.fragment.setProgressVisible(false);
                if (null != listener2.fragment.getActivity()) {
                    final MaterialDialog.Builder builder = new MaterialDialog.Builder(listener2.fragment.getActivity());
                    builder.content(ResourceIds3.error_invalid_verification_code);
                    builder.positiveText(ResourceIds3.ok);
                    builder.show();
                }
            }
            else {
                this.listener.onError(AppHelper.mapHttpErrorToType(b0));
            }
        }
    }
    
    /**
     * Declares no methods of its own; it only names the listener type this request accepts, beyond
     * the inherited onError.
     */
    public interface Listener extends RequestCallback
    {
    }
}
