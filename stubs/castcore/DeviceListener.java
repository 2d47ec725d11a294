// Stand-in for Play services Cast's internal message sender (renamed): hands out request ids and
// sends a namespace message.
package castcore;

public interface DeviceListener {
    long nextRequestId();

    void sendMessage(long requestId, String namespace, String message);
}
