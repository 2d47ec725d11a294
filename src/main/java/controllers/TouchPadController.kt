package controllers

import bank.BankItemsView

/** The touch pad's strip controller: it owns the open bank palette. */
class TouchPadController {
    var bankItemsView: BankItemsView? = null
}
