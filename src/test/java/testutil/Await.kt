/*
 * A condition that is already true returns at once, without running the looper. Otherwise each
 * round advances the main looper by 50 ms and sleeps 20 ms of real time, and the deadline is
 * measured in real time.
 */
package testutil

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper run until [condition] holds, failing with [what] after 20 s. */
fun await(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
