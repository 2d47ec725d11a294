// Stand-in for the bundled TV-control library's device service base (renamed, not served; it is
// Connect SDK's DeviceService): the description it was found by, its connected flag, capabilities
// and listeners. The Samsung socket controller sees it as its TvConnectionListener.
package service;

import app.cast.DetectedDevice;
import device.DeviceRecord;
import java.util.List;
import tvconnection.TvConnectionListener;
import util.Tasks;

public abstract class DeviceService extends services.DeviceFilter implements TvConnectionListener {

    /** Told of the service's state: 0 disconnected, 2 connected. */
    public interface StateListener {
        void onStateChanged(DeviceService service, int state);
    }

    public interface ErrorListener {
        void onError(Error error);
    }

    public DeviceRecord record;
    /** The description the service was found by (its manufacturer …): the record. */
    public DeviceRecord service;
    public DetectedDevice detected;
    public boolean connected;
    public StateListener listener;
    public ErrorListener errorListener;

    public DeviceService(DeviceRecord record, DetectedDevice detected) {
        this.record = record;
        this.service = record;
        this.detected = detected;
        target = record;
        setRecord(record);
        updateCapabilities();
    }

    public void setRecord(DeviceRecord record) {
        this.record = record;
        this.service = record;
    }

    public void updateCapabilities() {}

    public void setCapabilities(List<String> capabilities) {
        getCapabilities().clear();
        getCapabilities().addAll(capabilities);
    }

    @Override
    public boolean getLinked() {
        return connected;
    }

    @Override
    public void setLinked(boolean linked) {
        connected = linked;
    }

    @Override
    public void invalidateData() {
        Tasks.post(() -> {
            if (listener != null) listener.onStateChanged(this, 2);
        });
    }

    @Override
    public void onError(Error error) {
        connected = false;
        if (errorListener != null) errorListener.onError(error);
    }

    @Override
    public void onDisconnected() {
        connected = false;
        if (listener != null) listener.onStateChanged(this, 0);
    }
}
