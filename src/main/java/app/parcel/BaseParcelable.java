package app.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The base the app's safe-parcel records (app.dataitem) extend: Play services' AbstractSafeParcelable
 * under the name they use.
 */
public abstract class BaseParcelable extends AbstractSafeParcelable {
}
