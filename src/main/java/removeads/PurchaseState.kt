package removeads

/** What the remove-ads screen shows; its action button buys, reloads, or opens the network settings. */
enum class PurchaseState { DID_NOT_PURCHASE, SERVER_ERROR, NO_CONNECTION, PURCHASED }
