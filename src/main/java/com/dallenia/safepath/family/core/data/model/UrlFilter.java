/*
 * Holds web filter settings: a list of blocked categories and an AndroidBrowser setting. equals
 * and hashCode cover both fields, so two filters with equal browser settings and the same
 * categories compare equal.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

public class UrlFilter {

	public List<BlockedCategory> blockedCategories;

	public AndroidBrowser androidBrowser;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		UrlFilter urlFilter = (UrlFilter) o;
		// List equality depends on order, so the same categories in a different order make the
		// filters unequal.
		return Objects.equals(androidBrowser, urlFilter.androidBrowser)
			   && Objects.equals(blockedCategories, urlFilter.blockedCategories);
	}

	public AndroidBrowser getAndroidBrowser() {
		return androidBrowser;
	}

	public List<BlockedCategory> getBlockedCategories() {
		return blockedCategories;
	}

	@Override
	public int hashCode() {
		return Objects.hash(androidBrowser, blockedCategories);
	}

	public void setAndroidBrowser(AndroidBrowser androidBrowser) {
		this.androidBrowser = androidBrowser;
	}

	public void setBlockedCategories(List<BlockedCategory> blockedCategories) {
		this.blockedCategories = blockedCategories;
	}

	@Override
	public String toString() {
		return "UrlFilter{"
				+ "androidBrowser=" + androidBrowser
				+ ", blockedCategories=" + blockedCategories
				+ '}';
	}
}
