/*
 * Launch screen that runs the startup sequence, beginning in onCreate with a request for the
 * current consent status through the user messaging platform. checkNetworkAndProceed classifies
 * the active network and either shows the consent dialog when offline or loads the shared ad
 * configuration. signInAndStart signs in anonymously with Firebase when no user exists and
 * otherwise goes straight to initializeApp, which starts StartupRoutine in the lifecycle scope.
 * The callback objects handed to these calls, each built with this activity, carry the flow
 * onward. The paused and consentShownOnPause flags keep the dialog from appearing in the
 * background and bring it back on resume.
 */
package com.bravovik.SkyDERemote.startup

import dialogs.DialogBuilder
import base.BaseActivity
import consent.ConsentCallback
import network.ConnectionType
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import auth.AuthCompleteListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ViewUtils
import startupflow.StartupCallback
import startupflow.StartupRoutine
import startupflow.StartupStep
import databinding.RootAndScanRowBinding
import views.hide
import views.show
import holders.AdConfigHolder
import adconfig.AdConfig
import listeners.PreviewCallback
import delegates.ClickDelegate
import alert.AlertDialogView
import java.util.Locale

class RootActivity : BaseActivity() {

    private lateinit var binding: RootAndScanRowBinding

    /**
     * Holds the last dialog built by showConsentForm; each call replaces it with a new one, and
     * onPause hides whichever is current.
     */
    private var consentForm: AlertDialogView? = null

    /**
     * Set in onPause when the dialog was visible and cleared in onResume after showing it again,
     * so the dialog is rebuilt at most once per pause.
     */
    private var consentShownOnPause = false

    /**
     * True between onPause and onResume; checkNetworkAndProceed reads it so the dialog is not
     * shown while the activity is out of the foreground.
     */
    private var paused = false

    companion object {
        const val defaultMode = Context.MODE_PRIVATE // 0

        @JvmStatic
        suspend fun awaitStartupStep(current: RootActivity, index: Int) {
            // StartupStep is passed as the block of withContext, so it runs on the main thread and
            // the calling coroutine suspends until it returns.
            withContext(Dispatchers.Main, StartupStep(current, index))
        }
    }

    fun showConsentForm() {
        // Builds a new dialog on every call, with StartupCallback index 0 as its result handler,
        // and shows it over the root view.
        consentForm = DialogBuilder.build(
            activity = this,
            title = R.string.dialog_consent_title,
            icon = R.drawable.icon_paper,
            message = R.string.dialog_consent_message,
            callback = StartupCallback(this, 0)
        )
        consentForm?.show(binding.root)
    }

    fun initializeApp() {
        InAppPurchasesManager.getInstance(this)
        FirebaseCrashlytics.getInstance().log("RA: starting...")
        // StartupRoutine is the coroutine body; launching it in lifecycleScope cancels it if the
        // activity is destroyed.
        lifecycleScope.launch(block = StartupRoutine(this))
    }

    fun signInAndStart() {
        FirebaseAuth.getInstance()
            ?.takeIf { it.currentUser == null }
            ?.let {
                (binding.tvSignIn as AppCompatTextView).text =
                    getString(R.string.text_launch_verifying_google_credentials_with_google_services)
                it.signInAnonymously().addOnCompleteListener(
                    this@RootActivity,
                    AuthCompleteListener(this@RootActivity, 2)
                )
            } ?: initializeApp()
    }

    fun checkNetworkAndProceed() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val nc = network?.let(cm::getNetworkCapabilities)
        val networkType =
            when {
                // No active network, or no capabilities for it, counts as offline.
                network == null || nc == null -> {
                    ConnectionType.DISCONNECTED
                }

                // Cellular is checked before Wi-Fi, so a network reporting both transports is
                // classed as CELLULAR; one with neither, such as Ethernet only, falls through to
                // DISCONNECTED.
                nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    ConnectionType.CELLULAR
                }

                nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    ConnectionType.WIFI
                }

                else -> {
                    ConnectionType.DISCONNECTED
                }
            }
        if (networkType == ConnectionType.DISCONNECTED) {
            // Offline while paused shows nothing and leaves consentShownOnPause unset, so nothing
            // is restored on resume.
            if (!paused) showConsentForm()
        } else {
            // The holder is filled on first use only; later calls reuse the same config and just
            // call load again.
            if (AdConfigHolder.instance == null) {
                val config = AdConfig(11)
                config.source = AdConfig.obtain()
                AdConfigHolder.instance = config
                AdConfig.obtain()
            }
            val adConfig = AdConfigHolder.instance!!
            // StartupCallback with index 1 receives the result of the load.
            adConfig.load(StartupCallback(this, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(com.bravovik.SkyDERemote.R.style.AppTheme_Launcher)

        // init main view
        binding = RootAndScanRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // set disclaimer message
        binding.tvDisclaimer.text = getString(R.string.disclaimer)
            .split(" ")
            .filterNot { word ->
                word.lowercase(Locale.ROOT) in
                        arrayOf("remote", "control", "for")
            }
            .joinToString(separator = " ")
            .trim()

        // animate title view
        binding.ivApp.takeIf { it != null }?.run {
            ViewUtils.animateView(this, 2000L)
        }

        // set the status bar colors
        window.statusBarColor = ContextCompat.getColor(
            this@RootActivity,
            R.color.statusBarColor
        )

        // launch the root flow
        paused = false
        val mConsentCallback = PreviewCallback(this@RootActivity, 15)
        // Marks the user as not under the age of consent for this request.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this@RootActivity)
        // Asks for the current consent status; ConsentCallback receives success and the
        // ClickDelegate receives failure, both wrapping the same PreviewCallback.
        consentInformation.requestConsentInfoUpdate(
            this@RootActivity,
            params,
            ConsentCallback(27, this@RootActivity, mConsentCallback),
            ClickDelegate(mConsentCallback, 5)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        FirebaseCrashlytics.getInstance().log("RA: onDestroy")
    }

    override fun onPause() {
        super.onPause()
        // Save a flag to use onResume
        consentForm?.takeIf { it.isShown }?.let {
            consentShownOnPause = true
        }
        paused = true
        consentForm?.hide()
        FirebaseCrashlytics.getInstance().log("RA: onPause")
    }

    override fun onRestart() {
        super.onRestart()
        FirebaseCrashlytics.getInstance().log("RA: onRestart")
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Rebuilds the dialog through showConsentForm rather than reusing the hidden one.
        if (consentShownOnPause) {
            consentShownOnPause = false
            showConsentForm()
        }
        FirebaseCrashlytics.getInstance().log("RA: onResume")
    }

    override fun onStop() {
        super.onStop()
        FirebaseCrashlytics.getInstance().log("RA: onStop")
    }
}
