/*
 * Shows a settings list whose contents depend on which screen opened it. The caller passes a
 * sender code in the intent, and that code must match a SettingsSender entry or the activity
 * closes at once. onCreate then wires a SettingsAdapter with its column count, hold and click
 * handlers and lazy state. The toolbar's up arrow is routed through the same back callback as the
 * system back press.
 */
package com.bravovik.SkyDERemote.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.App
import base.BaseActivity
import callbacks.BackPressCallback
import session2.SessionStateManager
import settingslist.LazyClassState
import settingslist.SettingsClickListener
import settingslist.SettingsListener
import settingslist.SettingsAdapter
import settingslist.SettingsSender
import app.ui2.ActionLambda
import delegates.ClickDelegate
import app.touch.HoldTouchListener
import databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity(), SettingsListener{

    /**
     * The same callback instance is registered with the back dispatcher and called from
     * onSupportNavigateUp, so toolbar up and system back share one handler.
     */
    private val backCallback = BackPressCallback(this, 6)
    private lateinit var binding: ActivitySettingsBinding
    /**
     * Assigned only after a matching sender code is found; if onCreate finishes early it stays
     * uninitialized and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var sender: SettingsSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init the binding view and set the content view
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // crashlytics log
        FirebaseCrashlytics.getInstance().log("SA: created")

        // init sender param
        val senderCode = intent.getIntExtra("sender_tag", -1)
        // An absent extra yields -1, which is matched against the enum codes like any other value;
        // the first entry with an equal code is taken.
        val senderOrNull = SettingsSender.values().find { it.code == senderCode }
        // With no match the activity finishes and returns before the back callback, adapter and
        // toolbar are set up.
        if(senderOrNull == null) {
            finish()
            return
        }
        sender = senderOrNull

        // back button press callback
        onBackPressedDispatcher.addCallback(this, backCallback)

        // init recycler view
        val settingsAdapter = SettingsAdapter()
        settingsAdapter.activity = this
        // The column count depends on whether App.instance is set and on how many states the
        // session supports. With App.instance present and exactly two supported states it is 7,
        // and 8 for any other count; without App.instance the same two cases give 6 and 7.
        settingsAdapter.columns =
            if(App.instance != null){
                if (SessionStateManager.getSupportedStates().size == 2)
                    7
                else
                    8
            }else{
                if (SessionStateManager.getSupportedStates().size == 2)
                    6
                else
                    7
            }
        settingsAdapter.holdTouchListener = HoldTouchListener(ActionLambda(settingsAdapter, 28), 0.8f, 4)
        // Each of the seven SettingsClickListener slots gets the same adapter and its own index, 0
        // for the first through 6 for the seventh.
        settingsAdapter.firstClickListener = SettingsClickListener(settingsAdapter, 0)
        settingsAdapter.secondClickListener = SettingsClickListener(settingsAdapter, 1)
        settingsAdapter.thirdClickListener = SettingsClickListener(settingsAdapter, 2)
        settingsAdapter.fourthClickListener = SettingsClickListener(settingsAdapter, 3)
        settingsAdapter.fifthClickListener = SettingsClickListener(settingsAdapter, 4)
        settingsAdapter.sixthClickListener = SettingsClickListener(settingsAdapter, 5)
        settingsAdapter.clickDelegate = ClickDelegate(settingsAdapter, 8)
        settingsAdapter.seventhClickListener = SettingsClickListener(settingsAdapter, 6)
        settingsAdapter.lazyClassState = LazyClassState(settingsAdapter)

        binding.rvList.apply {
            adapter = settingsAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // set the top bar, its empty title and the back button
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Hands the toolbar up arrow to the shared back callback and returns false, so the framework
     * does not treat the up navigation as handled here.
     */
    override fun onSupportNavigateUp(): Boolean {
        backCallback.handleOnBackPressed()
        return false
    }
}
