package app.net.phone;

import android.content.Context;
import android.widget.Toast;

import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberVerificationFragment$VerificationListener;
import com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService;

import i.a.a.g_2;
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
                final ChangePhoneNumberVerificationFragment$VerificationListener listener = (ChangePhoneNumberVerificationFragment$VerificationListener)this.listener;
                listener.this$0.showLoading(false);
                if (null != listener.this$0.getActivity()) {
                    Toast.makeText(listener.this$0.getActivity(), ResourceIds3.change_phone_number_verification_fragment_success_toast, 0).show();
                    DeviceJobIntentService.enqueue(listener.this$0.getActivity(), listener.this$0.device);
                    listener.this$0.getActivity().finish();
                }
            }
            else if (b0.code() == 403) {
                final ChangePhoneNumberVerificationFragment$VerificationListener listener2 = (ChangePhoneNumberVerificationFragment$VerificationListener)this.listener;
                listener2.this$0.showLoading(false);
                if (null != listener2.this$0.getActivity()) {
                    final g_2.a builder = new g_2.a(listener2.this$0.getActivity());
                    builder.a(ResourceIds3.error_invalid_verification_code);
                    builder.c(ResourceIds3.ok);
                    builder.a();
                }
            }
            else {
                this.listener.onError(AppHelper.mapHttpErrorToType(b0));
            }
        }
    }
    
    public interface Listener extends RequestCallback
    {
    }
}
