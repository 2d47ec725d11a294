package app.jalvovio

import android.app.Application
import androidx.lifecycle.SavedStateViewModelFactory
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

class ApplicationProvider(val activity: SmartOnlineContainerActivity) : () -> Any {
    /**
     * Each call builds a new SavedStateViewModelFactory from the activity's application.
     */
    override fun invoke(): Any {
        val application: Application = activity.application
        return SavedStateViewModelFactory(application, activity)
    }
}
