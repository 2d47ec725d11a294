// Stand-in for Play services Cast's internal client to a Cast device (renamed). There is no Cast
// device here, so every call finds the client not connected.
package castcore;

public class CastContext implements com.google.android.gms.common.api.Api.AnyClient {
    public void createChannel(Object op) {
        throw new IllegalStateException("Not connected to a device");
    }

    public void removeChannel(Object op) {
        throw new IllegalStateException("Not connected to a device");
    }

    public void sendMessage(String namespace, String message, Object op) {
        throw new IllegalStateException("Not connected to a device");
    }
}
