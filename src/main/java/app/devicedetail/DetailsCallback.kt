package app.devicedetail

/** The device details as their lists see them. */
interface DetailsCallback
