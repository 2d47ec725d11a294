// Stand-in for Play services' sign-out handler (renamed): SwitchRunnable kind 19.
package signin

class SignOutHandler(val client: Any)
