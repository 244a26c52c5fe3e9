package app.di.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.exception.RequestErrorException;

import app.resources3.StringResources;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A failed request's HTTP status becomes an error kind, and the kind the message a screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppHelperErrorMessageTest {

    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory((GsonConverterFactory) new RetrofitGsonConverterProvider(com.google.gson.Gson::new).get()).build();

    private String messageFor(Throwable error) {
        Context context = RuntimeEnvironment.getApplication();
        return AppHelper.getErrorMessage(context, AppHelper.mapErrorToType(error));
    }

    private String messageForStatus(int code) {
        Response<?> response = Response.error(code, ResponseBody.create(MediaType.get("application/json"), "{}"));
        return messageFor(AppHelper.mapResponseError(response, retrofit));
    }

    private String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void statusCodesShowTheirMessages() {
        assertEquals(text(StringResources.error_authentication), messageForStatus(401));
        assertEquals(text(StringResources.error_force_logout), messageForStatus(404));
        assertEquals(text(StringResources.error_billing_expired_account), messageForStatus(402));
        assertEquals(text(StringResources.error_billing_priceplan_limit), messageForStatus(602));
        assertEquals(text(StringResources.error_to_many_requests), messageForStatus(429));
        assertEquals(text(StringResources.error_server), messageForStatus(503));
        assertEquals(text(StringResources.error_unknown), messageForStatus(418));
    }

    @Test
    public void badRequestCarriesTheServersErrorAndNoNetworkIsSaidSo() {
        Response<?> response = Response.error(400, ResponseBody.create(MediaType.get("application/json"), "{}"));
        assertTrue(AppHelper.mapResponseError(response, retrofit) instanceof RequestErrorException);
        assertEquals(text(StringResources.error_no_connection), messageFor(new IOException("offline")));
        assertEquals(text(StringResources.error_unknown), messageFor(new RepositoryException(new IllegalStateException())));
    }
}
