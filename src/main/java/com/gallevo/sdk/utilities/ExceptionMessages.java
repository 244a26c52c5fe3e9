package com.gallevo.sdk.utilities;

/** Builds the SDK's log messages from a prefix and a value or an exception. */
public final class ExceptionMessages {
  private ExceptionMessages() {
  }

  public static String concat(String prefix, long value) {
    return prefix + value;
  }

  public static String concat(StringBuilder prefix, Object value, String suffix) {
    return prefix.append(value).append(suffix).toString();
  }

  public static String withMessage(Throwable e, StringBuilder prefix) {
    return prefix.append(e.getMessage()).toString();
  }

  public static String format(Throwable e, StringBuilder prefix) {
    return prefix.append(e.getMessage()).toString();
  }

  public static String build(Throwable e, StringBuilder prefix) {
    return prefix.append(e.getMessage()).toString();
  }

  public static String build(Class<?> owner, StringBuilder builder, String message) {
    return builder.append(owner.getSimpleName()).append(message).toString();
  }
}
