package settingslist

/** The screen that hosts the settings list; the rows start their screens from it. */
interface SettingsListener
