package app.dialogs

import android.content.Context
import app.popup.alert.AlertPopupView

/** A notice popup; its press (CallbackLambda kind 4) hides it. */
class NoticeDialogView(context: Context) : AlertPopupView(context)
