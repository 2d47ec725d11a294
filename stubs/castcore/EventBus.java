// Stand-in for Play services Cast's internal session event queue (renamed): runs what is submitted
// and keeps the session's message listeners.
package castcore;

import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    public final List<MessageListener> listeners = new ArrayList<>();

    public void submit(Runnable task) {
        task.run();
    }
}
