package app.dialogs

import android.content.Context
import app.popup.alert.AlertPopupView

/** A hint popup; its press (CallbackLambda kind 3) hides it. */
class HintDialogView(context: Context) : AlertPopupView(context)
