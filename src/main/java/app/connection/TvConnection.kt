/*
 * Holds one set of untyped fields that different groups of methods read as different types. After
 * the AnimationTarget constructor, store is a map of keyframe holders: putFloatKeyframes and
 * putIntKeyframes fill it, and buildAnimator turns it into a looping ObjectAnimator.
 * acquireConnection and pruneLeakedCalls instead work with RealConnection objects, and close
 * treats target as a Socket and store as a DataOutputStream. sendKeyCode and checkResponse write
 * byte frames through sendData. The field time serves as the animation duration, as the amount
 * pruneLeakedCalls backdates by, and as the time of the last successful key send, so each instance
 * must stick to the methods matching how its fields were set.
 */
package app.connection

import Ba.Platform
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import app.animation.AnimationTarget
import app.connection2.CheckResult
import app.connection2.CommandWriter
import app.interpolation.TimingInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ta.Address
import xa.CallReference
import xa.RealCall
import xa.RealConnection
import java.io.DataOutputStream
import java.lang.ref.Reference
import java.net.Socket
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.floor

class TvConnection {

    /**
     * Read as an Interpolator by buildAnimator, and null until setTimingInterpolator runs. Passing
     * null to the animator gives linear interpolation.
     */
    var interpolator: Any? = null
    /**
     * Set to 2000 by the animation constructor and used as the animator duration in milliseconds.
     * sendKeyCode overwrites it with the wall-clock millis of the last successful send, and
     * pruneLeakedCalls subtracts it from nowNanos.
     */
    var time: Long = 0
    /**
     * Start index into each holder's fractions in buildAnimator, and the count of leading bytes
     * checkResponse echoes back. It must stay below every holder's fraction count or buildAnimator
     * throws.
     */
    var offset: Int = 0
    /**
     * A HashMap of keyframe holders keyed by property name after the animation constructor. Other
     * methods cast it to a connection queue or an output stream, so a cast that does not match
     * throws ClassCastException, which is caught only in close.
     */
    var store: Any? = null
    /**
     * The AnimationTarget that buildAnimator drives, or the Socket that close shuts.
     */
    var target: Any? = null

    /** The stream that the key frames and handshake replies are written to. */
    var outputStream: DataOutputStream? = null

    /** Where the handshake echo starts: the same field as [offset]. */
    var startIndex: Int
        get() = offset
        set(value) { offset = value }

    /**
     * Sets a 2 second duration and an empty keyframe map, which the put and build methods rely on.
     */
    constructor(target: AnimationTarget) {
        time = 2000L
        offset = 0
        store = HashMap<String, KeyframeHolder<*>>()
        this.target = target
    }

    /**
     * Leaves store and target null and time and offset at zero, so both must be assigned before
     * any method that casts them.
     */
    constructor()

    /**
     * Replies of 24 bytes or more count as sufficient. A shorter reply has its first offset bytes
     * sent back and flushed on the IO dispatcher, and offset drops to 1, so later short replies
     * echo only their first byte. Example: a 10-byte reply with offset 4 sends bytes 0 to 3 and
     * returns NOT_READY, while offset 0 returns EXCEPTION without sending. Any thrown exception,
     * such as offset exceeding the reply length, also gives EXCEPTION.
     */
    suspend fun checkResponse(byteArray: ByteArray): CheckResult =
        try {
            if (byteArray.size < 24) {
                if (offset - 1 >= 0) {
                    val dataToSend = byteArray.copyOfRange(0, offset)
                    offset = 1
                    withContext(Dispatchers.IO) {
                        sendData(
                            dataToSend,
                            true
                        )
                    }
                    CheckResult.NOT_READY
                } else {
                    CheckResult.EXCEPTION
                }
            } else {
                CheckResult.SUFFICIENT
            }
        } catch (e: Exception) {
            CheckResult.EXCEPTION
        }

    @Suppress("UNCHECKED_CAST")
    fun buildAnimator(): ObjectAnimator {
        // This cast holds only for instances built with the AnimationTarget constructor.
        val frames = store as HashMap<String, KeyframeHolder<*>>
        val interpolatedHolderList = mutableListOf<PropertyValuesHolder>()
        for (value in frames.values) {
            // The array is sized by fractions while the loop fills values.size slots. The put
            // methods reject unequal lengths, so every slot gets filled.
            val keyframes = arrayOfNulls<Keyframe>(value.fractions.size)
            // Every keyframe is measured from the fraction at the start offset
            val previousFraction = value.fractions[offset]
            // Walks n frames starting at offset and wraps valueIndex with %, so the animation
            // begins at the keyframe at offset. A negative difference after the wrap is shifted
            // forward by the last fraction. With fractions [0, 0.5, 1] and offset 1, the values at
            // indices 1, 2 and 0 get fractions 0, 0.5 and 1 + (0 - 0.5) = 0.5.
            for (index in offset until value.values.size + offset) {
                val frameIndex = index - offset
                val valueIndex = index % value.values.size
                val fraction = value.fractions[valueIndex] - previousFraction
                keyframes[frameIndex] = when (value) {
                    is IntKeyframeHolder -> Keyframe.ofInt(
                        if (fraction >= 0) fraction else value.fractions.last() + fraction,
                        value.values[valueIndex]
                    )

                    is FloatKeyframeHolder -> Keyframe.ofFloat(
                        if (fraction >= 0) fraction else value.fractions.last() + fraction,
                        value.values[valueIndex]
                    )

                    else -> Keyframe.ofObject(
                        if (fraction >= 0) fraction else value.fractions.last() + fraction,
                        value.values[valueIndex]
                    )
                }
            }
            // Each holder becomes one PropertyValuesHolder under its own property.
            interpolatedHolderList.add(
                PropertyValuesHolder.ofKeyframe(
                    value.property,
                    *keyframes
                )
            )
        }
        // All property holders animate the same target together, sharing one duration and
        // interpolator.
        return ObjectAnimator.ofPropertyValuesHolder(
            target as AnimationTarget?,
            *interpolatedHolderList.toTypedArray()
        ).apply {
            duration = time
            // The animation loops until cancelled.
            repeatCount = ValueAnimator.INFINITE
            // Qualified with this@TvConnection because inside apply the bare name is the
            // animator's own interpolator property.
            interpolator = this@TvConnection.interpolator as Interpolator?
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun acquireConnection(
        address: Address,
        call: RealCall,
        routes: List<*>?,
        requireMultiplexed: Boolean
    ): Boolean {
        // Returns at the first connection that passes both checks while its lock is held.
        // return@synchronized only leaves the lock block, so a rejected connection lets the loop
        // move on to the next one.
        for (connection in store as ConcurrentLinkedQueue<RealConnection>) {
            synchronized(connection) {
                // When requireMultiplexed is set, connections whose g is null are skipped.
                if (requireMultiplexed && connection.g == null) return@synchronized
                // A connection is also skipped when i rejects the address and routes.
                if (!connection.i(address, routes)) return@synchronized
                // The hand-off to the call happens under the same lock as the checks.
                call.b(connection)
                return true
            }
        }

        // Nothing matched, which includes an empty queue.
        return false
    }

    /**
     * Uses the cubic curve with control points (0.42, 0) and (0.58, 1), the standard ease-in-out
     * shape, and stores the given values on the TimingInterpolator. The result replaces any
     * earlier interpolator and only affects later buildAnimator calls.
     */
    fun setTimingInterpolator(vararg values: Float) {
        interpolator = TimingInterpolator(PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)).apply {
            this.values = values
        }
    }

    /**
     * Stores a float track keyed by property.name, so a later call from either put method with the
     * same name replaces it.
     */
    @Suppress("UNCHECKED_CAST")
    fun putFloatKeyframes(fractions: FloatArray, property: AnimatedProperty, values: Array<Float>) {
        // Equal lengths are required because buildAnimator pairs fractions and values by index.
        if (fractions.size != values.size) {
            throw IllegalStateException(
                String.format(
                    Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractions.size,
                    values.size
                )
            )
        }
        (store as HashMap<String, KeyframeHolder<*>>)[property.name] =
            FloatKeyframeHolder(fractions, property, values)
    }

    /**
     * Int counterpart of putFloatKeyframes, with the same length check and the same replacement by
     * name.
     */
    @Suppress("UNCHECKED_CAST")
    fun putIntKeyframes(fractions: FloatArray, property: AnimatedProperty, values: Array<Int>) {
        if (fractions.size != values.size) {
            throw IllegalStateException(
                String.format(
                    Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractions.size,
                    values.size
                )
            )
        }
        (store as HashMap<String, KeyframeHolder<*>>)[property.name] =
            IntKeyframeHolder(fractions, property, values)
    }

    /**
     * Scans the connection's reference list p. Each cleared reference is reported through
     * Platform.a.j with a message naming b_2.a.i, removed from the list, and causes j to be set.
     * Returns how many references remain.
     */
    fun pruneLeakedCalls(connection: RealConnection, nowNanos: Long): Int {

        val references = connection.p

        var i = 0
        // i advances only past live references, because removeAt shifts the next element into
        // index i.
        while (i < references.size) {
            val reference = references[i] as Reference<*>
            if (reference.get() != null) {
                i++
                continue
            }

            // Only cleared entries are cast, so each of those must be a CallReference.
            val callReference = reference as CallReference
            val message = "A connection to ${connection.b_2.a.i} was leaked. Did you forget to close a response body?"

            Platform.a.j(callReference.a, message)

            references.removeAt(i)
            connection.j = true

            // If this was the last allocation, the connection is eligible for immediate eviction.
            if (references.isEmpty()) {
                // Backdates q by time. With nowNanos 5000 and time 2000, q becomes 3000.
                connection.q = nowNanos - time
                return 0
            }
        }

        return references.size
    }

    /**
     * Each close runs in its own try, so a failure closing the socket still lets the stream close.
     * A null target throws inside the try and its stack trace is printed.
     */
    fun close() {
        try {
            (target as Socket?)!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception here is discarded, including a failed cast when store is not an output
        // stream.
        try {
            (store as DataOutputStream?)?.close()
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * The actual writing is delegated to CommandWriter, which receives this instance along with
     * the bytes and the flush flag.
     */
    suspend fun sendData(data: ByteArray, flush: Boolean): Boolean = CommandWriter(this, data, flush).write()

    /**
     * Sends two 8-byte frames that differ only in byte 1, which is 1 and then 0. The first frame
     * is not flushed and the second is, and both run on the IO dispatcher. Returns false at the
     * first failed send, and time is updated only after both succeed.
     */
    suspend fun sendKeyCode(commandCode: Int): Boolean {
        // The last two bytes are commandCode / 16 + 224 and commandCode % 16. For code 33 that
        // gives 226 and 1, and toByte keeps the low 8 bits, so 226 goes out as 0xE2. floor leaves
        // the integer quotient unchanged.
        val deviceCommand = byteArrayOf(
            4,
            1,
            0,
            0,
            0,
            0,
            floor((commandCode / 16 + 224).toDouble()).toInt().toByte(),
            (commandCode % 16).toByte()
        )
        val firstResult = withContext(Dispatchers.IO) {
            sendData(
                deviceCommand,
                false
            )
        }
        if (!firstResult) return false
        // Copies the whole frame so the first frame stays unchanged.
        val releaseCommand = deviceCommand.copyOfRange(0, deviceCommand.size)
        releaseCommand[1] = 0
        val secondResult = withContext(Dispatchers.IO) {
            sendData(
                releaseCommand,
                true
            )
        }
        if (!secondResult) return false
        time = System.currentTimeMillis()
        return true
    }
}
