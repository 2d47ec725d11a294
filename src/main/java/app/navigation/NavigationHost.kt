package app.navigation

/** A screen that the learn-more action navigates from. */
interface NavigationHost
