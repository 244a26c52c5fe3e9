package app.net.request;

import app.di.factory.AppHelper;
import app.net.request.base.BaseRequest;

import api.ApiClient;

import java.io.IOException;
import java.util.Map;

import t.b0;

@Deprecated
public class RawMapRequest extends BaseRequest
{
    public String path;
    
    public RawMapRequest(final String path) {
        this.path = path;
    }
    
    @Override
    public Object execute() throws IOException {
        final b0 response = ApiClient.createDefault().createApiService().getRawMap(this.path).g();
        if (!response.a()) {
            this.errorType = AppHelper.mapHttpErrorToType(response);
            return null;
        }
        return (Map)response.b;
    }
}
