// Stand-in for a video-player library's player (obfuscated name): its listeners are told of a video id.
package W7

class g_2(val instance: Any?) {
    interface Listener { fun e(player: Any?, videoId: String) }
    val listeners = ArrayList<Listener>()
}
