/*
 * Follows RootActivity's start. It shows the disclaimer and tints the status bar. With a network,
 * it loads the ad config once, signs in anonymously with FirebaseAuth if no user exists, and opens
 * RemoteSelectActivity while finishing itself. Without a network, an AlertDialogView is added
 * beside the disclaimer; its button checks again, and the dialog is taken down on pause and put
 * back on resume. Each test begins with no ad config and no signed-in user.
 */
package com.bravovik.SkyDERemote.startup

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.bravovik.SkyDERemote.R
import com.google.firebase.auth.FirebaseAuth
import alert.AlertDialogView
import holders.AdConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    @Before
    fun reset() {
        // Clears state held across tests, so each start loads the config and signs in afresh.
        AdConfigHolder.instance = null
        FirebaseAuth.getInstance().signOut()
    }

    private fun start(): ActivityController<RootActivity> = Robolectric.buildActivity(RootActivity::class.java).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun noNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network info is how these tests put the device offline.
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    private fun dialogOf(activity: RootActivity): AlertDialogView? {
        // Dialogs are added to the disclaimer's parent, so that view group is searched and the
        // most recently added alert is returned.
        val root = activity.findViewById<android.view.View>(R.id.tvDisclaimer).parent as android.view.ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<AlertDialogView>().lastOrNull()
    }

    @Test
    fun splashShowsDisclaimerWithoutRemoteControlForAndColoursTheStatusBar() {
        val activity = start().get()
        val text = activity.findViewById<android.widget.TextView>(R.id.tvDisclaimer).text.toString()
        assertEquals("This is an unofficial app Sky boxes and is not made by Sky", text)
        assertEquals(ContextCompat.getColor(activity, R.color.statusBarColor), activity.window.statusBarColor)
    }

    @Test
    fun consentThenNetworkLoadsTheAdConfigOnceThenSignsInAndOpensRemoteSelection() {
        val activity = start().get()
        idle()
        val config = AdConfigHolder.instance
        assertNotNull(config)
        assertEquals(11, config!!.kind)
        // No user existed, so the start signed one in.
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity", next.component!!.className)
        assertTrue(activity.isFinishing)
        // A second check keeps the same config instance, showing the config loads only once.
        activity.checkNetworkAndProceed()
        assertTrue(config === AdConfigHolder.instance)
    }

    @Test
    fun withoutNetworkTheDialogShowsAndItsButtonChecksAgain() {
        noNetwork()
        val activity = start().get()
        idle()
        val dialog = dialogOf(activity)!!
        // The offline dialog uses the consent title.
        assertEquals(activity.getString(R.string.dialog_consent_title), dialog.alertBinding.titleTV.text.toString())
        assertNull(AdConfigHolder.instance)
        dialog.alertBinding.positiveBtn.performClick()
        idle()
        // Still offline, so the button's check ends in a dialog again.
        assertNotNull(dialogOf(activity))
    }

    @Test
    fun anExistingUserSkipsSignIn() {
        FirebaseAuth.getInstance().signInAnonymously()
        val user = FirebaseAuth.getInstance().currentUser
        val activity = start().get()
        idle()
        // The existing user object is kept rather than replaced by a new sign-in, and the next
        // screen still opens.
        assertTrue(user === FirebaseAuth.getInstance().currentUser)
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun pauseHidesTheDialogAndResumeShowsItAgain() {
        noNetwork()
        val controller = start()
        idle()
        assertNotNull(dialogOf(controller.get()))
        controller.pause()
        idle()
        assertNull(dialogOf(controller.get()))
        controller.resume()
        idle()
        assertNotNull(dialogOf(controller.get()))
        // The dialog's absence while paused does not end the screen.
        assertFalse(controller.get().isFinishing)
    }
}
