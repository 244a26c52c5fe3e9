/*
 * Base for synchronous requests: executeSafely runs execute and, on any exception, logs it,
 * records the mapped kind in errorType and returns null. executeSafely does not clear errorType
 * first, so a reused request keeps an earlier error.
 */
package app.net.request.base;

import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.io.IOException;

public abstract class BaseRequest<T>
{
    public ErrorKind errorType;
    
    public T executeSafely() {
        try {
            return this.execute();
        }
        catch (Exception ex) {
            u.a.a.d.a(ex, "failed to do request", new Object[0]);
            this.errorType = AppHelper.mapErrorToType(ex);
            return null;
        }
    }
    
    public abstract T execute() throws IOException;
}
