/*
 * Carries an app-blocking settings update between Android components as a Parcelable. It holds a
 * block mode and two lists of Long values, apps and enabledPeriods. writeToParcel and the private
 * constructor must use the same field order.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAppSettingsUpdate implements Parcelable {

	public AppBlockMode mode;
	public List<Long> apps = new ArrayList<>();
	public List<Long> enabledPeriods = new ArrayList<>();

	public WhiteListAppSettingsUpdate() {
	}

	private WhiteListAppSettingsUpdate(Parcel in) {
		int tmpMode = in.readInt();
		// -1 stands for a null mode; any other value is an ordinal. A parcel therefore decodes
		// correctly only with the same AppBlockMode constant order that wrote it.
		this.mode = tmpMode == - 1 ? null : AppBlockMode.values()[tmpMode];
		this.apps = new ArrayList<>();
		// readList fills the new list in the order writeList wrote it; the Long class loader is
		// used for the elements.
		in.readList(this.apps, Long.class.getClassLoader());
		this.enabledPeriods = new ArrayList<>();
		in.readList(this.enabledPeriods, Long.class.getClassLoader());
	}

	public static final Creator<WhiteListAppSettingsUpdate> CREATOR = new Creator<WhiteListAppSettingsUpdate>() {
		@Override
		public WhiteListAppSettingsUpdate createFromParcel(Parcel source) {
			return new WhiteListAppSettingsUpdate(source);
		}

		@Override
		public WhiteListAppSettingsUpdate[] newArray(int size) {
			return new WhiteListAppSettingsUpdate[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order of mode, apps and enabledPeriods must match the private constructor.
		dest.writeInt(this.mode == null ? - 1 : this.mode.ordinal());
		dest.writeList(this.apps);
		dest.writeList(this.enabledPeriods);
	}
}
