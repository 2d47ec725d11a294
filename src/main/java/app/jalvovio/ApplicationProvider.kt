package app.jalvovio

import android.app.Application
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

class ApplicationProvider(val activity: SmartOnlineContainerActivity) : () -> Any {
    /**
     * Each call builds a new ParcelCreator from the activity's application.
     */
    override fun invoke(): Any {
        val application: Application = activity.application
        return ParcelCreator(application, activity)
    }
}
