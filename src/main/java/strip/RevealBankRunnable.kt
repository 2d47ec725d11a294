package strip

/** Puts the bank into its container with the bank's items, less the strip's saved ones (ViewActionRunnable kind 1). */
typealias RevealBankRunnable = app.ui.ViewActionRunnable
