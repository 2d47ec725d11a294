package app.remote

/** The TV service type (services.DeviceFilter) under the name the pairing callback uses. */
typealias DeviceFilter = services.DeviceFilter
