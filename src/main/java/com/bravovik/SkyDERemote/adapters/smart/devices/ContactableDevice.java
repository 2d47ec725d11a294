/*
 * A mutable bean for a reachable device. Its discovered services are keyed so each key is held
 * once, in insertion order. The service map is created lazily by getServices, which addService
 * calls first so the map exists before it is used. Being transient, the map is left out of
 * serialization that honours the modifier. addService also fills in a missing address or name from
 * the first service that brings one.
 */
package com.bravovik.SkyDERemote.adapters.smart.devices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import services.DiscoveredService;

/** A Sky box the app can reach on the LAN: its name, address, MACs and the services found on it. */
public class ContactableDevice {
    private String name;
    private String ip;
    private List<String> macs = new ArrayList<>();
    private String token;
    private String lastConnectorName;
    private Integer lastConnectedPort;
    /** Found again by each discovery, so not kept with a saved device. */
    protected transient LinkedHashMap<String, DiscoveredService> servicesMap;

    public ContactableDevice() {
    }

    public ContactableDevice(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public List<String> getMacs() { return macs; }
    /**
     * Copies the list, so later changes to the caller's list don't reach the device. getMacs, by
     * contrast, hands out the live list.
     */
    public void setMacs(List<String> macs) { this.macs = new ArrayList<>(macs); }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getLastConnectorName() { return lastConnectorName; }
    public void setLastConnectorName(String lastConnectorName) { this.lastConnectorName = lastConnectorName; }
    public Integer getLastConnectedPort() { return lastConnectedPort; }
    public void setLastConnectedPort(Integer lastConnectedPort) { this.lastConnectedPort = lastConnectedPort; }

    public Collection<DiscoveredService> getServices() {
        if (servicesMap == null) servicesMap = new LinkedHashMap<>();
        // Returns a live view of the map's values, so services added later show up in it.
        return servicesMap.values();
    }

    /**
     * Keeps the service under its key. A device without an address or name takes the service's.
     * Returns false when a service with that key was already kept.
     */
    public boolean addService(DiscoveredService service) {
        getServices();
        if (servicesMap.containsKey(service.getKey())) return false;
        servicesMap.put(service.getKey(), service);
        if (ip == null) ip = service.getIp();
        if (name == null) name = service.getName();
        return true;
    }

    /** Adds the MACs not yet known, after clearing the known ones when replace is set. */
    public void addMacs(List<String> list, boolean replace) {
        if (replace) macs.clear();
        for (String mac : list) {
            // Keeps insertion order and skips duplicates, including ones repeated within the list
            // itself. For example, known [a] plus list [b, a, b] gives [a, b].
            if (!macs.contains(mac)) macs.add(mac);
        }
    }
}
