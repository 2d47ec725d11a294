/*
 * Describes one ad break clip by position, id, duration, watched, embedded and expanded flags and
 * a list of break clip ids, and gives it value equality plus two serialized forms. toJson writes a
 * JSON object with times converted from milliseconds to seconds, while writeToParcel writes
 * numbered, size-tagged fields between beginHeader and finishHeader. equals covers all seven
 * fields, while hashCode uses id alone.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import castcore.CastUtils;
import parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdBreakClipInfo extends AbstractSafeParcelable {
    @NonNull public static final Parcelable.Creator<AdBreakClipInfo> CREATOR = new ParcelCreator(4);

    public final long positionMs;
    public final String id;
    public final long durationMs;
    public final boolean isWatched;
    public final String[] breakClipIds;
    public final boolean isEmbedded;
    public final boolean expanded;

    public AdBreakClipInfo(long positionMs, String id, long durationMs, boolean isWatched, String[] breakClipIds, boolean isEmbedded, boolean expanded) {
        this.positionMs = positionMs;
        this.id = id;
        this.durationMs = durationMs;
        this.isWatched = isWatched;
        this.breakClipIds = breakClipIds;
        this.isEmbedded = isEmbedded;
        this.expanded = expanded;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdBreakClipInfo)) return false;
        AdBreakClipInfo i = (AdBreakClipInfo) o;
        // Arrays.equals compares breakClipIds element by element, so two distinct arrays holding
        // the same ids match, two null arrays match, and a null array never matches an empty one.
        return CastUtils.areEqual(this.id, i.id) &&
                this.positionMs == i.positionMs &&
                this.durationMs == i.durationMs &&
                this.isWatched == i.isWatched &&
                Arrays.equals(this.breakClipIds, i.breakClipIds) &&
                this.isEmbedded == i.isEmbedded &&
                this.expanded == i.expanded;
    }

    /**
     * Hashes id alone (0 for a null id). This stays consistent with equals, since equal objects
     * share an id.
     */
    public final int hashCode() {
        return java.util.Objects.hashCode(this.id);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", this.id);
            // Dividing by 1000.0 keeps the fraction: positionMs 15500 becomes 15.5 seconds, where
            // integer division would give 15.
            json.put("position", this.positionMs / 1000.0);
            json.put("isWatched", this.isWatched);
            json.put("isEmbedded", this.isEmbedded);
            json.put("duration", this.durationMs / 1000.0);
            json.put("expanded", this.expanded);
            // A null breakClipIds leaves the key out of the JSON entirely; otherwise the ids are
            // copied in order into a new array.
            if (this.breakClipIds != null) {
                JSONArray jArray = new JSONArray();
                String[] ids = this.breakClipIds;

                for (String id : ids) {
                    jArray.put(id);
                }

                json.put("breakClipIds", jArray);
            }
        } catch (JSONException e) {
            // Whatever was written before the failure is returned
        }

        return json;
    }

    public final void writeToParcel(Parcel out, int flags) {
        // The int returned here must be passed to finishHeader after the last field; each field in
        // between is tagged with its field number, 2 to 8.
        int i = ParcelWriter.beginHeader(20293, out);

        ParcelWriter.writeHeaderWithSize(out, 2, 8);
        out.writeLong(this.positionMs);
        ParcelWriter.writeString(out, 3, this.id, false);
        ParcelWriter.writeHeaderWithSize(out, 4, 8);
        out.writeLong(this.durationMs);
        // Booleans travel as a 4-byte int, 1 or 0, after a header giving size 4, while the longs
        // use size 8.
        ParcelWriter.writeHeaderWithSize(out, 5, 4);
        out.writeInt(this.isWatched ? 1 : 0);
        ParcelWriter.writeStringArray(out, 6, this.breakClipIds, false);
        ParcelWriter.writeHeaderWithSize(out, 7, 4);
        out.writeInt(this.isEmbedded ? 1 : 0);
        ParcelWriter.writeHeaderWithSize(out, 8, 4);
        out.writeInt(this.expanded ? 1 : 0);
        ParcelWriter.finishHeader(i, out);
    }
}
