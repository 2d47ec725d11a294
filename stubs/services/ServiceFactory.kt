// Stand-in for the bundled TV-control library's device-service class reference (renamed, not
// served): which service type (WebOS, DLNA, Roku …) a kind stands for.
package services

data class ServiceFactory(val kind: Int)
