// Stand-in for a video-player library's listener dispatcher (obfuscated name): [a] is the player.
package S7

class f(val a: Any)
