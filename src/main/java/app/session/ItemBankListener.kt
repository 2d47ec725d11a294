package app.session

/** The item bank's listener: the screen that opened it. */
class ItemBankListener(val host: Any?)
