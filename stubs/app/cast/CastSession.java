// Stand-in for Play services Cast's internal session (renamed): its event bus, lock and the API
// client it holds while an op runs.
package app.cast;

import com.google.android.gms.common.api.n_2;

import castcore.EventBus;

public class CastSession {
    public final EventBus eventBus = new EventBus();
    public final Object lock = new Object();
    public final ClientHolder clientHolder = new ClientHolder();

    public static final class ClientHolder {
        public n_2 apiClient;
    }
}
