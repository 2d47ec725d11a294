// Stand-in for the bundled discovery/TV-control library's device service base (renamed, not
// served), as its Java callers see it: the description of the TV it was found on.
package filters;

import device.DeviceRecord;

public abstract class DeviceFilter {
    public DeviceRecord target;
}
