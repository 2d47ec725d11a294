package databinding

import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the manual IP entry screen, layout activity_manual_connection. */
class ManualConnectionBinding(private val rootView: ConstraintLayout, val ipEditText: EditText) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ManualConnectionBinding {
            val root = inflater.inflate(R.layout.activity_manual_connection, null) as ConstraintLayout
            return ManualConnectionBinding(root, root.findViewById(R.id.ipEditText))
        }
    }
}
