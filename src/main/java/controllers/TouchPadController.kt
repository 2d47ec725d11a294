/*
 * Holds the open bank palette so that a ControllerCallback of kind 2 can hide it.
 */
package controllers

import app.remote.ui2.BankItemView

/** The touch pad's strip controller: it owns the open bank palette. */
class TouchPadController {
    var bankItemsView: BankItemView? = null
}
