/*
 * Why a dialog was dismissed. CLOSED is the only reason.
 */
package app.dismiss

enum class DismissReason { CLOSED }
