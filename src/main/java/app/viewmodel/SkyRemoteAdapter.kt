package app.viewmodel

/** A remote that drives a Sky box. */
interface SkyRemoteAdapter
