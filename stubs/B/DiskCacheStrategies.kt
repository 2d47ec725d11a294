// Stand-in for Glide's DiskCacheStrategy constants under their obfuscated name (B.p_2): b is NONE.
package B

import com.bumptech.glide.load.engine.DiskCacheStrategy

object p_2 {
    @JvmField
    val b: DiskCacheStrategy = DiskCacheStrategy.NONE
}
