package settingsui

/** The settings rows' adapter under the name ActionLambda kind 28 uses. */
typealias SettingsItemBinder = settingslist.SettingsAdapter
