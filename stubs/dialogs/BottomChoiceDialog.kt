// Stand-in for a Firebase Storage marker interface (renamed).
package dialogs

interface BottomChoiceDialog
