package app.smart

/** Whether the smart (LAN) session is on for the current remote. */
class SmartStatus(val enabled: Boolean)
