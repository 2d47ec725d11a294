/*
 * One class implements several unrelated callback interfaces, and the constructor integer `kind`
 * chooses, inside each method, which branch runs. So an instance gives useful results only from
 * the methods whose branches match its kind. `apply` converts values, `createExtractors` builds a
 * format-specific extractor array, and `create` builds components from a dependency container. `b`
 * forwards a value to a holder's callback, and `then` returns an already completed task. The only
 * shared state touched is the lazily created `VersionRegistry.instance`.
 */
package androidx.media3.extractor.mp3

import listeners.TaskCallbackHolder

import adapters.ItemAdapter

import events.Event
import events.EventHandler

import android.net.Uri

import androidx.arch.core.util.Function
import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.wav.WavExtractor
import androidx.work.impl.model.WorkSpec

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.storage.p_2

import clients.ClientListener
import clients.LazyClassState

import components.DependencyContainer

import errors.UnexpectedCall

import versions.UserAgentProvider
import versions.VersionEntry
import versions.VersionRegistry

import java.util.concurrent.ScheduledExecutorService

import dialogs.BottomChoiceDialog

// Shared callback object: `kind` selects which of the implemented interfaces does real work.
class MediaDispatcher(val kind: Int) : Id3Decoder.FramePredicate, ExtractorsFactory, ItemAdapter, Function<Any?, Any?>,
    p_2<Any, com.google.firebase.storage.b>, BottomChoiceDialog, SuccessContinuation<Any?, Any?>, EventHandler {

    override fun onEvent(event: Event) {
    }

    /**
     * Kind 2 casts to Track, kind 5 turns a Cue into a bundle, kind 6 yields the cue start time,
     * and kind 13 delegates to WORK_INFO_MAPPER. Any other kind reads the input as a nullable
     * Long, so null becomes 0L and 42L stays 42L.
     */
    override fun apply(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (this.kind) {
            2 -> o as Track?
            5 -> (o as Cue).toSerializableBundle()
            // A start of C.TIME_UNSET maps to 0L, so callers always get a usable number; a start
            // of 1500 is returned as 1500.
            6 -> (o as CuesWithTiming).startTimeUs.let { if (it == C.TIME_UNSET) 0L else it }
            13 -> WorkSpec.WORK_INFO_MAPPER.apply(o as List<WorkSpec.WorkInfoPojo>?)
            else -> (o as Long?) ?: 0L
        }
    }

    /**
     * Only kind 15 passes b1 to the holder's callback; every other kind first reports o, then
     * throws NullPointerException.
     */
    override fun b(o: Any, b1: com.google.firebase.storage.b) {
        when (this.kind) {
            15 -> {
                (o as TaskCallbackHolder).callback.invoke(b1)
            }
            else -> {
                UnexpectedCall.report(o)
                throw NullPointerException()
            }
        }
    }

    /**
     * Kinds 1, 3, 4 and 7 to 11 pick their matching factory; every other kind, including 2 or 0,
     * falls through to the WAV factory.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (this.kind) {
            1 -> FragmentedMp4Extractor.FACTORY.createExtractors()
            3 -> Mp4Extractor.FACTORY.createExtractors()
            4 -> OggExtractor.FACTORY.createExtractors()
            7 -> Ac3Extractor.FACTORY.createExtractors()
            8 -> Ac4Extractor.FACTORY.createExtractors()
            9 -> AdtsExtractor.FACTORY.createExtractors()
            10 -> PsExtractor.FACTORY.createExtractors()
            11 -> TsExtractor.FACTORY.createExtractors()
            else -> WavExtractor.FACTORY.createExtractors()
        }
    }

    /**
     * This ignores kind. For majorVersion 2 the fourth id is not checked, so C,O,M followed by any
     * id passes. For majorVersion 3, C,O,M,M passes and C,O,M,X fails.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Mp3Extractor's required-frame filter: only COMM and MLLT frames are kept.
        return (id0 == 'C'.code && id1 == 'O'.code && id2 == 'M'.code && (id3 == 'M'.code || majorVersion == 2)) ||
            (id0 == 'M'.code && id1 == 'L'.code && id2 == 'L'.code && (id3 == 'T'.code || majorVersion == 2))
    }

    /**
     * This and the other pass-through overrides keep the interface's default behaviour unchanged.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(enabled: Boolean): ExtractorsFactory {
        return super.experimentalSetTextTrackTranscodingEnabled(enabled)
    }

    /**
     * Kind 17 builds a UserAgentProvider, kinds 20 to 25 delegate to the sessions registrar, and
     * kinds 27, 28 and the rest return scheduled executors from lazily resolved holders.
     */
    override fun create(context: DependencyContainer): Any? {
        return when (this.kind) {
            17 -> {
                // Every VersionEntry registered in the container is collected and handed to the
                // provider.
                val versions = context.allOf(VersionEntry::class.java)
                var registry = VersionRegistry.instance
                if (registry == null) {
                    // Lazily create the shared registry, double-checked under the class lock.
                    synchronized(VersionRegistry::class.java) {
                        // The second read under the lock is needed because another thread may have
                        // stored a registry after the first check; without it, two registries
                        // could be created and one would be overwritten.
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                // Both paths above assign registry, so the provider is built with the single
                // shared instance.
                UserAgentProvider(versions, registry)
            }
            20 -> FirebaseSessionsRegistrar.f(context)
            21 -> FirebaseSessionsRegistrar.e(context)
            22 -> FirebaseSessionsRegistrar.d(context)
            23 -> FirebaseSessionsRegistrar.c(context)
            24 -> FirebaseSessionsRegistrar.a(context)
            25 -> FirebaseSessionsRegistrar.b(context)
            27 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            28 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            else -> ExecutorsRegistrar.b_2.get() as ScheduledExecutorService
        }
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        return super.setSubtitleParserFactory(subtitleParserFactory)
    }

    /**
     * The cast checks the input type for the kind, 18 versus any other, and throws
     * ClassCastException on a mismatch; the value is then dropped, and the result is a completed
     * task holding null.
     */
    override fun then(o: Any?): Task<Any?> {
        when (this.kind) {
            18 -> o as ClientListener?
            else -> o as LazyClassState?
        }

        return Tasks.forResult<Any?>(null)
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return super.createExtractors(uri, responseHeaders)
    }
}
