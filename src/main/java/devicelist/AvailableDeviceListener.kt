package devicelist

/** A screen that lists the devices a search finds. */
interface AvailableDeviceListener
