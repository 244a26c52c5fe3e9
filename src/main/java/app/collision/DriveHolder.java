/*
 * Mutable holder for one EventRecord in its public tripInfo field.
 */
package app.collision;

import drive.model.EventRecord;

public class DriveHolder {
  public EventRecord tripInfo;
}
