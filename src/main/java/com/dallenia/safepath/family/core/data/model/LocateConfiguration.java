/*
 * Declares getters and setters for three int settings of the locate command: interval, process
 * timeout and timeout retries; only the retries setter takes a boxed Integer.
 */
package com.dallenia.safepath.family.core.data.model;

public interface LocateConfiguration {
  int getLocateCommandInterval();

  int getLocateCommandProcessTimeout();

  int getLocateCommandTimeoutRetries();

  void setLocateCommandInterval(int locationCommandInterval);

  void setLocateCommandProcessTimeout(int locationCommandProcessTimeout);

  void setLocateCommandTimeoutRetries(Integer locationCommandTimeoutRetries);
}
