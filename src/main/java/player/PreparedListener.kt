package player

import android.media.MediaPlayer

// Reports the prepared media duration in seconds
class PreparedListener(private val completion: (Int) -> Unit) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Integer division drops the remainder, so a 61999 ms duration reports 61 seconds.
        completion.invoke(player.duration / 1000)
    }
}
