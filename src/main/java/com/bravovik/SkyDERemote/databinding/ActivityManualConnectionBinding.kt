/*
 * A hand-written view binding. inflate builds the layout with no parent and looks up the two views
 * by id, and getRoot returns the root for setContentView. A missing id makes findViewById return
 * null, which fails the non-null constructor parameters at once.
 */
package com.bravovik.SkyDERemote.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the manual-entry screen: the IP field and the connect button. */
class ActivityManualConnectionBinding(
    private val rootView: ConstraintLayout,
    val ipEditText: AppCompatEditText,
    val connectBtn: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityManualConnectionBinding {
            val root = inflater.inflate(R.layout.activity_manual_connection, null, false) as ConstraintLayout
            return ActivityManualConnectionBinding(root, root.findViewById(R.id.ipEditText), root.findViewById(R.id.connectBtn))
        }
    }
}
