package app.dialogs

/** The full-screen dialogs (the list dialog) under the name CallbackLambda kind 4 casts to: their hold hides them. */
typealias NoticeDialogView = dialog.DialogViewBase
