package databinding

/** The input popup's binding under the name the TV pairing code uses. */
typealias InputDialogBinding = app.databinding.InputDialogBinding
