/*
 * Runs one of twenty-four bodies chosen by caseIndex: cases 0 to 22, plus a fallback for every
 * other value. Each body casts firstCapture and secondCapture to the types it expects and returns
 * a computed value or Unit. Some bodies drive Android screens: they record a chosen session state
 * and navigate, open a list screen from the file browser, refresh the top bar, or set a settings
 * row title. The rest resolve members, type arguments, annotations and descriptors through
 * captured helper objects. No state is shared between cases.
 */
package app.lambda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.filecast.ListScreen
import app.files.FileBrowserFragment
import app.host.FragmentHost
import app.info.Settings
import app.list.ListController
import app.main.BaseRemoteActivity
import app.media.Asset
import session2.SessionState
import app.smart.SmartStatus
import app.topbar.TopBarMode
import app.viewmodel.RemoteViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.input.OnlineContainerIRInputActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.search.SearchActivityNew
import com.bravovik.SkyDERemote.settings.SettingsActivity
import com.bravovik.SkyDERemote.topbar.TopBarView
import com.bravovik.SkyDERemote.viewsused.SessionStateContainerView
import com.bravovik.SkyDERemote.viewsused.settings.SettingsListItemText
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Several no-argument function bodies merged into one class; [caseIndex] selects the body
 * and the two captures hold the values that body closes over.
 */
class SwitchLambda(
  val caseIndex: Int,
  val firstCapture: Any?,
  val secondCapture: Any?
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * Each branch does its own casts, so pairing an index with captures of the wrong types fails
   * with ClassCastException at that branch's first cast.
   */
  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        // With no callback on the container view, nothing is logged or stored and the branch just
        // returns Unit.
        val callback = (firstCapture as SessionStateContainerView).callback
        if (callback != null) {
          val activity = callback as SettingsActivity
          val newState = secondCapture as SessionState
          val settingsMessage = "Asked to change to " + newState.name
          FirebaseCrashlytics.getInstance().log("SA: $settingsMessage")
          val stateMessage = "Asked to change to " + newState.name
          FirebaseCrashlytics.getInstance().log("SASSN: $stateMessage")
          // The state name is stored before any navigation, so it is saved even when the activity
          // finishes straight after.
          App.prefs().putString("curr_session_state_name", newState.name)
          // Sender ordinal 0 only closes settings, 1 returns to remote selection, and 2 also
          // starts a disconnect first; any other ordinal leaves the activity open.
          when (activity.sender.ordinal) {
            0 -> activity.finish()
            1 -> {
              val intent = Intent(activity, RemoteSelectActivity::class.java)
              // CLEAR_TOP together with SINGLE_TOP reuses an existing RemoteSelectActivity in the
              // task and drops the activities above it, instead of stacking a new copy.
              intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
              activity.startActivity(intent)
              activity.finish()
            }
            2 -> {
              var remoteViewModel = App.currentViewModel as? RemoteViewModel
              if (remoteViewModel != null) {
                // Not the activity's lifecycleScope: finish() below would cancel the disconnect.
                CoroutineScope(Dispatchers.IO).launch {
                  remoteViewModel?.disconnect()
                }
              }
              // Navigation does not wait for the disconnect; the launched coroutine runs
              // concurrently on the IO dispatcher.
              val intent = Intent(activity, RemoteSelectActivity::class.java)
              intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
              activity.startActivity(intent)
              activity.finish()
            }
          }
        }
        return Unit
      }
      1 -> {
        val holder = (firstCapture as L9.C_2).a
        return (holder.a as L9.i_2).e.m0(secondCapture as t9.Q_2, holder.b as v9.f)
      }
      2 -> {
        val owner = firstCapture as N9.j_2
        val resolver = (owner.E.a as L9.i_2).e
        // toList() copies whatever r returns into a new List before handing it back.
        return resolver.r(owner.O, secondCapture as t9.t_2).toList()
      }
      3 -> {
        val computed = (secondCapture as P9.z_2).c.invoke() as S9.d
        return (firstCapture as Q9.f).a(computed)
      }
      4 -> {
        val value = (firstCapture as Q9.i_2).e_2.value as List<*>?
        val iterable = value ?: emptyList<Any?>()
        return iterable.map { (it as P9.e0).x0(secondCapture as Q9.f) }
      }
      5 -> {
        val container = firstCapture as T8.G_2
        val declarationContainer = container.x
        val name = secondCapture as String
        val signature = container.y
        val members: Collection<*>
        val matching: ArrayList<Any?>
        // The name "<init>" takes the path that scans every entry from g(); any other name is
        // looked up through h() after being converted by y9.f.e.
        if (name == "<init>") {
          members = declarationContainer.g().toList()
          matching = ArrayList()
          for (member in members) {
            val descriptor = member as Z8.j_2
            val jvmSignature: String
            // For descriptors that pass both checks, the computed signature must contain
            // "constructor-impl" and end in ")V". The trailing V is replaced by a descriptor
            // derived from the containing class id, so "constructor-impl(I)V" becomes
            // "constructor-impl(I)" followed by that descriptor.
            if (descriptor.o()) {
              val containing = descriptor.f()
              if (B9.i_2.c(containing)) {
                val constructorSignature = T8.v0_2.c(descriptor).d()
                // require throws IllegalArgumentException carrying the descriptor and its
                // signature when either condition fails.
                require(constructorSignature.contains("constructor-impl") && constructorSignature.endsWith(")V")) {
                  "Invalid signature of $descriptor: $constructorSignature"
                }
                val withoutReturnType = constructorSignature.removeSuffix("V")
                val classId = F9.f.f(descriptor.f())!!
                jvmSignature = withoutReturnType + x9.b.b(classId.c())
              } else {
                jvmSignature = T8.v0_2.c(descriptor).d()
              }
            } else {
              jvmSignature = T8.v0_2.c(descriptor).d()
            }
            // A match is plain string equality with the captured signature. Every equal member is
            // kept, so the size check below can detect more than one.
            if (jvmSignature == signature) {
              matching.add(member)
            }
          }
        } else {
          members = declarationContainer.h(y9.f.e(name))
          matching = ArrayList()
          for (member in members) {
            if (T8.v0_2.c(member as Z8.t_2).d() == signature) {
              matching.add(member)
            }
          }
        }
        // Zero matches and several matches both fail. The message lists every candidate, one per
        // line, or says no members were found when the joined text is empty.
        if (matching.size != 1) {
          val allMembers = members.joinToString("\n", transform = T8.b.f)
          throw J8.a_2(
            "Function '$name' (JVM signature: $signature) not resolved in $declarationContainer:" +
              (if (allMembers.length == 0) " no members found" else "\n$allMembers")
          )
        }
        return matching.single() as Z8.t_2
      }
      6 -> {
        val type = firstCapture as T8.o0_2
        val arguments = type.a.K()
        // With no type arguments an empty list is returned, and the lazy value below is never
        // created.
        if (arguments.isEmpty()) {
          return emptyList<KTypeProjection>()
        }
        // PUBLICATION mode lets racing threads compute the value, but all of them see the first
        // stored result. It is evaluated only when a Java type is needed for some argument.
        val parameterizedTypeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, T8.n0_2(type, 0))
        return arguments.mapIndexed { index, argument ->
          val projection = argument as P9.T_2
          // A star projection becomes KTypeProjection.STAR without building an argument type.
          if (projection.c()) {
            KTypeProjection.STAR
          } else {
            val argumentType = projection.b()
            // When secondCapture is null, no Java type is derived and the argument type is built
            // with null.
            val javaType = if (secondCapture as Function0<*>? == null) null else L9.o_2(type, index, parameterizedTypeArguments)
            val argType = T8.o0_2(argumentType, javaType)
            // Variance ordinals 0, 1 and 2 map to INVARIANT, IN and OUT; any other ordinal throws
            // NoWhenBranchMatchedException.
            when (projection.a().ordinal) {
              0 -> KTypeProjection(KVariance.INVARIANT, argType)
              1 -> KTypeProjection(KVariance.IN, argType)
              2 -> KTypeProjection(KVariance.OUT, argType)
              else -> throw NoWhenBranchMatchedException()
            }
          }
        }
      }
      7 -> {
        val builder = StringBuilder()
        builder.append('@')
        // The output is "@", the canonical name, then the entries formatted by U8.e.a, joined by
        // ", " inside parentheses. Two entries give "@Name(e1, e2)" and an empty map gives
        // "@Name()". getCanonicalName returns null for local or anonymous classes, which appends
        // the text "null".
        builder.append((firstCapture as Class<*>).canonicalName)
        (secondCapture as Map<*, *>).entries.joinTo(builder, ", ", "(", ")", transform = U8.e.a)
        return builder.toString()
      }
      8 -> {
        val fragment = firstCapture as FileBrowserFragment
        val asset = secondCapture as Asset
        val activity = fragment.activity
        if (activity != null) {
          val host = fragment.activity as? FragmentHost
          if (host != null) {
            val remoteActivity = host as BaseRemoteActivity
            // The flag is cleared before registerFragmentCallbacks(). When the fragment is detached
            // or its activity is not a FragmentHost, nothing happens.
            remoteActivity.fragmentSwapAllowed = false
            remoteActivity.registerFragmentCallbacks()
            val bundle = Bundle()
            // The asset reaches the new fragment only through this bundle, under the key
            // "file_asset".
            bundle.putSerializable("file_asset", asset)
            val isRtl = activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Slide directions are mirrored for right-to-left layouts.
            val exitAnim = if (isRtl) R.anim.slide_out_right else R.anim.slide_out_left
            val enterAnim = if (isRtl) R.anim.slide_in_left else R.anim.slide_in_right
            val popExitAnim = if (!isRtl) R.anim.slide_out_right else R.anim.slide_out_left
            val popEnterAnim = if (!isRtl) R.anim.slide_in_left else R.anim.slide_in_right
            val transaction = activity.supportFragmentManager.beginTransaction()
            // The arguments are enter, exit, popEnter and popExit. In a left-to-right layout the
            // list slides in from the right while the browser leaves to the left, and going back
            // reverses this.
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            // replace creates ListScreen from its class with the bundle as arguments and tags it
            // "curr_frag". The back-stack entry lets Back restore the previous fragment.
            transaction.replace(R.id.f_place_holder, ListScreen::class.java, bundle, "curr_frag")
            transaction.addToBackStack("file_cast_fragment")
            // commit() schedules the transaction rather than running it at once, and throws
            // IllegalStateException if the activity state has already been saved.
            transaction.commit()
          }
        }
        return Unit
      }
      9 -> {
        val builder = firstCapture as Y8.g_2
        val module = builder.a
        // The declaration that will contain the new class comes from invoking the builder's
        // function with its own module.
        val containingDeclaration = builder.b_2.invoke(module) as Z8.k_2
        val storageManager = secondCapture as O9.o_2
        // The descriptor is created as ABSTRACT and INTERFACE, with one supertype taken from the
        // module. It is then initialised with a scope built on the same storage manager, an empty
        // set and null.
        val classDescriptor = c9.n_2(
          containingDeclaration,
          Y8.g_2.g,
          Z8.x_2.ABSTRACT,
          Z8.f.INTERFACE,
          listOf(module.e().e()),
          storageManager
        )
        classDescriptor.K(Y8.a_2(storageManager, classDescriptor), emptySet(), null)
        return classDescriptor
      }
      10 -> {
        val builtIns = firstCapture as Y8.j_2
        val builtInsModule = builtIns.k()
        val settingsComputation = A9.f(builtIns, 24)
        return Y8.p_2(builtInsModule, secondCapture as O9.l_2, settingsComputation)
      }
      11 -> {
        val settings = firstCapture as Y8.p_2
        val ownerModule = settings.g().a
        val classId = Y8.g_2.h
        val lookupModule = settings.g().a
        return Ja.b.l(ownerModule, classId, B.e(secondCapture as O9.o_2, lookupModule)).h()
      }
      12 -> {
        val descriptor = firstCapture as m9.i_2
        val context = descriptor.D
        val components = context.b_2 as l9.a_2
        // The copy is built from twenty-two of the original field values, so it holds the same
        // references rather than the same instance.
        val copiedComponents = l9.a_2(
          components.a, components.b, components.c, components.d_2, components.e_2, components.f,
          components.h_2, components.i, components.j, components.k, components.l, components.m,
          components.n, components.o, components.p, components.q, components.r, components.s,
          components.t, components.u, components.v, components.w
        )
        // The copied components are wrapped with the original context's c and d_2, and the result
        // backs a new descriptor of the same type.
        val copiedContext = D3.p_2(copiedComponents, context.c as l9.e, context.d_2 as Lazy<*>)
        return m9.i_2(copiedContext, descriptor.f_3(), descriptor.B, secondCapture as Z8.e)
      }
      13 -> {
        val typeAlias = firstCapture as c9.S_2
        val storageManager = typeAlias.Y
        val constructor = secondCapture as c9.l_2
        val annotations = (constructor as C.a_2).getAnnotations()
        // secondCapture is cast to two types, so it must implement both.
        val underlyingConstructor = secondCapture as c9.w_2
        val kind = underlyingConstructor.getKind()
        val classDescriptor = typeAlias.Z
        val source = (classDescriptor as c9.q_2).getSource()
        var typeAliasConstructor: c9.S_2? =
          c9.S_2(storageManager, typeAlias.Z, constructor, typeAlias, annotations, kind, source)
        // Without a non-null Q0() there is no substitutor; the constructor built above is then
        // discarded and null is returned.
        val substitutor = if ((classDescriptor as N9.v_2).Q0() == null) {
          null
        } else {
          P9.Z_2.d((classDescriptor as N9.v_2).R0())
        }
        if (substitutor == null) {
          typeAliasConstructor = null
        } else {
          // Each receiver is substituted; a null D gives a null dispatch receiver.
          val dispatchReceiver = underlyingConstructor.D?.b(substitutor)
          val contextReceivers = underlyingConstructor.Z().map { (it as c9.x_2).b(substitutor) }
          val owner = classDescriptor as c9.g_2
          // The constructor is set up as FINAL from the alias's values. A null typeAlias.y makes
          // !! throw NullPointerException.
          typeAliasConstructor!!.V0(
            null,
            dispatchReceiver,
            contextReceivers,
            owner.j(),
            typeAlias.L(),
            typeAlias.y!!,
            Z8.x_2.FINAL,
            owner.x
          )
        }
        return typeAliasConstructor
      }
      14 -> {
        (firstCapture as f0.j_2).b_2
        (secondCapture as ListController).setAdapterCallback(null)
        return Unit
      }
      15 -> {
        firstCapture as SmartOnlineContainerActivity
        if ((App.currentViewModel as? RemoteViewModel) != null) {
          val enabled = (secondCapture as SmartStatus).enabled
        }
        return Unit
      }
      16 -> {
        // A missing top bar skips the update; otherwise it is updated with false and the captured
        // mode.
        val topBar = (firstCapture as BaseRemoteActivity).binding.topBar as TopBarView?
        if (topBar != null) {
          topBar.update(false, secondCapture as TopBarMode)
        }
        return Unit
      }
      17 -> {
        val components = (firstCapture as D3.p_2).b_2 as l9.a_2
        return components.o.e().i((secondCapture as j9.b).a).h()
      }
      18 -> {
        val annotations = (secondCapture as Z8.g_2).getAnnotations()
        val context = firstCapture as D3.p_2
        // Reading value on the context's Lazy forces it on first use. This case passes the
        // declaration's own annotations, while the next case passes captured ones to the same q.b.
        return (context.b_2 as l9.a_2).q.b((context.e_2 as Lazy<*>).value as i9.u_2, annotations)
      }
      19 -> {
        val context = firstCapture as D3.p_2
        val additionalAnnotations = secondCapture as a9.h
        return (context.b_2 as l9.a_2).q.b((context.e_2 as Lazy<*>).value as i9.u_2, additionalAnnotations)
      }
      20 -> {
        val context = (firstCapture as l9.d).a
        return m9.p_2(context, secondCapture as f9.y_2)
      }
      21 -> {
        val finder = ((firstCapture as D3.p_2).b_2 as l9.a_2).b
        val packageFqName = (secondCapture as m9.u_2).o.f_2
        return null
      }
      22 -> {
        // The state is read from a Ref when invoke runs, so it reflects the last value stored
        // there, not the value at creation.
        val newState = (firstCapture as Ref.ObjectRef<*>).element as SessionState
        val activity: Activity = secondCapture as SearchActivityNew
        val message = "Asked to change to " + newState.name
        FirebaseCrashlytics.getInstance().log("SASSN: $message")
        App.prefs().putString("curr_session_state_name", newState.name)
        // Ordinal 1 opens the IR container and 2 the IR input container. Ordinal 0 throws before
        // finish(); any higher ordinal opens nothing but still finishes the search activity.
        when (newState.ordinal) {
          0 -> throw RuntimeException("How could she slap with smart state from search activity?")
          1 -> activity.startActivity(Intent(activity, OnlineContainerIRActivity::class.java))
          2 -> activity.startActivity(Intent(activity, OnlineContainerIRInputActivity::class.java))
        }
        activity.finish()
        return Unit
      }
      else -> {
        // Every caseIndex outside 0 to 22 lands here.
        val context: Context = firstCapture as SettingsActivity
        val appInfo = Settings.getAppInfo(context)
        var title: String? = appInfo?.name
        // The settings_app_info string is used when getAppInfo returns null or its name is null.
        if (title == null) {
          title = context.getString(R.string.settings_app_info)
        }
        (secondCapture as SettingsListItemText).binding.settingsItemTitle.setText(title)
        return Unit
      }
    }
  }
}
