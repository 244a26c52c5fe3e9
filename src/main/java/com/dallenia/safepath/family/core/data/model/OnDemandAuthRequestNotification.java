/*
 * Describes a notification about an on-demand authorization request: its id, NotificationType,
 * date, udid and nested ParentalControlsOnDemandRequest. A Builder fills one instance through the
 * setters, and the class writes itself to an Android Parcel and rebuilds from one. writeToParcel
 * and the Parcel constructor must keep the same order: date, notificationId, type, udid, then the
 * nested request.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.ParentalControlsOnDemandRequest;

import java.util.Date;

public class OnDemandAuthRequestNotification implements Parcelable {
  public String notificationId;
  public NotificationType type;
  public Date date;
  public String udid;
  public ParentalControlsOnDemandRequest parentalControlsOnDemandRequest;

  public Date getDate() {
    return date;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public ParentalControlsOnDemandRequest getParentalControlsOnDemandRequest() {
    return parentalControlsOnDemandRequest;
  }

  public NotificationType getType() {
    return type;
  }

  public String getUdid() {
    return udid;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setParentalControlsOnDemandRequest(
      ParentalControlsOnDemandRequest parentalControlsOnDemandRequest) {
    this.parentalControlsOnDemandRequest = parentalControlsOnDemandRequest;
  }

  public void setType(NotificationType type) {
    this.type = type;
  }

  public void setUdid(String udid) {
    this.udid = udid;
  }

  // Builder Pattern
  public static class Builder {
    /**
     * build returns this same object, so setting values on the builder afterward also changes a
     * notification that was already handed out.
     */
    public OnDemandAuthRequestNotification onDemandAuthRequestNotification;

    public Builder() {
      onDemandAuthRequestNotification = new OnDemandAuthRequestNotification();
    }

    public OnDemandAuthRequestNotification build() {
      return onDemandAuthRequestNotification;
    }

    public Builder date(Date date) {
      onDemandAuthRequestNotification.setDate(date);
      return this;
    }

    public Builder notificationId(String notificationId) {
      onDemandAuthRequestNotification.setNotificationId(notificationId);
      return this;
    }

    public Builder parentalControlsOnDemandRequest(
        ParentalControlsOnDemandRequest parentalControlsOnDemandRequest) {
      onDemandAuthRequestNotification.setParentalControlsOnDemandRequest(parentalControlsOnDemandRequest);
      return this;
    }

    public Builder type(NotificationType type) {
      onDemandAuthRequestNotification.setType(type);
      return this;
    }

    public Builder udid(String udid) {
      onDemandAuthRequestNotification.setUdid(udid);
      return this;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The date is sent as epoch milliseconds, with -1 standing for null.
    dest.writeLong(this.date != null ? this.date.getTime() : -1);
    dest.writeString(this.notificationId);
    // The enum is sent as its ordinal, with -1 for null. Reordering or inserting NotificationType
    // constants therefore changes what a parcel decodes to, so the writer and the reader must
    // share the same enum order.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeString(this.udid);
    // writeParcelable stores the object's class name ahead of its contents so the reader can find
    // its Creator; a null request is written as null.
    dest.writeParcelable(this.parentalControlsOnDemandRequest, flags);
  }

  public OnDemandAuthRequestNotification() {
  }

  public OnDemandAuthRequestNotification(Parcel in) {
    long tmpDate = in.readLong();
    // For example, 5000 becomes a Date 5000 ms after the epoch, while -1 gives null.
    this.date = tmpDate == -1 ? null : new Date(tmpDate);
    this.notificationId = in.readString();
    int tmpType = in.readInt();
    // An ordinal at or beyond NotificationType.values().length throws
    // ArrayIndexOutOfBoundsException.
    this.type = tmpType == -1 ? null : NotificationType.values()[tmpType];
    this.udid = in.readString();
    // The class loader of ParentalControlsOnDemandRequest is passed so that the class name stored
    // in the parcel can be loaded.
    this.parentalControlsOnDemandRequest = in.readParcelable(
        ParentalControlsOnDemandRequest.class.getClassLoader());
  }

  public static final Creator<OnDemandAuthRequestNotification> CREATOR =
      new Creator<OnDemandAuthRequestNotification>() {
        @Override
        public OnDemandAuthRequestNotification createFromParcel(Parcel source) {
          return new OnDemandAuthRequestNotification(source);
        }

        @Override
        public OnDemandAuthRequestNotification[] newArray(int size) {
          return new OnDemandAuthRequestNotification[size];
        }
      };
}
