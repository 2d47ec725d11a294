/*
 * Runs one of twenty-nine or more actions, picked by an integer fixed when the object is built,
 * against a stored target and the single argument passed to invoke. Some branches only have side
 * effects, such as starting screens, showing or pausing music, resuming a continuation or
 * releasing a semaphore, and return Unit. Others compute a value from reflection or type data:
 * method filters, package lookups, type-argument pairings and a full scan of a class's member
 * annotations. Both fields are set once, so one instance always runs the same branch. Each branch
 * casts target and p1 to the types it needs, so a wrong pairing fails with a ClassCastException
 * only when invoke runs.
 */
package app.ui2

import actions.MusicPreviewAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import animations.MusicDialogListener
import annotationload.AnnotationLoader
import annotationmap.AnnotationMappings
import base.BaseActivity
import binary.MemberAnnotations
import binary.MemberSignature
import bindings.MusicListBinding
import builtins.TypeCatalog
import callbacks.DismissHandler
import checks.ClassChecks
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.n_2
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.input.OnlineContainerIRInputActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import com.bravovik.SkyDERemote.settings.SettingsActivity
import com.bravovik.SkyDERemote.topbar.TopBarView
import common.AppPreferencesStub
import connection.ConnectionAttemptState
import connection.ConnectionStateHolder
import core.LazyHolder
import descriptors.AnnotatedOwner
import descriptors.ClassDescriptorStub
import descriptors.ClassNode
import descriptors.ModuleNode
import descriptors.TypeParameterNode
import dialogbase.MusicDialogView
import enhancement.TypeEnhancer
import formatting.TextFormatUtilsStub
import forwarding.ResultForwarder
import holders.Composite
import javaload.AnnotationCollector
import javaload.StringHolderStub
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import lazydescriptors.LazyClass
import lazydescriptors.LazyMemberScope
import lazydescriptors.LazyTypeParameter
import lazydescriptors.MemberFilterHolder
import lazyjava.AnnotationContext
import lazyjava.JavaComponents
import session2.SessionState
import listutil.IterableSizes
import loading.Reloadable
import managed.ManagedAppService
import app.connection.state.UpdateMessageStatus
import modules.CoroutineLauncherStub
import modules.DismissLambda
import modules.ModuleData
import modules.PackageViewNode
import modules.ValueParameterNode
import musicloading.FailureListenerAdapter
import musicloading.SuccessListenerAdapter
import names.QualifiedName
import names.SimpleName
import names.SpecialNames
import preview.MusicPreviewView
import qualifiers.QualifiedTypeEntry
import reflectjava.ReflectAnnotation
import reflectjava.ReflectClass
import reflectjava.ReflectClassifierType
import reflectjava.ReflectDescriptors
import reflectjava.ReflectMethod
import reflectjava.ReflectTypeParameter
import reflectjava.ReflectValueParameter
import app.remote.ui.RemoteView
import apps.FragmentApps
import remotes.RemoteWrapper
import remotes.RemoteCategory
import resolvers.TypeParameterResolver
import runtime.RuntimeAnnotation
import runtime.RuntimeClass
import settingsui.ServiceConnectTask
import settingslist.SettingsAdapter
import shared.SharedHelpers
import slideshow.MusicLoadCallback
import slideshow.SlideshowMusicController
import jalvovio.JalvoVioPresenter
import smartscreen.JalvoVioLoadTask
import storagetasks.ListRequestTask
import text.MatchGroupSource
import typeenhance.EnhancementAttrs
import typeenhance.EnhancementScope
import typeenhance.RawTypeNode
import typeops.TypeOps
import types.SimpleTypeNode
import types.TypeArgumentNode
import types.TypeNode
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap

/** One function object that runs the action selected by [kind] on [target]. */
class ActionLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Read only by invoke to choose the branch; it never changes after construction.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object the chosen branch works on. Its required type depends entirely on kind, and
     * it is nullable only where branch 22 accepts null.
     */
    @JvmField
    val target: Any?

    constructor(classNode: ClassNode, scope: EnhancementScope, type: SimpleTypeNode, attrs: EnhancementAttrs) : super(1) {
        // Always selects branch 22; only classNode is kept, and scope, type and attrs are not
        // stored anywhere.
        this.kind = 22
        this.target = classNode
    }

    /**
     * kind picks the branch in invoke. Any value outside 0..28 runs the last branch, which expects
     * a ConnectionStateHolder target.
     */
    constructor(target: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.target = target
    }

    /**
     * p1 is read only by branches that need an argument and ignored by the rest. Branches 7 and 19
     * return a Boolean so the object can serve as a filter, and a bare return inside a branch
     * leaves invoke at once with that value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as DeviceConnectionControllerStub).update(true)
                Unit
            }
            // Re-wraps the target catalog's base type in the catalog of the module passed as p1,
            // so the result belongs to that module.
            1 -> {
                val module = p1 as ModuleNode
                module.typeCatalog().wrap((target as TypeCatalog).baseType())
            }
            2 -> {
                val context: Context = target as BaseActivity
                // Opens the system screen showing details for this app's own package, built as a
                // "package" scheme URI from the context's package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
                Unit
            }
            // p1 may be any Number; toInt truncates it, so 2.9 asks for group 2.
            3 -> (target as MatchGroupSource).groupAt((p1 as Number).toInt())
            // The range is inclusive at both ends, so "remote" with 1..3 yields "emo".
            4 -> (target as CharSequence).substring(p1 as IntRange)
            5 -> {
                val fqName = p1 as QualifiedName
                val module = target as ModuleData
                // The new node shares the module's storageHandler rather than creating its own.
                PackageViewNode(module, fqName, module.storageHandler)
            }
            6 -> {
                val src: Activity = target as OnlineContainerIRInputActivity
                val intent = Intent(src, LearnMoreActivityNew::class.java)
                // The extra tells the opened screen which state to start in; here it is always
                // INPUT.
                intent.putExtra("first_state", SessionState.INPUT)
                src.startActivity(intent)
                Unit
            }
            7 -> {
                // Skips synthetic methods and the generated enum helpers values() and valueOf(String)
                val method = p1 as Method
                // Synthetic methods are rejected before the enum check, so they are dropped on any
                // class.
                if (method.isSynthetic) {
                    false
                } else if ((target as ReflectClass).klass.isEnum) {
                    val name = method.name
                    val isEnumHelper = if (name == "values") {
                        method.parameterTypes.isEmpty()
                    } else if (name == "valueOf") {
                        // Parameter types must match exactly, so on an enum a valueOf(Int)
                        // overload is kept while valueOf(String) is dropped; on a non-enum class
                        // both are kept.
                        Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                    } else {
                        false
                    }
                    !isEnumHelper
                } else {
                    true
                }
            }
            8 -> {
                (target as Continuation<Unit>).resumeWith(Result.success(Unit))
                Unit
            }
            9 -> {
                (target as BaseActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            10 -> {
                val presenter = target as JalvoVioPresenter
                val activity = presenter.view as SmartOnlineContainerActivity
                // The load runs on the IO dispatcher inside the activity's lifecycleScope, so it
                // is cancelled when that activity is destroyed; the presenter's view must be that
                // activity or the cast fails.
                activity.lifecycleScope.launch(Dispatchers.IO, block = JalvoVioLoadTask(presenter, null))
                Unit
            }
            // True only when the target's qualified name is a key of the shared names map.
            11 -> StringHolderStub.names.containsKey(TextFormatUtilsStub.fqNameOf(target as CoroutineLauncherStub))
            12 -> {
                // Picks the value whose package is the given name or its parent, preferring the closest one
                val fqName = p1 as QualifiedName
                val values = (target as AnnotationCollector).owner as Map<*, *>
                val matches = LinkedHashMap<Any?, Any?>()
                for (entry in values.entries) {
                    val key = entry.key as QualifiedName
                    // Keeps an entry only if its key equals fqName or fqName's parent; for the
                    // root name there is no parent, so only an exact match survives.
                    if (fqName != key && (if (fqName.isRoot()) null else fqName.parent()) != key) {
                        continue
                    }
                    matches[entry.key] = entry.value
                }
                // An empty match set becomes null so the branch returns null without searching.
                val map = if (matches.isEmpty()) null else matches
                var result: Any? = null
                if (map != null) {
                    val iterator = map.entries.iterator()
                    var best: Map.Entry<Any?, Any?>? = null
                    if (iterator.hasNext()) {
                        best = iterator.next()
                        // With a single match the relativize work is skipped and that entry wins
                        // directly.
                        if (iterator.hasNext()) {
                            var length = AppPreferencesStub.relativize(best.key as QualifiedName, fqName).asString().length
                            do {
                                val candidate = iterator.next()
                                val candidateLength = AppPreferencesStub.relativize(candidate.key as QualifiedName, fqName).asString().length
                                // A strict comparison, so among equal lengths the first entry in
                                // the source map's iteration order is kept; the shortest
                                // relativized name wins.
                                if (length > candidateLength) {
                                    best = candidate
                                    length = candidateLength
                                }
                            } while (iterator.hasNext())
                        }
                    }
                    result = best?.value
                }
                result
            }
            13 -> {
                val view = p1 as View
                val controller = target as FragmentApps
                // A fragment with no activity does nothing and returns Unit.
                val host = controller.activity ?: return Unit
                // A last remote is rebuilt only when both the stored name and category exist and
                // the category key resolves; if any step is null, selectedRemoteName is cleared to
                // null.
                val lastRemote = App.prefs().preferences.getString("last_used_remote_name", null)?.let {
                    App.prefs().preferences.getString("last_used_remote_category", null)?.let { categoryKey ->
                        RemoteCategory.fromKey(categoryKey)?.let { feature ->
                            RemoteWrapper().apply {
                                name = it
                                category = feature
                            }
                        }
                    }
                }
                controller.selectedRemoteName = lastRemote?.name
                val dialog = RemoteView(view.context).apply {
                    callback = controller
                    dismissOnTap = true
                }
                val activity = host as BaseActivity
                // Without a container the branch returns before the dismiss handler is set or the
                // dialog shown, so nothing changes on screen.
                val container: ConstraintLayout = activity.screenBinding().container ?: return Unit
                // The dismiss handler is attached before show so a dismissal right after display
                // still reaches it.
                dialog.dialogDidDismissed = DismissHandler(16, host, controller)
                dialog.show(container)
                (activity.screenBinding().topBar as TopBarView?)?.setMenuShown(true, controller)
                Unit
            }
            14 -> {
                val activity = target as RemoteSelectActivity
                val selection = activity.selection
                // Settings opens only when a selection exists and reports ready; otherwise the
                // call is a no-op.
                if (selection != null && selection.isReady) {
                    val intent = Intent(activity, SettingsActivity::class.java)
                    intent.putExtra("sender_tag", 0)
                    activity.startActivity(intent)
                }
                Unit
            }
            15 -> {
                (target as Reloadable).reload()
                Unit
            }
            16 -> {
                val annotation = p1 as ReflectAnnotation
                val context = target as AnnotationContext
                // The mapping uses the context's components and options, so equal annotations may
                // map differently under different contexts.
                AnnotationMappings.mapAnnotation(context.components, annotation, context.options)
            }
            17 -> {
                val typeParameter = p1 as ReflectTypeParameter
                val resolver = target as TypeParameterResolver
                // A type parameter missing from the resolver's indices yields null instead of a
                // descriptor.
                val index = (resolver.indices as LinkedHashMap<*, *>)[typeParameter] as Int? ?: return null
                val outer = resolver.context as Composite
                // The child context keeps the outer first and third parts but puts this resolver
                // in the middle, so lookups inside the new parameter go through it.
                val child = Composite(outer.first as JavaComponents, resolver, outer.third as LazyHolder)
                val owner = resolver.owner as AnnotatedOwner
                val annotatedContext = AppPreferencesStub.withAnnotations(child, owner.annotations)
                // The final index is offset plus local index; with offset 2, the first local
                // parameter gets index 2.
                LazyTypeParameter(annotatedContext, typeParameter, resolver.offset + index, owner)
            }
            18 -> {
                (target as Semaphore).release()
                Unit
            }
            19 -> {
                // Accepts filtered methods, except Object's equals, hashCode and toString redeclared on interfaces
                val method = p1 as ReflectMethod
                // Methods the holder's own filter rejects are dropped before any interface check.
                if (!((target as MemberFilterHolder).filter.invoke(method) as Boolean)) {
                    return false
                }
                val declaringClass = (method.member() as Method).declaringClass
                // Only interface methods can count as Object members; on classes every method that
                // passed the filter is kept.
                val isObjectMember = if (declaringClass.isInterface) {
                    when (method.name().asString()) {
                        "equals" -> {
                            val parameter = method.valueParameters().firstOrNull() as ReflectValueParameter?
                            val classifierType = parameter?.type as? ReflectClassifierType
                            if (classifierType == null) {
                                false
                            } else {
                                val classifier = classifierType.classifier
                                // equals counts only when its first parameter's classifier is
                                // java.lang.Object, so an interface equals(Other) is kept.
                                classifier is ReflectClass && classifier.qualifiedName().asString() == "java.lang.Object"
                            }
                        }
                        "hashCode" -> (method.valueParameters() as ArrayList<*>).isEmpty()
                        "toString" -> (method.valueParameters() as ArrayList<*>).isEmpty()
                        else -> false
                    }
                } else {
                    false
                }
                !isObjectMember
            }
            20 -> {
                val lazyClass = target as LazyClass
                // The fourth argument is true only when the class has an outer class, marking the
                // scope as belonging to a nested class.
                LazyMemberScope(
                    lazyClass.resolutionContext,
                    lazyClass,
                    lazyClass.reflectClass,
                    lazyClass.outerClass != null,
                    lazyClass.parentScope
                )
            }
            21 -> {
                val dialog = p1 as MusicDialogView
                val controller = target as SlideshowMusicController
                // The dismiss handler is set before loading starts, so it is in place even if the
                // list request is still running when the dialog closes.
                dialog.setDialogDidDismissed(DismissLambda(controller, 13))
                val loadCallback = MusicLoadCallback(13, controller, dialog)
                // Lists every entry of the music folder in storage
                val reference = SharedHelpers.storage().c("slideshow/music")
                val source = TaskCompletionSource<Any?>()
                val prefixes = ArrayList<Any?>()
                val items = ArrayList<Any?>()
                // The list request runs on the same executor that later handles its continuation.
                val executor = n_2.a
                val listSource = TaskCompletionSource<Any?>()
                n_2.a.execute(ListRequestTask(reference, null, listSource))
                // When the listing finishes, the continuation receives the reference, both result
                // lists and source; the final outcome is read from source.task, not from
                // listSource.
                listSource.task.continueWithTask(executor, Composite(reference, prefixes, items, executor, source, 4, false))
                val task: Task<Any?> = source.task
                val forwarder = ResultForwarder(2, loadCallback)
                // Success goes to the callback through the forwarder and failure goes straight to
                // it; the branch returns before either runs.
                task.addOnSuccessListener(SuccessListenerAdapter(forwarder, 0))
                    .addOnFailureListener(FailureListenerAdapter(loadCallback, 0))
                Unit
            }
            22 -> {
                val classNode = target as ClassNode?
                if (classNode != null) {
                    ClassChecks.verify(classNode)
                }
                null
            }
            23 -> {
                val view = p1 as View
                // A view whose tag is not an Int, or whose tag maps to no action, is ignored.
                val intValue = view.tag as? Int ?: return Unit
                val action = MusicPreviewAction.fromTag(intValue) ?: return Unit
                // Ordinal 1 plays and ordinal 2 pauses; any other ordinal does nothing, and a
                // preview with no callback also does nothing.
                when (action.ordinal) {
                    1 -> (target as MusicPreviewView).callback?.let { callback ->
                        val controller = callback as SlideshowMusicController
                        controller.play()
                        // After playback starts the preview is refreshed, then the list animation
                        // is resumed only if the dialog, its binding and its recycler all exist.
                        controller.previewView()?.refresh()
                        val dialog = controller.dialogView()
                        val binding = dialog?.binding as MusicListBinding? ?: return Unit
                        val recycler: RecyclerView = binding.recycler ?: return Unit
                        (controller.listener as MusicDialogListener).animator.resume(recycler)
                    }
                    2 -> (target as MusicPreviewView).callback?.let { callback ->
                        val controller = callback as SlideshowMusicController
                        // The flag is cleared first, then all pending handler posts are removed
                        // because a null token matches every message, then the player is paused if
                        // one exists.
                        controller.isPlaying = false
                        (controller.handler as Handler).removeCallbacksAndMessages(null)
                        (controller.player as MediaPlayer?)?.pause()
                        // Controls are refreshed before the list animation is paused, so they
                        // update even when no dialog is open.
                        controller.refreshControls()
                        val dialog = controller.dialogView()
                        val binding = dialog?.binding as MusicListBinding? ?: return Unit
                        val recycler: RecyclerView = binding.recycler ?: return Unit
                        (controller.listener as MusicDialogListener).animator.pause(recycler)
                    }
                }
                Unit
            }
            24 -> {
                // Pairs the type constructor's parameters with the type's arguments
                val entry = p1 as QualifiedTypeEntry
                val enhancer = target as TypeEnhancer
                val type = entry.type
                // In strict mode a type that is not a TypeNode throws, and a raw type yields null
                // so its arguments are never paired.
                if (enhancer.strict && type != null) {
                    if (type !is TypeNode) {
                        throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $type, ${type::class}")
                    }
                    if (type is RawTypeNode) {
                        return null
                    }
                }
                if (type == null) {
                    return null
                }
                // A simple type is used as it is; otherwise a flexible type's lower bound is used,
                // falling back to the simple view of the original type.
                var simpleType = TypeOps.asSimpleType(type)
                if (simpleType == null) {
                    val flexibleType = TypeOps.asFlexibleType(type)
                    simpleType = if (flexibleType != null) {
                        TypeOps.lowerBound(flexibleType) ?: TypeOps.asSimpleType(type)!!
                    } else {
                        TypeOps.asSimpleType(type)!!
                    }
                }
                val typeConstructor = TypeOps.typeConstructor(simpleType) ?: return null
                val parameters: Iterable<*> = typeConstructor.parameters
                // Outside strict mode this is the first point where a non-TypeNode type throws,
                // after the type constructor lookup has already run.
                if (type !is TypeNode) {
                    throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $type, ${type::class}")
                }
                val arguments: Iterable<*> = type.arguments()
                val parameterIterator = parameters.iterator()
                val argumentIterator = arguments.iterator()
                // The capacity is the smaller of the two size estimates, since pairing stops at
                // the shorter sequence.
                val list = ArrayList<QualifiedTypeEntry>(
                    Math.min(IterableSizes.estimate(parameters), IterableSizes.estimate(arguments))
                )
                // Extra parameters or extra arguments are dropped; 2 parameters with 1 argument
                // give one entry.
                while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                    val next = parameterIterator.next()
                    val argument = argumentIterator.next() as TypeArgumentNode
                    val parameter = next as TypeParameterNode
                    val isStar = TypeOps.isStarProjection(argument)
                    val qualifiers = entry.qualifiers
                    val element = if (isStar) {
                        // A star projection has no argument type, so it gets null and the
                        // qualifiers unchanged.
                        QualifiedTypeEntry(null, qualifiers, parameter)
                    } else {
                        val argumentType = TypeOps.typeOf(argument)
                        val components = (enhancer.context as Composite).first as JavaComponents
                        // Other arguments get qualifiers resolved against the argument type's own
                        // annotations.
                        val resolved = components.qualifierResolver.resolve(qualifiers, argumentType.annotations)
                        QualifiedTypeEntry(argumentType, resolved, parameter)
                    }
                    list.add(element)
                }
                list
            }
            25 -> {
                val member = p1 as ClassDescriptorStub
                (member.valueParameters()[(target as ValueParameterNode).index] as ValueParameterNode).type
            }
            26 -> {
                // Collects the annotations of the class's methods, constructors and fields
                val kotlinClass = p1 as RuntimeClass
                val loader = target as AnnotationLoader
                // The first two maps are shared with the collector, which fills them while
                // methods, constructors and fields are visited.
                val map = HashMap<Any?, Any?>()
                val map1 = HashMap<Any?, Any?>()
                val map2 = HashMap<Any?, Any?>()
                val collector = AnnotationCollector(loader, map, map1)
                val klass: Class<*> = kotlinClass.klass
                for (method in klass.declaredMethods) {
                    val name = SimpleName.of(method.name)
                    val builder = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        builder.append(ReflectDescriptors.descriptorOf(parameterType))
                    }
                    // The descriptor is the parameter descriptors inside parentheses followed by
                    // the return type's descriptor.
                    val desc = builder.append(")").append(ReflectDescriptors.descriptorOf(method.returnType)).toString()
                    val visitor = collector.visitMethod(name, desc)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val classId = ReflectDescriptors.classIdOf(annotationClass)
                        val runtimeAnnotation = RuntimeAnnotation(annotation)
                        // Method annotations go to the loader owned by the collector, which
                        // appends results to the visitor's own list.
                        val argumentVisitor = ((visitor.collector as AnnotationCollector).owner as AnnotationLoader)
                            .visitAnnotation(classId, runtimeAnnotation, visitor.annotations as ArrayList<*>)
                        if (argumentVisitor != null) {
                            SharedHelpers.visitArguments(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    // Parameter annotations use their array index directly as the parameter
                    // position.
                    for (i in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[i]) {
                            val annotationClass = annotation.annotationClass.java
                            val argumentVisitor = visitor.visitParameter(
                                i,
                                ReflectDescriptors.classIdOf(annotationClass),
                                RuntimeAnnotation(annotation)
                            )
                            if (argumentVisitor != null) {
                                SharedHelpers.visitArguments(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // visitEnd comes only after every method and parameter annotation has been
                    // visited.
                    visitor.visitEnd()
                }
                for (constructor in klass.declaredConstructors) {
                    val name = SpecialNames.constructorName
                    val builder = StringBuilder("(")
                    for (parameterType in constructor.parameterTypes) {
                        builder.append(ReflectDescriptors.descriptorOf(parameterType))
                    }
                    // Constructors always use a V return descriptor and the special constructor
                    // name.
                    val desc = builder.append(")V").toString()
                    val visitor = collector.visitMethod(name, desc)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val classId = ReflectDescriptors.classIdOf(annotationClass)
                        val runtimeAnnotation = RuntimeAnnotation(annotation)
                        val argumentVisitor = ((visitor.collector as AnnotationCollector).owner as AnnotationLoader)
                            .visitAnnotation(classId, runtimeAnnotation, visitor.annotations as ArrayList<*>)
                        if (argumentVisitor != null) {
                            SharedHelpers.visitArguments(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    if (parameterAnnotations.isNotEmpty()) {
                        // Synthetic leading parameters carry no annotations, so indices are shifted
                        val shift = constructor.parameterTypes.size - parameterAnnotations.size
                        for (i in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[i]) {
                                val annotationClass = annotation.annotationClass.java
                                val argumentVisitor = visitor.visitParameter(
                                    i + shift,
                                    ReflectDescriptors.classIdOf(annotationClass),
                                    RuntimeAnnotation(annotation)
                                )
                                if (argumentVisitor != null) {
                                    SharedHelpers.visitArguments(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    visitor.visitEnd()
                }
                for (field in klass.declaredFields) {
                    val name = SimpleName.of(field.name)
                    val desc = ReflectDescriptors.descriptorOf(field.type)
                    // A field is keyed by its name and descriptor joined with "#".
                    val signature = MemberSignature(name.asString() + "#" + desc)
                    val list = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val classId = ReflectDescriptors.classIdOf(annotationClass)
                        val runtimeAnnotation = RuntimeAnnotation(annotation)
                        val argumentVisitor = (collector.owner as AnnotationLoader).visitAnnotation(classId, runtimeAnnotation, list)
                        if (argumentVisitor != null) {
                            SharedHelpers.visitArguments(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    // A field's entry is stored only when it has at least one annotation, so
                    // unannotated fields leave no key.
                    if (list.isNotEmpty()) {
                        (collector.fieldAnnotations as HashMap<Any?, Any?>)[signature] = list
                    }
                }
                // The three maps are wrapped as the result.
                MemberAnnotations(map, map1, map2)
            }
            27 -> {
                // The reference gives the launched task a holder for the service that it and this
                // branch share.
                val serviceRef = Ref.ObjectRef<ManagedAppService?>()
                val service = App.service
                val managed = if (service is ManagedAppService) service else null
                serviceRef.element = managed
                // The connect task runs only when the app's service is a ManagedAppService;
                // otherwise nothing is launched.
                if (managed != null) {
                    val activity = target as SettingsActivity
                    // The task runs on the IO dispatcher inside the activity's lifecycleScope, so
                    // it is cancelled when the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO, block = ServiceConnectTask(serviceRef, activity, null))
                }
                Unit
            }
            28 -> {
                val listener = (target as SettingsAdapter).listener
                // Without a listener nothing opens; when there is one, it must be the settings
                // activity, which starts the remove-ads screen.
                if (listener != null) {
                    val activity: Activity = listener as SettingsActivity
                    activity.startActivity(Intent(activity, RemoveAdsActivity::class.java))
                }
                Unit
            }
            else -> {
                // This branch handles kind 29 and every other value outside 0..28, and reads p1 as
                // a Number truncated to an Int.
                val intValue = (p1 as Number).toInt()
                val viewModel = target as ConnectionStateHolder
                // A status is posted only while the attempt is PENDING; in any other state the
                // call does nothing.
                if (viewModel.state == ConnectionAttemptState.PENDING) {
                    // The number is appended in parentheses, so p1 = 3 yields the resource text
                    // followed by " (3)".
                    val message = viewModel.appContext().getString(2131887004) + " (" + intValue + ")"
                    val progress: Float = 0.1f
                    // Each message is posted with a fixed progress of 0.1, whatever the number.
                    viewModel.status.postValue(UpdateMessageStatus(message, progress))
                }
                Unit
            }
        }
    }
}
