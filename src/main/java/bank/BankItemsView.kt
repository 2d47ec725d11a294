package bank

/** The palette of items that can be put on the touch pad's strip: the item bank. */
typealias BankItemsView = app.remote.ui2.BankItemView
