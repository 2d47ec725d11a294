/*
 * Holds stateless top-level and extension helpers: casting a feature host to its activity, saving
 * the last opened feature, typed preference reads with fixed defaults, and queuing dialogs behind
 * a displayed banner. The rest read a binder from a parcel, post view-model state, build small
 * strings, and map ints to names. The only coupling is that the dialog helper hooks the shown
 * banner's dismissal callback to display the next dialog.
 */
package app.support

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.connection.state.DataValue
import app.main.BaseRemoteActivity
import app.viewmodel.RemoteViewModel
import binder.BinderProxyFactory
import binder.RemoteService
import feature.ActivityHost
import feature.FeatureHost
import com.bravovik.SkyDERemote.App
import ui.dialog.BaseDialogView

////////////////get host activity////////
fun FeatureHost.getHostActivity(): ActivityHost? = with((this as Fragment).activity) {
    // Yields null when the fragment's activity is not an ActivityHost. The cast to Fragment throws
    // if the receiver is not a Fragment.
    this as? ActivityHost
}


/////////////last opened feature/////////
fun FeatureHost.saveLastOpenedFeature() = App.prefs().putString(
    "last_opened_feature",
    this.feature.name
)


///////////Prefs//////////////////
fun PrefsStore.getPrefString(key: String): String? = this.getString(key, null)
/**
 * Missing keys read as false and 0, so a stored false or 0 cannot be told apart from an absent
 * key.
 */
fun PrefsStore.getPrefBoolean(key: String): Boolean = this.getBoolean(key, false)
fun PrefsStore.getPrefInt(key: String): Int = this.getInt(key, 0)

/////////UIs/////////////
fun ActivityHost.showDialogInHost(dialog: BaseDialogView, dismissOnTap: Boolean = true, isModal: Boolean = false) {

    // The receiver must be a BaseRemoteActivity, or this cast throws.
    val activity = (this as BaseRemoteActivity)
    val displayedDialog = BaseRemoteActivity.findBannerView(activity)
    // Without a banner holder in the binding, nothing is shown.
    activity.binding.bannersHolder?.let { bannerHolder ->

        // a dialog is already shown: show the new one once it is dismissed
        if(displayedDialog != null) displayedDialog.dialogDidDismissed = {
            dialog.show(bannerHolder, true, false, null)
        }

        else dialog.show(bannerHolder, dismissOnTap, isModal, null)
    }
}

///////////////////////////////



    /**
     * Converts binder into proxy service. Once converted, recycles the parcel
     */
    internal fun Parcel.readBinderInterface(): RemoteService {
        val result = BinderProxyFactory.asInterface(readStrongBinder())
        // The parcel is recycled after the binder is read, so callers must not touch it
        // afterwards.
        recycle()
        return result
    }

    internal fun postLiveDataValue(viewModel: RemoteViewModel, value: DataValue) {
        // postValue hands the value to the main thread, so this may be called from any thread.
        // Posts made before delivery collapse to the last one.
        viewModel.stateLiveData.postValue(value)
    }

    fun String.appendIntToString(value: Int): String {
        // A new builder is used, so the receiver stays unchanged: "ab".appendIntToString(7) gives
        // "ab7".
        return StringBuilder(this).append(value).toString()

    }

    fun StringBuilder.appendStringAndInt(suffix: String, value: Int): String {
        // The int goes before the suffix, and the receiver itself is mutated: a builder holding
        // "x" with ("s", 2) yields and keeps "x2s".
        this.append(value).append(suffix)
        return toString()
    }


    fun buildIntStringSequence(firstInt: Int, middle: String, lastInt: String): StringBuilder {
        // The middle string comes first: buildIntStringSequence(3, "a", "b") gives "a3b".
        return StringBuilder(middle)
            .append(firstInt)
            .append(lastInt)
    }

    // 1 -> 1, 2 -> -1, any other value is invalid
    fun directionSign(value: Int): Int = when (value) {
        1 -> 1
        2 -> -1
        else -> throw NullPointerException()
    }

    // 1..3 -> false, 4..5 -> true, any other value is invalid
    fun isFourOrFive(value: Int): Boolean = when (value) {
        1, 2, 3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * Values outside 1..6 give the text "null" rather than a Kotlin null, so the result is never
     * null.
     */
    fun stageName(value: Int): String = when (value) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    /**
     * Same scheme as stageName: values outside 1..4 map to the text "null".
     */
    fun memberKindName(value: Int): String = when (value) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }

    fun jsonTokenName(value: Int): String = when (value) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    fun conversionName(value: Int): String = when (value) {
        1 -> "ToCycles"
        2 -> "ToIntervals"
        3 -> "ToObsoleteSamsungString"
        4 -> "ToCyclesHtcPattern"
        else -> "null"
    }

    fun formatName(value: Int): String = when (value) {
        1 -> "Undefined"
        2 -> "Obsolete"
        3 -> "Actual"
        4 -> "HTC"
        5 -> "LG"
        6 -> "LG_WithOutDevice"
        7 -> "LG_Actual"
        else -> "null"
    }



    /**
     * A compile-time constant, visible only inside this module.
     */
    internal const val DEFAULT_MODE = 1
