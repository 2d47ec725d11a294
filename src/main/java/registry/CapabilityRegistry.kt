/*
 * A single pref key constant, shared wherever help news is flagged.
 */
package registry

/** Pref keys of the app's features; [helpKey] is true while help has news the user has not seen. */
object CapabilityRegistry {
    const val helpKey = "help_has_news"
}
