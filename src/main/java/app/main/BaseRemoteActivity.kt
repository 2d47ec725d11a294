/*
 * Hosts a remote-control screen whose content fragment is chosen from top-bar features, and routes
 * key presses to the selected remote adapter. onCreate binds the layout by hand and sends the user
 * to remote selection when no adapter is chosen. Otherwise it picks the key-sending helpers,
 * builds the banner and two interstitial controllers when ads are on, fills the top bar, and
 * restores the last feature. Key input goes through one LinkHandler on lifecycleScope coroutines.
 * fragmentSwapAllowed gates fragment swaps, and the registration flag keeps fragment-callback
 * registration paired across onCreate, onResume and onStop.
 */
package app.main

import runnables.ControlsOrBannerRunnable
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.topbar.TopBarView
import buttons.ButtonAction
import holders.AdConfigHolder
import app.ads.AdController
import ads.AdHost
import app.ads.AdState
import apps.FragmentApps
import back.BackPressCallback
import banners.BannerHolder
import base.BaseActivity
import buttons.ButtonStyle
import app.remote.ui2.KeyComparator
import app.host.FragmentHost
import completion.Completion
import config.RemoteConfig
import app.link.KeyAction
import databinding.MainBinding
import ui.dialog.BaseDialogView
import feature.ActivityHost
import feature.FeatureHost
import features.FeatureType
import featureview.FeatureView
import header.TopBarCallback
import interstitial.InterAdConfig
import irsender.IrKeySenderHelper
import app.link.LinkHandler
import app.link.SendKeyAction
import app.link.OpenKeyboardAction
import app.link.SmartKeySender
import app.ui.RemoteLoadListener
import ondemandad.InterstitialAdOnDemand
import recommend.RecommendDialog
import remote.FragmentRemote
import adconfig.AdConfig
import results.ResultCallback
import review.ReviewHelper
import app.ui.input.DispatchRunnable
import app.session.SessionGroup
import settings.FragmentSettings
import app.tasks2.FragmentSmart
import smartsender.SmartKeySenderHelper
import sorting.SelectorComparator
import app.tasks.SwitchRunnable
import timedad.InterstitialAdTimed
import tv.FragmentTv
import updates.CapabilityRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base for remote screens: subclasses override the empty hooks, createInterAdConfig and
 * isAdsAllowed, and their runtime type picks the config keys and button visibility used in
 * onCreate.
 */
abstract class BaseRemoteActivity : BaseActivity(), AdHost, TopBarCallback, RemoteLoadListener, ActivityHost, FragmentHost {

    companion object {
        /**
         * Shared by every instance through the companion; onResume re-registers fragment callbacks
         * only while this is true.
         */
        @JvmField
        var sRegisterCallbacks: Boolean = true

        /**
         * Searches the root view's descendants by tag and returns null when none carries it;
         * calling this before onCreate assigns binding throws
         * UninitializedPropertyAccessException, since binding is lateinit.
         */
        @JvmStatic
        fun findBannerView(activity: BaseRemoteActivity): BaseDialogView? {
            return activity.binding.rootView?.findViewWithTag(3035)
        }
    }

    /**
     * Tracks whether fragmentLifecycleCallback is registered, so repeated register or unregister
     * calls do nothing beyond the first.
     */
    private var fragmentCallbacksRegistered = false
    /**
     * Set only in onCreate when ads are shown; otherwise it stays null.
     */
    private var timedInterstitial: InterstitialAdTimed? = null
    /** The interstitial that parts of the screen pop on demand (e.g. after a track download). */
    var onDemandInterstitial: InterstitialAdOnDemand? = null
    /**
     * Groups the two interstitial controllers; stays null when ads are off.
     */
    private var adGroup: SessionGroup? = null
    /**
     * Assigned in onCreate only after all five required child views are found.
     */
    lateinit var binding: MainBinding
    /**
     * Checked in onCreate so the banner runnable is posted only while no banner is held.
     */
    var bannerAd: BannerHolder? = null
    private var initialized = false
    /**
     * Its strategy functions and appFragment are filled in onCreate from the object
     * provideKeySender returns.
     */
    private val keySender: LinkHandler = LinkHandler().apply { enabled = true }
    /**
     * showFeature clears this when it commits a swap and ignores requests while it is false; this
     * class never sets it back, and internal visibility lets the rest of the module do so.
     */
    internal var fragmentSwapAllowed = true
    /**
     * Added to onBackPressedDispatcher as the last step of a successful onCreate.
     */
    private val backCallback = BackPressCallback(this, 4)
    /**
     * Registered with recursive reporting, so child fragments nested in hosted fragments are
     * reported too.
     */
    private val fragmentLifecycleCallback = FragmentCallbacks(this)

    init {
        // The launcher this returns is not kept. Activity result registration must happen before
        // the activity is created, which an init block guarantees.
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(this, 27))
    }

    /**
     * Handed to the SessionGroup as its listener in onCreate.
     */
    private val interAdListener = InterAdListener(this)
    private val activityListener = ActivityListener(this)

    /**
     * Called from onCreate before the first fragment swap and from onResume; the flag makes the
     * second call a no-op when still registered.
     */
    fun registerFragmentCallbacks() {
        if (fragmentCallbacksRegistered) return
        fragmentCallbacksRegistered = true
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallback, true
        )
    }

    /**
     * Called from onStop; onResume can register again afterwards.
     */
    fun unregisterFragmentCallbacks() {
        if (!fragmentCallbacksRegistered) return
        fragmentCallbacksRegistered = false
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
    }

    /**
     * Relies on showFeature giving every replaced fragment the tag "curr_frag"; returns null when
     * no such fragment exists or it is not a FeatureHost.
     */
    fun getCurrentFragment(): FeatureHost? {
        return supportFragmentManager.findFragmentByTag("curr_frag") as? FeatureHost
    }

    /**
     * onCreate reads these two keys from the shared AdConfig as the first-ad minimum and maximum
     * seconds of the on-demand interstitial; subclasses override to read other keys.
     */
    open fun createInterAdConfig(): InterAdConfig {
        return InterAdConfig(
            "inter_online_container_first_ad_force_min_secs",
            "inter_online_container_first_ad_force_max_secs"
        )
    }

    fun findFeatureView(): FeatureView? {
        return binding.rootView?.findViewWithTag<FeatureView>(13251)
    }

    /**
     * Passed to the on-demand interstitial as its onTimeToPop callback.
     */
    open fun timeToPopInterReached() {}

    open fun onShowEnd() {}

    open fun onHide() {}

    /**
     * Passed as the legality check to both interstitial controllers; the base always allows
     * popping.
     */
    open fun isPopInterLegal(): Boolean = true

    open fun onSelectTag(tag: String?) {}

    /**
     * Maps the enum's ordinal to a fragment class, so reordering FeatureType's constants changes
     * which fragment opens. Example: ordinal 3 opens FragmentRemote. When the placeholder already
     * holds that exact class, nothing is committed and the swap flag stays true.
     */
    fun showFeature(feature: FeatureType) {
        if (!fragmentSwapAllowed) return

        when (feature.ordinal) {
            0 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.f_place_holder)
                // Compares exact runtime classes, so a subclass of FragmentApps in the placeholder
                // still counts as different and is replaced.
                if (currentFragment == null || currentFragment.javaClass != FragmentApps::class.java) {
                    // Cleared before the commit, so calls that arrive while this transaction is
                    // pending are ignored.
                    fragmentSwapAllowed = false
                    val transaction = supportFragmentManager.beginTransaction()
                    // Lets the FragmentManager reorder and merge operations within the
                    // transaction.
                    transaction.setReorderingAllowed(true)
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    // Creates the fragment from its class with null arguments; the tag is what
                    // getCurrentFragment looks up. commit runs asynchronously.
                    transaction.replace(R.id.f_place_holder, FragmentApps::class.java, null, "curr_frag")
                    transaction.commit()
                }
            }
            1 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.f_place_holder)
                if (currentFragment == null || currentFragment.javaClass != FragmentTv::class.java) {
                    fragmentSwapAllowed = false
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    transaction.replace(R.id.f_place_holder, FragmentTv::class.java, null, "curr_frag")
                    transaction.commit()
                }
            }
            2 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.f_place_holder)
                if (currentFragment == null || currentFragment.javaClass != FragmentSmart::class.java) {
                    fragmentSwapAllowed = false
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    transaction.replace(R.id.f_place_holder, FragmentSmart::class.java, null, "curr_frag")
                    transaction.commit()
                }
            }
            3 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.f_place_holder)
                if (currentFragment == null || currentFragment.javaClass != FragmentRemote::class.java) {
                    fragmentSwapAllowed = false
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    transaction.replace(R.id.f_place_holder, FragmentRemote::class.java, null, "curr_frag")
                    transaction.commit()
                }
            }
            4 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.f_place_holder)
                if (currentFragment == null || currentFragment.javaClass != FragmentSettings::class.java) {
                    fragmentSwapAllowed = false
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    transaction.replace(R.id.f_place_holder, FragmentSettings::class.java, null, "curr_frag")
                    transaction.commit()
                }
            }
            5 -> {
                if (!isAdsAllowed()) return
            }
        }
    }

    /**
     * Every branch is skipped when isAdsAllowed returns false. Branches follow the ordinal: 0
     * opens the keyboard on the main dispatcher, and 2, 4 and 5 wrap action.value in a
     * SendKeyAction sent through sendKey. Ordinals not listed do nothing.
     */
    fun handleButtonAction(action: ButtonAction) {
        if (!isAdsAllowed()) return
        when (action.ordinal) {
            0 -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    keySender.handleKey(OpenKeyboardAction, ButtonStyle.NORMAL_BUTTON, null)
                }
            }
            1 -> {
                if (isAdsAllowed() && App.lastAdapter != null) {
                    throw RuntimeException("adapter doesn't implement InputAdapter!!")
                }
            }
            3 -> {
                if (isAdsAllowed() && App.lastAdapter != null) {
                    throw RuntimeException("adapter doesn't implement TimerAdapter!!")
                }
            }
            4, 5, 2 -> sendKey(SendKeyAction(action.value), ButtonStyle.NORMAL_BUTTON, null)
            else -> {}
        }
    }

    /**
     * A null event still launches a coroutine that then does nothing.
     */
    fun handleEvent(event: KeyAction?) {
        if (!isAdsAllowed()) return
        lifecycleScope.launch(Dispatchers.Main) {
            event?.let { keySender.handleKey(it, ButtonStyle.NORMAL_BUTTON, null) }
        }
    }

    /**
     * Read by showFeature, handleButtonAction and handleEvent as a gate; subclasses may override.
     */
    override fun isAdsAllowed(): Boolean = true

    override fun onAdDismissed() {}

    /**
     * Runs on lifecycleScope, so the send is cancelled once the activity is destroyed; the
     * completion is handed to LinkHandler unchanged.
     */
    override fun sendKey(keyType: KeyAction, style: ButtonStyle, completion: Completion?) {
        lifecycleScope.launch {
            keySender.handleKey(keyType, style, completion)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is attached later through setContentView.
        val view = layoutInflater.inflate(R.layout.main, null, false)

        // missingId holds the ID of the child being looked up, so the exception at the end names the
        // first required view that is missing. Each nested check moves missingId on before the next
        // lookup.
        var missingId = R.id.adContainer
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adContainer)
        if (frameLayout != null) {
            missingId = R.id.f_place_holder
            val fragmentContainerView = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.f_place_holder)
            if (fragmentContainerView != null) {
                missingId = R.id.k_parent
                val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.k_parent)
                if (coordinatorLayout != null) {
                    missingId = R.id.recycle_view
                    val floatingRecycleView = ViewBindings.findChildViewById<FloatingRecycleView>(view, R.id.recycle_view)
                    if (floatingRecycleView != null) {
                        missingId = R.id.topBar
                        val topBarView = ViewBindings.findChildViewById<TopBarView>(view, R.id.topBar)
                        if (topBarView != null) {
                            // The layout root must be a ConstraintLayout, otherwise this cast
                            // throws ClassCastException.
                            val constraintLayout = view as ConstraintLayout
                            binding = MainBinding(constraintLayout, frameLayout, fragmentContainerView, coordinatorLayout, floatingRecycleView, topBarView, 0)
                            setContentView(binding.rootView)

                            // A null adapter means no remote has been chosen. CLEAR_TOP with
                            // SINGLE_TOP reuses a selection activity already in the task, and
                            // finish plus return skip all further setup, including the back
                            // callback.
                            val remoteAdapter = App.lastAdapter
                            if (remoteAdapter == null) {
                                val intent = Intent(this, RemoteSelectActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                startActivity(intent)
                                finish()
                                return
                            }

                            // A SmartKeySender gets SmartKeySenderHelper's three functions; any
                            // other object gets IrKeySenderHelper's.
                            val appFragment = provideKeySender()
                            if (appFragment is SmartKeySender) {
                                keySender.treatAsNormalKey = SmartKeySenderHelper::treatAsNormalKey
                                keySender.convertKeyTypeIfRequired = SmartKeySenderHelper::convertKeyTypeIfRequired
                                keySender.keyConversionHandler = SmartKeySenderHelper::keyDidSent
                            } else {
                                keySender.treatAsNormalKey = IrKeySenderHelper::treatAsNormalKey
                                keySender.convertKeyTypeIfRequired = IrKeySenderHelper::convertKeyTypeIfRequired
                                keySender.keyConversionHandler = IrKeySenderHelper::keyDidSent
                            }
                            keySender.appFragment = appFragment
                            // Registered before showFeature below, so the first fragment's
                            // lifecycle events are observed.
                            registerFragmentCallbacks()
                            ReviewHelper.init(this)

                            if (RemoteConfig.getInstance().shouldShowAds()) {
                                if (bannerAd == null) {
                                    val bannerUnitId = App.prefs().getString("ADS_" + "banner_online", null)!!
                                    // Posted to adContainer's queue, so the banner setup runs
                                    // after onCreate returns.
                                    binding.adContainer.post(ControlsOrBannerRunnable(14, this, bannerUnitId))
                                }

                                // Example: a package "com.example.app" gives "com_example_app", so
                                // the first key below reads
                                // "com_example_app_online_inter_pop_delay_secs".
                                val keyPrefix = packageName.replace(".", "_")

                                // The shared config is created on first use
                                if (AdConfigHolder.instance == null) {
                                    val config = AdConfig(11)
                                    config.remoteConfig = AdConfig.remoteConfigInstance()
                                    AdConfigHolder.instance = config
                                    AdConfig.remoteConfigInstance()
                                }

                                var delaySecs = AdConfigHolder.instance!!.getLong(keyPrefix + "_online_inter_pop_delay_secs")
                                // A zero from the package-prefixed key falls back to the shared
                                // key. Example: prefixed 0 and shared 30 give delaySecs 30 and
                                // delayMillis 30000.
                                if (delaySecs == 0L) {
                                    if (AdConfigHolder.instance == null) {
                                        val config = AdConfig(11)
                                        config.remoteConfig = AdConfig.remoteConfigInstance()
                                        AdConfigHolder.instance = config
                                        AdConfig.remoteConfigInstance()
                                    }
                                    delaySecs = AdConfigHolder.instance!!.getLong("online_inter_pop_delay_secs")
                                }

                                val timeToPopCallback = ::timeToPopInterReached
                                val delayMillis = delaySecs * 1000
                                val interAdConfig = createInterAdConfig()

                                val maxPower: Long
                                // The internal-IR cap is read only when prefs report HAS_IR and
                                // this is an OnlineContainerIRActivity; every other case uses
                                // "ads_max_power".
                                if (App.prefs().getBoolean("HAS_IR", false) && this is OnlineContainerIRActivity) {
                                    if (AdConfigHolder.instance == null) {
                                        val config = AdConfig(11)
                                        config.remoteConfig = AdConfig.remoteConfigInstance()
                                        AdConfigHolder.instance = config
                                        AdConfig.remoteConfigInstance()
                                    }
                                    maxPower = AdConfigHolder.instance!!.getLong("ads_max_power_internal_ir")
                                } else {
                                    if (AdConfigHolder.instance == null) {
                                        val config = AdConfig(11)
                                        config.remoteConfig = AdConfig.remoteConfigInstance()
                                        AdConfigHolder.instance = config
                                        AdConfig.remoteConfigInstance()
                                    }
                                    maxPower = AdConfigHolder.instance!!.getLong("ads_max_power")
                                }

                                if (AdConfigHolder.instance == null) {
                                    val config = AdConfig(11)
                                    config.remoteConfig = AdConfig.remoteConfigInstance()
                                    AdConfigHolder.instance = config
                                    AdConfig.remoteConfigInstance()
                                }
                                val firstAdMinSecs = AdConfigHolder.instance!!.getLong(interAdConfig.minSecsKey)

                                if (AdConfigHolder.instance == null) {
                                    val config = AdConfig(11)
                                    config.remoteConfig = AdConfig.remoteConfigInstance()
                                    AdConfigHolder.instance = config
                                    AdConfig.remoteConfigInstance()
                                }
                                val firstAdMaxSecs = AdConfigHolder.instance!!.getLong(interAdConfig.maxSecsKey)

                                // Long values become Int through toInt, which keeps only the low
                                // 32 bits, so values beyond the Int range wrap.
                                val inter = InterstitialAdTimed(this, -1, ::isPopInterLegal, delayMillis).apply {
                                    this.maxPower = maxPower.toInt()
                                }

                                // Given a main-looper handler, a cleared scheduling flag and a pop
                                // runnable, so its pop timing runs on the UI thread.
                                val onDemand = InterstitialAdOnDemand(this, 1, ::isPopInterLegal, delayMillis).apply {
                                    this.firstAdMinSecs = firstAdMinSecs.toInt()
                                    this.firstAdMaxSecs = firstAdMaxSecs.toInt()
                                    onTimeToPop = timeToPopCallback
                                    handler = Handler(Looper.getMainLooper())
                                    isPopScheduled = AtomicBoolean(false)
                                    popRunnable = SwitchRunnable(this, 7)
                                }

                                adGroup = SessionGroup().apply {
                                    // Order is on-demand first, then timed.
                                    sessions = arrayOf<AdController>(onDemand, inter)
                                    listener = interAdListener
                                }

                                timedInterstitial = inter
                                onDemandInterstitial = onDemand

                                // Both controllers share this one interstitial unit id.
                                val adUnitId = App.prefs().getString("ADS_" + "inter_online", null)!!
                                val collectionSession = adGroup!!
                                // Each controller gets a back-reference to the group and the unit
                                // id, observes this activity's lifecycle, and starts IDLE.
                                // postValue delivers that state on the main thread later, not
                                // immediately.
                                for (controller in collectionSession.sessions) {
                                    controller.group = collectionSession
                                    controller.adUnitId = adUnitId
                                    // The cast holds because both controllers were constructed
                                    // with this activity as host.
                                    val lifecycle = (controller.host as BaseRemoteActivity).lifecycle
                                    lifecycle.addObserver(controller)
                                    controller.state.postValue(AdState.IDLE)
                                }
                            }

                            // An adapter with no features reaches the RuntimeException below, so
                            // every adapter must supply at least one.
                            val featuresToInit = remoteAdapter.getFeatures()
                            if (featuresToInit.isNotEmpty()) {
                                // Sorted copies go to the top bar; the adapter's own list is not
                                // reordered.
                                val collection = featuresToInit.sortedWith(KeyComparator(6))
                                val accumulatedFeatures = ArrayList(collection)
                                binding.topBar.setFeatures(accumulatedFeatures)
                                binding.topBar.setCallback(this)

                                // Capabilities and the mic and info button visibility are set only
                                // when the adapter returns top buttons.
                                val capabilitiesToInit = remoteAdapter.getTopButtons()
                                if (capabilitiesToInit.isNotEmpty()) {
                                    val comparator2 = SelectorComparator(CapabilitySortKey(this, 0), 1)
                                    val sortedCaps = capabilitiesToInit.sortedWith(comparator2)
                                    val sortedCapsList = ArrayList(sortedCaps)
                                    binding.topBar.setCapabilities(sortedCapsList)

                                    val topBar = binding.topBar
                                    val barBinding = topBar.binding
                                    val micBtn = barBinding.micBtn
                                    // The mic and info buttons are shown only in
                                    // SmartOnlineContainerActivity and removed (View.GONE)
                                    // otherwise. This runs only when the adapter has capabilities.
                                    val isOnline = this is SmartOnlineContainerActivity
                                    micBtn.visibility = if (isOnline) View.VISIBLE else View.GONE

                                    val infoBtn = barBinding.infoBtn
                                    infoBtn.visibility = if (!isOnline) View.GONE else View.VISIBLE
                                }

                                // Falls back to REMOTE in three cases: no saved value, a saved
                                // name that is not a FeatureType constant (valueOf throws
                                // IllegalArgumentException), or a feature this adapter does not
                                // offer.
                                val lastFeatureString = App.prefs().getString("last_opened_feature", null)
                                val lastFeatureType: FeatureType
                                if (lastFeatureString == null) {
                                    lastFeatureType = FeatureType.REMOTE
                                } else {
                                    lastFeatureType = try {
                                        val typed = FeatureType.valueOf(lastFeatureString)
                                        if (!remoteAdapter.getFeatures().contains(typed)) {
                                            FeatureType.REMOTE
                                        } else {
                                            typed
                                        }
                                    } catch (e: Exception) {
                                        FeatureType.REMOTE
                                    }
                                }

                                // APPS is never restored. Example: a saved "APPS" that the adapter
                                // supports still opens REMOTE.
                                val finalLastFeature = if (lastFeatureType === FeatureType.APPS) FeatureType.REMOTE else lastFeatureType
                                binding.topBar.setFeature(finalLastFeature.id)

                                val customTopBar = binding.topBar
                                val entriesToCheck = AdConfigHolder.featuresWithUpdates()
                                // For the feature being opened, stores its update count under
                                // "<NAME>_last_updates_count", for example
                                // "REMOTE_last_updates_count", and drops it from the collection so
                                // only other features remain.
                                if (entriesToCheck.contains(finalLastFeature)) {
                                    val sourceFeatures = CapabilityRegistry.updatesFor(finalLastFeature)
                                    val lastUpdatesKey = finalLastFeature.name + "_last_updates_count"
                                    App.prefs().putInt(sourceFeatures.size, lastUpdatesKey)
                                    entriesToCheck.remove(finalLastFeature)
                                }
                                // When other features have updates, one DispatchRunnable wrapping
                                // another is posted on the features recycler 100 ms later, so it
                                // runs after onCreate returns.
                                if (entriesToCheck.isNotEmpty()) {
                                    val redDotUpdate = DispatchRunnable(2, finalLastFeature, customTopBar)
                                    val notifyRunnable = DispatchRunnable(3, customTopBar, redDotUpdate)
                                    customTopBar.binding.featuresRecycler.postDelayed(notifyRunnable, 100L)
                                }

                                // The swap flag still holds its initial true here, so this swap is
                                // never ignored.
                                showFeature(finalLastFeature)
                                onBackPressedDispatcher.addCallback(backCallback)
                                return
                            } else {
                                // Reached only when the adapter reports no features.
                                throw RuntimeException("What is this? How come the adapter have no features? No touch pad?")
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required children is absent. missingId then names that
        // child.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * When a FeatureView with the tag is on screen, the method returns early and skips callback
     * registration, the recommend dialog and the red-dot update.
     */
    public override fun onResume() {
        super.onResume()
        val featureView = findFeatureView()
        if (featureView != null) return

        // Pairs with onStop's unregister; the registration flag keeps this from adding a duplicate
        // after onCreate.
        if (sRegisterCallbacks) {
            registerFragmentCallbacks()
        }

        val activityResumeCount = App.prefs().getInt("startup_count", 0)

        if (AdConfigHolder.instance == null) {
            val config = AdConfig(11)
            config.remoteConfig = AdConfig.remoteConfigInstance()
            AdConfigHolder.instance = config
            AdConfig.remoteConfigInstance()
        }
        val recommendAtCount = AdConfigHolder.instance!!.getLong("recommend_us_session_count").toInt()

        // Shown only when the counts are exactly equal. Example: count 5 and config 5 show the
        // dialog; count 6 does not.
        if (activityResumeCount == recommendAtCount) {
            RecommendDialog.show(this, RecommendCallback)
        }

        val topBarView = binding.topBar
        val redDotKeys = listOf(CapabilityRegistry.redDotKeyPrimary, CapabilityRegistry.redDotKeySecondary)

        // Either key missing counts as true, so the indicator is hidden only when both keys are
        // stored as false; the loop stops at the first true.
        var showRedDot = false
        for (key in redDotKeys) {
            if (App.prefs().getBoolean(key, true)) {
                key == CapabilityRegistry.redDotKeyPrimary
                showRedDot = true
                break
            }
        }
        topBarView.binding.settingsRedDotIndicator.visibility = if (!showRedDot) View.GONE else View.VISIBLE
    }

    public override fun onStop() {
        // Set before unregistering, so key-sent handling is suppressed from the moment the
        // activity stops; nothing in this class sets it back to false.
        keySender.suppressKeySent = true
        unregisterFragmentCallbacks()
        super.onStop()
    }

    /**
     * Empty default; subclasses override to react when the buttons container has loaded.
     */
    override fun remoteActivityDidLoaded(btnsContainer: View) {}
}
