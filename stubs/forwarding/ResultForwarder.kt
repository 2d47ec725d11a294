// Stand-in for Firebase Storage's listAll result forwarder (renamed): hands the result on.
package forwarding

import com.google.android.gms.tasks.OnSuccessListener

class ResultForwarder(private val kind: Int, private val target: Any?) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) = (target as OnSuccessListener<Any?>).onSuccess(result)
}
