/*
 * Stateless singleton Rx consumer that logs each received error through Timber; input that is not
 * a Throwable throws ClassCastException.
 */
package ui.devicestatus;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogger implements Consumer {
  public static final ErrorLogger INSTANCE = new ErrorLogger();

  @Override
  public final void accept(Object obj) {
    Timber.e((Throwable) obj);
  }

  private ErrorLogger() {}
}
