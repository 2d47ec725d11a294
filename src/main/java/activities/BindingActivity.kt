/*
 * Lets code reach a screen's main layout binding without knowing the screen's class.
 */
package activities

import databinding.MainBinding

/** A screen with the remote screen's main binding. */
interface BindingActivity {
    fun getMainBinding(): MainBinding
}
