// Stand-in for an obfuscated helper object: preferences() is the app's own SharedPreferences (the
// one PrefsStore's); relativize and withAnnotations stand for kotlin-reflect internals (FqName
// relativization, a Java resolution context with added annotations).
package common

import android.content.SharedPreferences
import com.bravovik.SkyDERemote.App
import names.QualifiedName

object AppPreferencesStub {
    fun preferences(): SharedPreferences = App.prefs().preferences

    fun relativize(name: QualifiedName, prefix: QualifiedName): QualifiedName =
        QualifiedName(name.asString().removePrefix(prefix.asString()).removePrefix("."))

    fun withAnnotations(context: Any?, annotations: Any?): Any? = context
}
