/*
 * API options built from a SessionBuilder: the device, listener and extras are copied with casts,
 * and each instance gets its own random UUID as sessionId.
 */
package app.cast;

import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.internal.N_2;

import java.util.Arrays;
import java.util.UUID;

import session.SessionBuilder;

public final class SessionParams implements com.google.android.gms.common.api.Api.ApiOptions.HasOptions {

    public final CastDevice device;
    public final Cast.Listener clientListener;
    public final Bundle extras;

    public SessionParams(SessionBuilder builder) {
        // Each cast throws ClassCastException at construction if the builder field holds another
        // type.
        this.device = (CastDevice) builder.device;
        this.clientListener = (Cast.Listener) builder.clientListener;
        this.extras = (Bundle) builder.extras;
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SessionParams)) return false;
        SessionParams i = (SessionParams) o;
        return N_2.n(
                this.device,
                i.device
        ) && N_2.c(
                this.extras,
                i.extras
        ) && N_2.n(
                this.sessionId,
                i.sessionId
        );
    }

    public final String sessionId;

    @Override
    public final int hashCode() {
        // The hash covers device, extras, a fixed 0 and sessionId; clientListener is left out, as
        // it is in equals.
        return Arrays.hashCode(new Object[] {this.device, this.extras, 0, this.sessionId});
    }
}
