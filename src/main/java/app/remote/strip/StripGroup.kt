package app.remote.strip

/** A group of bank items, titled by a string resource. */
class StripGroup(val titleRes: Int)
