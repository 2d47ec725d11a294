// Stand-in for a Glide internal under its obfuscated name (SwitchRunnable kind 16): a request
// handed back to its owner `c`.
package com.bumptech.glide

class m_2(val c: Owner) {
    fun interface Owner {
        fun b(request: m_2)
    }
}
