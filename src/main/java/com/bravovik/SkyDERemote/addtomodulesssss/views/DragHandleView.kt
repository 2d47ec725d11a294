/*
 * While the finger moves, the sheet's height follows it as the screen height minus the touch's raw
 * y. The handle consumes every touch it receives while a draggable parent exists.
 */
package com.bravovik.SkyDERemote.addtomodulesssss.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import util.DeviceUtil
import ui.devices.DeviceEvents

/**
 * The sheet's drag handle: a drag resizes [callback]'s draggable parent; on release its height as a
 * percentage of the screen picks the height to settle at from [dragEndPercentageBank]; 0 closes it.
 */
class DragHandleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var callback: DeviceEvents? = null
    var dragEndPercentageBank: Map<IntRange, Int> = emptyMap()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a callback or draggable parent, the touch is not consumed.
        val sheet = callback?.draggableParent ?: return false
        val screen = DeviceUtil.getScreenHeight()
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> sheet.layoutParams = sheet.layoutParams.apply {
                // Clamped to at least 1 pixel, so the sheet never collapses mid-drag. For example,
                // screen 2000 with the finger at 1500 gives 500.
                height = (screen - event.rawY.toInt()).coerceIn(1, screen)
            }
            MotionEvent.ACTION_UP -> {
                // For example, screen 2000 with the finger at 1000 gives 50. The first range
                // holding 50 wins, and when no range matches the height stays where the drag left
                // it.
                val percent = (screen - event.rawY.toInt()).coerceIn(0, screen) * 100 / screen
                val target = dragEndPercentageBank.entries.firstOrNull { percent in it.key }?.value ?: return true
                if (target == 0) callback?.onCloseClicked()
                else sheet.layoutParams = sheet.layoutParams.apply { height = target }
            }
        }
        return true
    }
}
