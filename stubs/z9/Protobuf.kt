// Stand-ins for kotlin-reflect's protobuf runtime (obfuscated): g_2 ExtensionRegistryLite, e
// CodedInputStream, a_2 a parsed message.
package z9

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException

class g_2

class e(val stream: InputStream) {
    var lastTag = 0

    /** Checks that the last tag read was [value]. */
    fun a(value: Int) {
        if (lastTag != value) throw InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.")
    }
}

open class a_2 {
    open val isInitialized: Boolean get() = true
}
