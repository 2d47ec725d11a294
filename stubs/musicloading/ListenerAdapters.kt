// Stand-ins for the Tasks listener adapters of Firebase Storage's listAll (renamed).
package musicloading

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter(private val target: Any?, private val kind: Int) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) = (target as OnSuccessListener<Any?>).onSuccess(result)
}

class FailureListenerAdapter(private val target: Any?, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) = (target as OnFailureListener).onFailure(e)
}
