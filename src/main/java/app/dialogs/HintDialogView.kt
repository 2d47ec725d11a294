package app.dialogs

/** The sliding popups (the list popup, the remote chooser) under the name CallbackLambda kind 3 casts to: their hold hides them. */
typealias HintDialogView = app.popup.AnimatedPopupView<*>
