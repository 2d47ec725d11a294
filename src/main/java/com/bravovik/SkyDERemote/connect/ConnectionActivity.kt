/*
 * Renders a ConnectionViewModel's status events. Progress messages hide the error and the retry
 * button. A failure shows them and hides cancel. Success launches the remote screen for a result.
 * The activity attaches itself to the view model in onCreate and detaches in onDestroy, and
 * reports foreground and background in onStart and onStop.
 */
package com.bravovik.SkyDERemote.connect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.connection.state.ConnectedToAdapter
import app.connection.state.ConnectionAction
import app.connection.state.ConnectionFailed
import app.connection.state.UpdateMessageStatus
import app.connection3.ConnectionViewModel
import app.connection3.DeviceKind
import app.connection3.ConnectionActionState
import app.connection3.AttemptState
import base.BaseActivity
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

/**
 * The connection screen: connects to the device in session.Connection.device and shows the status,
 * its percent, and errors with a retry. On success it shows "connected" and opens the remote screen;
 * when that screen ends, so does this one, back to where the box was chosen.
 */
class ConnectionActivity : BaseActivity() {

    lateinit var viewModel: ConnectionViewModel

    /**
     * Any result, including a cancel, ends this screen once the remote screen returns.
     */
    private val remoteScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection)
        val statusTV = findViewById<TextView>(R.id.statusTV)
        val percentTV = findViewById<TextView>(R.id.percentTV)
        val errorTV = findViewById<TextView>(R.id.errorTV)
        val retryBtn = findViewById<View>(R.id.retryBtn)
        val cancelBtn = findViewById<View>(R.id.cancelBtn)

        viewModel = ViewModelProvider(this)[ConnectionViewModel::class.java]
        viewModel.attach(this)
        viewModel.statusLiveData.observe(this) { event ->
            when (event) {
                is UpdateMessageStatus -> {
                    errorTV.visibility = View.GONE
                    retryBtn.visibility = View.GONE
                    cancelBtn.visibility = View.VISIBLE
                    statusTV.text = event.msgRes
                    // percents is a fraction: for example, 0.42 shows "42%", and null clears the
                    // text.
                    percentTV.text = event.percents?.let { "${(it * 100).toInt()}%" }
                }
                is ConnectionFailed -> {
                    errorTV.text = event.exception.message
                    errorTV.visibility = View.VISIBLE
                    retryBtn.visibility = View.VISIBLE
                    cancelBtn.visibility = View.GONE
                }
                is ConnectedToAdapter -> {
                    statusTV.text = getString(R.string.connected)
                    percentTV.text = "100%"
                    cancelBtn.visibility = View.GONE
                    remoteScreen.launch(Intent(this, SmartOnlineContainerActivity::class.java))
                }
                else -> {}
            }
        }
        retryBtn.setOnClickListener {
            viewModel.retryCount = 0
            viewModel.setState(AttemptState.CONNECTING)
        }
        cancelBtn.setOnClickListener {
            // Cancel parks the state at waiting for user confirmation and posts a failure, which
            // makes the observer above show the error and the retry button.
            viewModel.setState(ConnectionActionState(ConnectionAction.WAITING_FOR_USER_CONFIRMATION))
            viewModel.postEvent(ConnectionFailed(Exception(getString(R.string.connection_cancelled))))
        }

        val device = session.Connection.device
        // Checked against the view model, which survives recreation, so a rotated activity doesn't
        // start a second connection. Nothing starts when no device is set.
        if (viewModel.device == null && device != null) {
            val discovered = intent.getBooleanExtra("is_device_discovered", false)
            // The intent extra tells a discovered device from one entered by hand. When the extra
            // is absent, the device counts as manual.
            viewModel.start(this, device, if (discovered) DeviceKind.DISCOVERED_DEVICE else DeviceKind.MANUAL_DEVICE)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onForeground()
    }

    override fun onStop() {
        viewModel.onBackground()
        super.onStop()
    }

    override fun onDestroy() {
        // Detaches so the view model, which can outlive this activity, keeps no reference to it.
        viewModel.attach(null)
        super.onDestroy()
    }
}
