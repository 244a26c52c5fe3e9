/*
 * Fetches a localization resource at the given path synchronously and returns its body as a Map. A
 * non-2xx reply stores the mapped error kind in errorType and returns null, so a null result needs
 * errorType to tell it apart from an empty body.
 */
package app.net.request;

import app.di.factory.AppHelper;
import app.net.request.base.BaseRequest;

import api.ApiClient;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

@Deprecated
public class RawMapRequest extends BaseRequest
{
    public String path;
    
    public RawMapRequest(final String path) {
        this.path = path;
    }
    
    @Override
    public Object execute() throws IOException {
        final Response response = ApiClient.createDefault().createApiService().getLocalization(this.path).execute();
        if (!response.isSuccessful()) {
            this.errorType = AppHelper.mapHttpErrorToType(response);
            return null;
        }
        return (Map)response.body();
    }
}
