// Stand-in for Play services' DynamiteModule under its obfuscated name; hands on to the served
// DynamiteModule (c = load, b_2 = the prefer-remote policy, b = instantiate).
package V1

import android.content.Context
import android.os.IBinder
import com.google.android.gms.dynamite.DynamiteModule

class c_2(private val module: DynamiteModule) {
    fun b(className: String): IBinder = module.instantiate(className)

    companion object {
        @JvmField
        val b_2: DynamiteModule.VersionPolicy = DynamiteModule.PREFER_REMOTE

        @JvmStatic
        fun c(context: Context, policy: DynamiteModule.VersionPolicy, moduleId: String) =
            c_2(DynamiteModule.load(context, policy, moduleId))
    }
}
