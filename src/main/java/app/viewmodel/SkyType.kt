package app.viewmodel

/** The Sky box back-ends; its name builds the adapter name "Sky<type>Adapter". */
enum class SkyType { DE }
