// Stand-in for Glide's RequestOptions factory under its obfuscated name (R.f.r): hands on to
// RequestOptions.diskCacheStrategyOf.
package R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object f {
    @JvmStatic
    fun r(strategy: DiskCacheStrategy): RequestOptions = RequestOptions.diskCacheStrategyOf(strategy)
}
