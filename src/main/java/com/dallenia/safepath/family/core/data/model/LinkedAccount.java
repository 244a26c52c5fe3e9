/*
 * Holds one linked account's name, id, manufacturer string and provision type, with value equality
 * over all four fields and Android Parcel support so instances can pass between components.
 * writeToParcel and the Parcel constructor must keep the same field order (name, id, manufacturer,
 * provisionType), because a parcel carries values only, not field names.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LinkedAccount implements Parcelable {
  public String name;
  public String id;
  public String manufacturer;
  public ProvisionType provisionType;

  public LinkedAccount() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Comparing exact classes rather than using instanceof means a subclass instance never equals
    // a LinkedAccount, which keeps equals symmetric.
    if (o == null || LinkedAccount.class != o.getClass()) {
      return false;
    }

    LinkedAccount that = (LinkedAccount) o;
    // manufacturer is a plain String here and is compared with Objects.equals, while provisionType
    // is an enum compared by identity; a null field matches only null.
    return Objects.equals(name, that.name)
           && Objects.equals(manufacturer, that.manufacturer)
           && Objects.equals(id, that.id)
           && provisionType == that.provisionType;
  }

  public String getId() {
    return id;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public String getName() {
    return name;
  }

  public ProvisionType getProvisionType() {
    return provisionType;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal accounts always hash alike.
    return Objects.hash(name, id, manufacturer, provisionType);
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProvisionType(ProvisionType provisionType) {
    this.provisionType = provisionType;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LinkedAccount{");
    sb.append("name='").append(name).append('\'');
    sb.append("id='").append(id).append('\'');
    sb.append(", manufacturer=").append(manufacturer);
    sb.append(", provisionType=").append(provisionType);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  // provisionType is parcelled by its enum name
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.id);
    dest.writeString(this.manufacturer);
    // Writing the name rather than the ordinal keeps parcels readable if ProvisionType constants
    // are reordered. A null provisionType is written as a null string and reads back as null.
    dest.writeString(this.provisionType == null ? null : this.provisionType.name());
  }

  public LinkedAccount(Parcel in) {
    this.name = in.readString();
    this.id = in.readString();
    this.manufacturer = in.readString();
    String provisionTypeName = in.readString();
    // valueOf throws IllegalArgumentException when the parcelled name matches no current
    // ProvisionType constant, for example after a constant is renamed.
    this.provisionType =
        provisionTypeName == null ? null : ProvisionType.valueOf(provisionTypeName);
  }

  public static final Parcelable.Creator<LinkedAccount> CREATOR =
      new Parcelable.Creator<LinkedAccount>() {
        @Override
        public LinkedAccount createFromParcel(Parcel source) {
          return new LinkedAccount(source);
        }

        @Override
        public LinkedAccount[] newArray(int size) {
          return new LinkedAccount[size];
        }
      };
}
