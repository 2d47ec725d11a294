package items

/** a file to cast. */
class ItemAsset
