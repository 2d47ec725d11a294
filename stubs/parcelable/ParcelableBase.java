// Stand-in for Play services' AbstractSafeParcelable under a renamed name; hands on to it.
package parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableBase extends AbstractSafeParcelable {
}
