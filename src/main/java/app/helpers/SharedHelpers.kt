/*
 * Collects top-level helpers that share no state with each other, apart from app preferences.
 * Several work on scopes, descriptors and serialized packages: they flatten a list of scopes, read
 * a versioned protobuf package from a stream, and dump a descriptor chain for debugging. Others
 * serve the remote app: they pull one tag's text from an XML reply, open an email chooser, and
 * store the external TV button labels that resolveRemoteKey later reads back to translate keys for
 * set-top-box remotes. The last two load a Play services dynamite module and instantiate a class
 * from it, wrapping any failure in zzp.
 */
package app.helpers

import com.bravovik.SkyDERemote.App
import P9.O_2
import t9.E_2
import t9.e0

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import com.google.android.gms.ads.internal.util.client.zzp
import com.google.android.gms.dynamite.DynamiteModule
import com.bravovik.SkyDERemote.R

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.HashMap

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

import remotes.RemoteCategory
import remotes.RemoteWrapper

/**
 * Flattens the input into one list: items identical to I9.m_2.b are dropped, and each I9.a_2 adds
 * the entries of its c array instead of itself. The result is I9.m_2.b for an empty list, the lone
 * item itself for one, or a new I9.a_2 named debugName over all of them.
 */
fun createChainedScope(debugName: String, classes: Iterable<I9.n_2>): I9.n_2 {
    val scopes = mutableListOf<I9.n_2>()
    for (klass in classes) {
        if (klass === I9.m_2.b) continue
        if (klass is I9.a_2) {
            scopes.addAll(klass.c.asList())
        } else {
            scopes.add(klass)
        }
    }
    return when (scopes.size) {
        0 -> I9.m_2.b
        1 -> scopes[0]
        else -> I9.a_2(debugName, scopes.toTypedArray())
    }
}

fun readBuiltInsPackage(
    fqName: y9.c_2,
    storageManager: O9.o_2,
    module: Z8.z_2,
    inputStream: InputStream
): M9.d {
    val ownVersion = u9.a_2.f
    // use closes the stream both when parsing succeeds and when it throws.
    val (versionRequirement, serializer) = inputStream.use { stream ->
        val version = Ja.b.s(stream)
        val ownMajor = ownVersion.c
        val ownMinor = ownVersion.b
        val depMajor = version.c
        val depMinor = version.b

        // A version read with minor 0 needs own minor 0 and equal majors; otherwise minors must
        // match and the read major must not exceed ours. Example: own major 1, minor 4 accepts
        // read 1/4 and 0/4 but rejects 2/4, which leaves proto null.
        val proto = if (if (depMinor == 0) ownMinor == 0 && ownMajor == depMajor else (ownMinor == depMinor && depMajor <= ownMajor)) {

            val registry = z9.g_2()
            u9.b.a(registry)
            val codedInput = z9.e(stream)
            val message = E_2.D.a(codedInput, registry) as z9.a_2
            try {
                // If this call on the coded input throws, the message parsed so far is attached to
                // the exception before it is rethrown.
                codedInput.a(0)
            } catch (e: InvalidProtocolBufferException) {
                e.a = message
                throw e
            }
            // A message with missing required fields is reported as a parse failure
            if (!message.isInitialized) {
                val error = InvalidProtocolBufferException(UninitializedMessageException().message)
                error.a = message
                throw error
            }
            message as E_2
        } else null
        version to proto
    }

    // A null serializer means the version check failed; the error text quotes both our version and
    // the one read from the stream.
    if (serializer != null) {
        return M9.d(fqName, storageManager, module, serializer, versionRequirement)
    } else {
        throw UnsupportedOperationException("Kotlin built-in definition format version is not supported: expected " + ownVersion + ", actual " + versionRequirement + ". Please update Kotlin")
    }
}

fun toVersionRequirements(table: e0): v9.g_2 {
    // An empty table returns the shared v9.g_2.b instead of wrapping an empty list.
    if (table.b.size == 0) return v9.g_2.b
    return v9.g_2(table.b)
}

fun O_2.debugTypeInfo(): String {
    val builder = StringBuilder()
    "type: $this".appendLine(builder)
    "hashCode: ${hashCode()}".appendLine(builder)
    "javaClass: ${javaClass.canonicalName}".appendLine(builder)

    // Starting from f(), each step appends that descriptor's fqName and class, then moves to f_3()
    // until it gets null, so the output has one pair of lines per level of the chain.
    var descriptor: Z8.k_2? = f()
    while (descriptor != null) {
        "fqName: ${A9.h.c.w(descriptor)}".appendLine(builder)
        "javaClass: ${descriptor.javaClass.canonicalName}".appendLine(builder)
        descriptor = descriptor.f_3()
    }
    return builder.toString()
}

fun String.appendLine(builder: StringBuilder) {
    builder.append(this)
    builder.append('\n')
}

/**
 * Looks the receiver up in i9.o_2.d; the nullable cast turns a missing entry into null, which
 * falls back to Z8.o_2.f(this).
 */
fun Z8.i0_2.getBuiltInClassDescriptor(): Z8.n_2 =
    i9.o_2.d[this] as Z8.n_2? ?: Z8.o_2.f(this)

fun View.createViewConnector(ownerInstance: Any?): P9.I_2 =
    P9.I_2(9, ownerInstance, A9.f(this, 26))

fun describeMethod(method: Method): String = buildString {
    append(method.name)
    // The empty separator concatenates parameter encodings directly inside the parentheses, and
    // the return type's encoding follows with no separator; a method "run" with no parameters
    // gives "run()" plus that encoding.
    append(method.parameterTypes.joinToString("", "(", ")") { f9.d.b(it) })
    append(f9.d.b(method.returnType))
}

var serviceName: String? = null
var sdkPackage = "com.uei.lg.quicksetsdk"

/**
 * Returns the text of the first TEXT event seen while the most recent start tag equals what. It
 * returns null when nothing matches, when what is null, when the input is null, or when parsing
 * throws.
 */
fun findXmlTagText(responseAsXML: String?, what: String?): String? {
    try {
        if (responseAsXML == null) {
            throw Exception("Invalid serviceDescription")
        }

        val pullParserFactory = XmlPullParserFactory.newInstance()
        val parser = pullParserFactory.newPullParser()

        parser.setInput(ByteArrayInputStream(responseAsXML.toByteArray(StandardCharsets.UTF_8)), "UTF-8")

        var eventType = parser.eventType
        var currentTag: String? = null

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> currentTag = parser.name
                XmlPullParser.TEXT -> {
                    if (currentTag != null && currentTag == what) {
                        return parser.text
                    }
                }

                // Clearing the tag here means text after a closing tag, including text that
                // follows a child element inside its parent, is matched to no element.
                XmlPullParser.END_TAG -> currentTag = null
                else -> {}
            }

            eventType = parser.next()
        }
    } catch (e: Exception) {
        // Logs under "LGCAST". Frame 1 of a fresh Exception is the caller of findXmlTagText and
        // supplies the file and line; frame 2 supplies the simple class name and line for the
        // prefix.
        val tag = "LGCAST"
        val stackTrace = Exception().stackTrace
        val msg = "Exception: " + e.message
        val fullMsg = msg + " (" + stackTrace[1].fileName + ":" + stackTrace[1].lineNumber + ")"

        val traceElement = Exception().stackTrace[2]
        val fullClassName = traceElement.className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val debugPrefix = String.format("[%s:%d] ", className, traceElement.lineNumber)
        Log.e(tag, debugPrefix + fullMsg)
    }

    return null
}

fun V9.e.describeIfNotSkipped(functionDescriptor: Z8.t_2): String? {
    return if (this.a(functionDescriptor)) null else this.description
}

fun sendEmail(context: Context, to: Array<String>?, subject: String, body: String): Boolean {
    // ACTION_SENDTO with bare mailto: data limits the chooser to apps that handle that scheme; to
    // may be null.
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.setData(Uri.parse("mailto:"))
    emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(Intent.EXTRA_TEXT, body)

    // Returns true once the chooser starts and false only on ActivityNotFoundException; any other
    // exception propagates.
    try {
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        return true
    } catch (ex: ActivityNotFoundException) {
        return false
    }
}

fun loadExternalTvButtons(context: Context, remoteCategory: RemoteCategory, tvRemoteKeys: HashMap<String, String>) {
    val res = context.resources
    // Both preferences are overwritten on every call; the map has three entries and the list five,
    // so the last two labels have no map entry.
    val externalKeysReverseMap = hashMapOf(
        "volume_vol_down" to res.getString(R.string.volume_vol_down),
        "volume_vol_up" to res.getString(R.string.volume_vol_plus),
        "volume_mute" to res.getString(R.string.volume_mute)

    )
    val externalKeysList = listOf(
        res.getString(R.string.volume_vol_down),
        res.getString(R.string.volume_vol_plus),
        res.getString(R.string.volume_mute),
        res.getString(R.string.external_tv_btn_4),
        res.getString(R.string.external_tv_btn_5),
    )
    App.prefs().putJsonMap("external_tv_btns_map", externalKeysReverseMap)
    App.prefs().putStringList("external_tv_btns_list", externalKeysList)

    // For set-top boxes, each listed label's current binding is saved under original_<label> (""
    // if absent) and then replaced by latest_<label>, which is "" if it was never stored.
    if (remoteCategory == RemoteCategory.SET_TOP_BOX) {
        val externalKeysListToReplace = App.prefs().getStringList("external_tv_btns_list")!!
        for (k in externalKeysListToReplace) {
            val originalKey = tvRemoteKeys[k] ?: ""
            App.prefs().putString("original_$k", originalKey)
            val latest = App.prefs().getString("latest_$k", "")!!
            tvRemoteKeys[k] = latest
        }
    }
}

/**
 * A wrapper is built only when the name, the category preference and the parsed category are all
 * non-null; otherwise isTV is false and key comes back unchanged.
 */
fun resolveRemoteKey(key: String): String {
    var keyToSend = key
    val lastUsedName = App.prefs().getString("last_used_remote_name", null)
    var lastUsedWrapper: RemoteWrapper? = null
    if (lastUsedName != null) {
        val categoryName = App.prefs().getString("last_used_remote_category", null)
        if (categoryName != null) {
            val category = RemoteCategory.fromName(categoryName)
            if (category != null) {
                lastUsedWrapper = RemoteWrapper()
                lastUsedWrapper.remoteName = lastUsedName
                lastUsedWrapper.remoteCategory = category
            }
        }
    }
    val isTV = lastUsedWrapper?.remoteCategory == RemoteCategory.SET_TOP_BOX
    if (isTV) {
        // Reads the map written by loadExternalTvButtons; for example "volume_vol_up" becomes the
        // string resource volume_vol_plus, and keys not in the map pass through.
        val externalList = App.prefs().getJsonMap("external_tv_btns_map")!!
        if (externalList.containsKey(key)) {
            keyToSend = externalList[key]!! as String
        }
    }
    return keyToSend
}

@Throws(zzp::class)
fun loadDynamiteModule(context: Context): DynamiteModule {
    return try {
        DynamiteModule.load(
            context,
            DynamiteModule.PREFER_REMOTE,
            "com.google.android.gms.ads.dynamite"
        )
    } catch (e: Exception){
        throw zzp(e)
    }
}

@Throws(zzp::class)
fun invokeDynamiteMethod(context: Context, methodName: String, params: e1.i_2): Any? {
    return try {
        params.zza(loadDynamiteModule(context).instantiate(methodName))
    }catch (r: Exception){
        throw zzp(r)
    }
}
