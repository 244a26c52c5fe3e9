package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

/** Maps any error to an empty stream. */
public final class ThrowableToEmptyMapper implements g_2<Throwable, e_2> {
  public static final ThrowableToEmptyMapper INSTANCE = new ThrowableToEmptyMapper();

  private ThrowableToEmptyMapper() {}

  @Override
  public e_2 apply(Throwable e) {
    return e_2.g();
  }
}
