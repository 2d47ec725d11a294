// Stand-ins for protobuf's ByteString (k_2) and AbstractMessage (a_2), obfuscated names.
package com.google.protobuf

class k_2(val bytes: ByteArray = ByteArray(0))
open class a_2
