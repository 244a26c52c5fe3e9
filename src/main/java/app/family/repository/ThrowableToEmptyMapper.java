/*
 * A shared RxJava error handler that turns any Throwable into an empty Flowable. Used with
 * onErrorResumeNext, it makes a failing stream simply complete with no items.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/** Maps any error to an empty stream. */
public final class ThrowableToEmptyMapper implements Function<Throwable, Flowable> {
  /**
   * A single shared instance; the private constructor prevents any others.
   */
  public static final ThrowableToEmptyMapper INSTANCE = new ThrowableToEmptyMapper();

  private ThrowableToEmptyMapper() {}

  @Override
  public Flowable apply(Throwable e) {
    return Flowable.empty();
  }
}
