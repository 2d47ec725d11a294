// Stand-in for CircularProgressBar's direction under its obfuscated name.
package progress

enum class ProgressDirection { TO_RIGHT, TO_LEFT }
