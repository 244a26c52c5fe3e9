/*
 * CoroutineScope whose context is built once from a ScopeInputs' dispatcher, job and exception
 * handler and then returned unchanged by every getCoroutineContext call.
 */
package app.sensor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeContext implements CoroutineScope {

    public final CoroutineContext scopeContext;

    public ScopeContext(ScopeInputs scopeInputs) {
        this.scopeContext = scopeInputs.dispatcher.plus(scopeInputs.job).plus(scopeInputs.exceptionHandler);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scopeContext;
    }
}
