/*
 * The shared error path that every request listener inherits; it receives a mapped ErrorKind.
 */
package app.net.request.base;

import app.network.error.ErrorKind;

public interface RequestCallback
{
    void onError(final ErrorKind p0);
}
