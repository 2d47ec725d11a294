/*
 * Serves two roles fixed by kind at construction. Kind 0 sends namespace messages through an API
 * client and hands out rising request ids. Kind 1 records a device by UUID and detection time,
 * round-trips through JSON, and can drop matching entries from a registry's group. The three
 * shared fields change type with kind, so each method's casts assume the matching kind.
 */
package app.cast;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import castcore.DeviceListener;
import com.google.android.gms.common.api.n_2;
import devices.DeviceEntry;
import devices.DeviceGroup;
import filters.DeviceFilter;
import registry.DeviceRegistry;

// Kind 0 sends messages through a session, kind 1 records a detected device.
public class DetectedDevice implements DeviceListener {

    // CastSession for kind 0, DeviceRegistry for kind 1
    public Object owner;

    // UUID string for kind 1, API client for kind 0
    public Object uuid;

    // Last detection time for kind 1, last request id for kind 0
    public long lastDetection;

    @Override
    public long nextRequestId() {
        long next;
        // Pre-increments: after the session constructor sets 0, the first id returned is 1, then
        // 2.
        lastDetection = next = lastDetection + 1;
        return next;
    }

    public final int kind;

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return (String) uuid;
            default:
                return super.toString();
        }
    }

    public DetectedDevice() {
        this.kind = 1;
    }

    public DetectedDevice(String UUID) {
        this.kind = 1;
        this.lastDetection = Long.MAX_VALUE;
        this.uuid = UUID;
    }

    public DetectedDevice(CastSession session) {
        this.kind = 0;
        this.owner = session;
        this.lastDetection = 0L;
    }

    public DetectedDevice(JSONObject json) {
        this.kind = 1;
        // optString and optLong return defaults instead of throwing when a key is missing, so this
        // MAX_VALUE is always overwritten, with 0 when lastDetection is absent.
        this.lastDetection = Long.MAX_VALUE;

        this.uuid = json.optString("UUID");

        long d = json.optLong("lastDetection");

        this.lastDetection = d;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("class", this.getClass().getSimpleName());

            json.put("lastDetection", this.lastDetection);

            // Kind 1 only: on a kind 0 device holding an API client, this cast throws
            // ClassCastException, which the JSONException handler does not catch.
            Object uuid = (String) this.uuid;

            json.put("UUID", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * For each registry entry, looks for a filter whose target id equals this UUID and removes
     * every matching entry from the group, leaving the entries map untouched. Nothing happens when
     * owner or group is null.
     */
    public void removeMatchingDevice() {
        DeviceRegistry discoverer = (DeviceRegistry) this.owner;
        if (discoverer != null) {
            DeviceGroup deviceGroup = discoverer.group;
            if (deviceGroup != null) {
                for (DeviceEntry deviceEntry : (Collection<DeviceEntry>) discoverer.entries.values()) {
                    String string = (String) this.uuid;
                    Iterator iterator = deviceEntry.getFilters().iterator();
                    DeviceFilter match = null;
                    while (iterator.hasNext()) {
                        DeviceFilter filter = (DeviceFilter) iterator.next();
                        if (filter.target.id.equals(string)) {
                            match = filter;
                            break;
                        }
                    }
                    if (match != null) {
                        deviceGroup.remove(deviceEntry);
                    }
                }
            }
        }
    }

    /**
     * Passes a SendMessageOp built from the client, namespace and message to the client, then sets
     * a StatusCallback for this device and requestId on the returned value, so a failed send
     * reaches the session's listeners.
     */
    @Override
    public void sendMessage(long requestId, String namespace, String message) {
        n_2 apiClient = (n_2) this.uuid;

        if (apiClient == null) {
            throw new IllegalStateException("No GoogleApiClient available");
        } else {
            apiClient.b(
                    new SendMessageOp(
                            apiClient,
                            namespace,
                            message
                    )
            ).setResultCallback(
                    new StatusCallback(
                            this,
                            requestId
                    )
            );
        }
    }
}
