package connection

/** Hears a remote's connector. */
interface ConnectorListener
