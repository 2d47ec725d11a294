package app.base

import androidx.viewbinding.ViewBinding

/** The sliding popup base under the name the status banner uses. */
typealias BaseView = app.popup.AnimatedPopupView<ViewBinding>
