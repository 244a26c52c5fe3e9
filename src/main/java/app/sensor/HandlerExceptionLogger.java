/*
 * Coroutine exception handler that records failures rather than rethrowing them. The caller
 * supplies the context key. Each uncaught exception becomes a message made of a fixed prefix plus
 * the exception's own text, and that message is passed, with the throwable, to the shared logger.
 */
package app.sensor;

import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.utilities.GallevoUtil;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class HandlerExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public HandlerExceptionLogger(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        StringBuilder message = GallevoUtil.newStringBuilder("Error in GallevoHandlerDispatcher: ");
        // getMessage can be null, in which case the builder appends the text null.
        message.append(exception.getMessage());
        GallevoUtil.logException("GallevoHandlerDispatcher$$special$$inlined$CoroutineExceptionHandler$1", "handleException", exception, message.toString(), new Object[0]);
    }
}
