/*
 * Builds a contact form screen. onCreate inflates the layout, finds each view by ID and passes
 * them to a FormBinding by hand, then makes the toolbar the action bar with a back arrow. The
 * name, email and message fields share one TextChangeWatcher. The send button gets a
 * HoldTouchListener that exists from construction, before onCreate runs. Lookups that end in a
 * throw make a view mandatory; the other lookups are only checked for presence or have no effect.
 */
package com.bravovik.SkyDERemote.form

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import bindings.FormBinding
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.viewsused.AppButtonView
import com.bravovik.SkyDERemote.viewsused.AppToolbarView
import app.connection.ui.CallbackLambda
import app.connection.ui.TextChangeWatcher
import app.views.ViewUtils
import app.touch.HoldTouchListener
import utils.setActive

class FormActivity : BaseActivity() {
    lateinit var binding: FormBinding
    /**
     * This is built when the activity object is constructed, so the CallbackLambda gets this
     * activity before onCreate. The same listener instance is attached to the send button in
     * onCreate.
     */
    val touchListener = HoldTouchListener(CallbackLambda(this, 15))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_form, null, false)
        // Unlike the mandatory lookups, a missing sendBtn or toolbar does not throw here, so the
        // binding can hold null for them. This is why every later sendBtn call uses a safe call.
        val sendLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sendBtn)
        // looked up, but not kept in the binding
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.sendTV)
        // Each lookup ending in a throw makes that view required: a layout without it stops
        // onCreate with a NullPointerException that names the resource.
        val contentLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.scanItemContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scanItemContainer))
        val emailField = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.emailET)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emailET))
        val descriptionField = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.messageET)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.messageET))
        val nameField = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.nameET)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nameET))
        ViewBindings.findChildViewById<AppButtonView>(view, 2131362773)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.thankYouTV)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.thankYouTV))
        // This only checks that list_title exists; the view itself is not kept.
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_title))
        val toolbar = ViewBindings.findChildViewById<AppToolbarView>(view, R.id.toolbar)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.scanDescriptionText)
        // The inflated root must be a ConstraintLayout, or this cast fails with ClassCastException
        // before the content is set.
        val root = view as ConstraintLayout
        // These views are read back later through binding.nameET, emailET, messageET, sendBtn and
        // the_toolbar.
        binding = FormBinding(root, sendLayout, contentLayout, emailField, descriptionField, nameField, titleText, toolbar)
        setContentView(root)

        // The title is cleared and the up arrow is shown; tapping the arrow reaches
        // onSupportNavigateUp below.
        setSupportActionBar(binding.the_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // one watcher is shared by all the fields
        val textWatcher = TextChangeWatcher(this, 3)
        binding.nameET.addTextChangedListener(textWatcher)
        binding.emailET.addTextChangedListener(textWatcher)
        binding.messageET.addTextChangedListener(textWatcher)
        // Send starts disabled; the mode 3 watcher enables it once all three fields are filled.
        binding.sendBtn?.let { ViewUtils.setDisabled(it, true) }
        binding.sendBtn?.setOnTouchListener(touchListener)
        binding.sendBtn?.setActive(true)
    }

    /**
     * Up navigation closes this screen directly with finish() and reports the event as handled by
     * returning true.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
