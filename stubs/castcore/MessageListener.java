// Stand-in for Play services Cast's internal message listener (renamed): told when a sent message
// completes.
package castcore;

public interface MessageListener {
    void onRequestComplete(long requestId, int statusCode, Object payload);
}
