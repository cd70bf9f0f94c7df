/*
 * Runs one of many small UI and layout actions through a single zero-argument function object,
 * choosing the action by an integer opcode and casting three untyped slots to whatever that opcode
 * expects. Each typed secondary constructor fixes an opcode and places its arguments into primary,
 * secondary and tertiary, so invoke can read them back. Most branches only cause side effects and
 * return Unit. Opcodes 21 and 22 return a Boolean, 23 and 24 return a certificate list, and 27 and
 * 28 return a computed value. A slot that holds the wrong type fails with ClassCastException only
 * when invoke runs, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.recovery

import A1.a
import L5.a
import L5.b
import L5.d
import L5.h
import N0.d
import N0.n
import W.Y
import f1.K
import M0.e
import V0.a
import Y.a0
import Y.a
import Y.b
import Y.d0
import Y.e
import Y.e0
import Y.I0
import Y.J0
import Y.L0
import w0.m
import w0.n
import w0.p
import w0.K
import E0.K
import E0.M
import c0.d
import c0.f
import f0.H0
import f0.X
import M0.j
import f1.A0
import f1.P0
import f1.Q
import f1.R
import f1.S
import f1.a
import f1.a0
import f1.d
import f1.e
import f1.g0
import f1.h0
import f1.j
import f1.n
import f1.o
import f1.s
import f1.u0
import f1.v
import f1.v0
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import screens.AppContextHolder
import app.evbefen.core.RecoveryHandoff
import app.evbefen.i18n.StringResolver
import app.evbefen.models.RecoveryStatus
import app.evbefen.models.TixDetail
import app.evbefen.services.ClipboardMgr
import app.evbefen.services.LogEntry
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import app.evbefen.ui.AnimateAlphaResetLambda
import app.evbefen.ui.AnimateAlphaSuspendLambda
import app.evbefen.recovery.TwoFASaveAndBackTask as CardEditorTask
import app.evbefen.recovery.ConfirmationFlagsTask as ConfirmationActions
import app.evbefen.recovery.saveNicknameTask as DropdownMenuPopup
import app.evbefen.ui.DropdownState
import app.evbefen.ui.HideSheetTask
import app.evbefen.ui.LoadDetail
import app.evbefen.ui.LoadList
import app.evbefen.ui.SheetCloseHandler
import app.evbefen.ui.TrashListPanel
import app.evbefen.viewmodels.TwoFAEditViewModel as CardEditorViewModel
import app.evbefen.viewmodels.DebugReportViewModel
import app.evbefen.viewmodels.ItemSelectionState
import app.evbefen.viewmodels.AccountViewModel as MaterialIconState
import app.evbefen.viewmodels.KeyRecoveryVM as SessionManager
import app.evbefen.viewmodels.TicketViewModel
import app.evbefen.viewmodels.TrashItem as TrashEntry
import app.evbefen.viewmodels.TrashViewModel
import app.evbefen.viewmodels.WelcomeViewModel as VaultViewModel
import app.passwords.ActionCallback
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Construction never checks the slots; their meaning and types exist only in the matching branch
 * of invoke.
 */
class ActionLambda private constructor(
 val opcode: Int,
 val primary: Any?,
 val secondary: Any?,
 val tertiary: Any?
) : Lambda<Any?>(0), () -> Any? {

 /**
  * Public form that takes the slots in the same order as the private constructor.
  */
 constructor(opcode: Int, primary: Any?, secondary: Any?, tertiary: Any?, marker: Boolean) :
  this(opcode, primary, secondary, tertiary)

 /**
  * Builds opcode 3 with scope in primary, second in secondary and first in tertiary; branch 3
  * passes tertiary then secondary, which gives ConfirmationActions first and then second.
  */
 constructor(context: Context, scope: CoroutineScope, first: MutableState<Boolean>, second: MutableState<Boolean>) :
  this(3, scope, second, first)

 /**
  * Builds opcode 28 with the node in primary, boundsProvider in secondary and coordinates in
  * tertiary.
  */
 @Suppress("EXPOSED_PARAMETER_TYPE")
 constructor(node: f0.i, coordinates: f1.d0_2, boundsProvider: () -> M0.d_2?) :
  this(28, node, boundsProvider, coordinates)

 /**
  * Builds opcode 19; the dialogVisible state in primary is always cleared, and lockedDialogVisible
  * in secondary is set only when recovery access is locked.
  */
 constructor(navController: NavController, dialogVisible: MutableState<Boolean>, lockedDialogVisible: MutableState<Boolean>) :
  this(19, dialogVisible, lockedDialogVisible, navController)

 /**
  * The parameter order is primary, tertiary, secondary, and then the opcode, unlike the slot
  * order, so positional callers must follow this order.
  */
 constructor(primary: Any?, tertiary: Any?, secondary: Any?, opcode: Int) :
  this(opcode, primary, secondary, tertiary)

 /**
  * Builds opcode 20 with haptics in primary, the code in secondary and the copied flag in
  * tertiary.
  */
 constructor(code: String?, haptics: V0.a_2, copied: MutableState<Boolean>) :
  this(20, haptics, code, copied)

 /**
  * Builds opcode 10; visible is cleared after onConfirm receives value.
  */
 constructor(onConfirm: (String) -> Unit, value: String, visible: MutableState<Boolean>) :
  this(10, onConfirm, value, visible)

 @Suppress("UNCHECKED_CAST")
 override fun invoke(): Any? {
  return when (opcode) {
   0 -> {
    // The recovery metadata goes into RecoveryHandoff before navigating, because the route carries
    // only the id string; secondary "abc" gives "security_questions_recovery/abc".
    RecoveryHandoff.pending = (primary as SessionManager).recoveryMeta
    val route = "security_questions_recovery/" + (secondary as String)
    (tertiary as NavController).navigate(route)
    Unit
   }
   1 -> {
    val trashListPanel = TrashListPanel(tertiary as TrashViewModel, secondary as Context, null)
    (primary as CoroutineScope).launch(block = trashListPanel)
    Unit
   }
   2 -> {
    val showDropdown = primary as MutableState<Boolean>
    val rpExpanded = tertiary as MutableState<Any?>
    val rpInput = secondary as MutableState<String>
    // The selection and the typed text reset only when the dropdown reports closed; an open
    // dropdown keeps both.
    if (!DropdownState.isOpen(showDropdown)) {
     rpExpanded.value = null
     rpInput.value = ""
    }
    Unit
   }
   3 -> {
    val confirmationActions = ConfirmationActions(tertiary as MutableState<Boolean>, secondary as MutableState<Boolean>, null)
    (primary as CoroutineScope).launch(block = confirmationActions)
    Unit
   }
   4 -> {
    val viewModel = primary as DebugReportViewModel
    val logText = viewModel.debugSession.exportLogs()
    (tertiary as ClipboardManager).setText(AnnotatedString(logText))
    val context = secondary as Context
    // Falls back to the English literal when no application context is held.
    val s = AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Copied all logs") } ?: "Copied all logs"
    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    Unit
   }
   5 -> {
    val entry = tertiary as LogEntry
    (primary as ClipboardManager).setText(AnnotatedString(entry.toString()))
    val context = secondary as Context
    val s = AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Copied") } ?: "Copied"
    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    Unit
   }
   6 -> {
    val hideSheetTask = HideSheetTask(tertiary as app.evbefen.ui2.S2_2, null)
    // The completion handler runs once the hide task ends, whether it finishes normally, fails or
    // is cancelled.
    val job = (primary as CoroutineScope).launch(block = hideSheetTask)
    job.invokeOnCompletion(ActionCallback(5, secondary as SheetCloseHandler))
    Unit
   }
   7 -> {
    val enrollData = primary as MaterialIconState
    val totpCode = enrollData.code
    // A null code copies nothing and shows no toast.
    if (totpCode != null) {
     (tertiary as ClipboardManager).setText(AnnotatedString(totpCode))
     val context = secondary as Context
     val s = AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Copied") } ?: "Copied"
     Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    }
    Unit
   }
   8 -> {
    val dropdownMenuPopup = DropdownMenuPopup(tertiary as MaterialIconState, secondary as Context, null)
    (primary as CoroutineScope).launch(block = dropdownMenuPopup)
    Unit
   }
   9 -> {
    val cardEditorTask = CardEditorTask(secondary as CardEditorViewModel, tertiary as NavController, null)
    (primary as CoroutineScope).launch(block = cardEditorTask)
    Unit
   }
   10 -> {
    val onConfirm = primary as (String?) -> Unit
    onConfirm.invoke(secondary as String?)
    (tertiary as MutableState<Boolean>).value = false
    Unit
   }
   11 -> {
    val tag = primary as Tag
    val name = secondary as String?
    TagsMgr.updateTag(tag.id, newName = name)
    (tertiary as MutableState<Boolean>).value = false
    Unit
   }
   12 -> {
    // A null detail does nothing, and so does a detail whose uuid differs from the requested
    // ticket id.
    val detail = (primary as MutableState<TixDetail?>).value
    if (detail != null) {
     val ticketId = secondary as String?
     // Only mark the detail viewed if it still belongs to the requested ticket
     val candidate = if (detail.uuid == ticketId) detail else null
     if (candidate != null) {
      (tertiary as TicketViewModel).onDetailViewed(candidate)
     }
    }
    Unit
   }
   13 -> {
    val loadDetail = LoadDetail(tertiary as TicketViewModel, secondary as String, null)
    (primary as CoroutineScope).launch(block = loadDetail)
    Unit
   }
   14 -> {
    val loadList = LoadList(secondary as TicketViewModel, tertiary as NavController, null)
    (primary as CoroutineScope).launch(block = loadList)
    Unit
   }
   15 -> {
    val onConfirm = primary as (String?) -> Unit
    onConfirm.invoke(secondary as String?)
    (tertiary as MutableState<Boolean>).value = false
    Unit
   }
   // The other state is cleared first, and then the tapped entry becomes the selected one.
   16 -> {
    (tertiary as MutableState<Any?>).value = null
    (secondary as MutableState<TrashEntry?>).value = primary as TrashEntry
    Unit
   }
   17 -> {
    val animateAlphaSuspendLambda = AnimateAlphaSuspendLambda(secondary as V.c_2)
    (primary as CoroutineScope).launch(block = animateAlphaSuspendLambda)
    (tertiary as () -> Unit).invoke()
    Unit
   }
   18 -> {
    val animateAlphaResetLambda = AnimateAlphaResetLambda(secondary as V.c_2)
    (primary as CoroutineScope).launch(block = animateAlphaResetLambda)
    (tertiary as () -> Unit).invoke()
    Unit
   }
   19 -> {
    (primary as MutableState<Boolean>).value = false
    // The first dialog closes in both cases; a locked status opens the locked dialog instead of
    // navigating.
    if (RecoveryReminderMgr.status.value == RecoveryStatus.ACCESS_LOCKED) {
     (secondary as MutableState<Boolean>).value = true
    } else {
     (tertiary as NavController).navigate("two_fa_import")
    }
    Unit
   }
   20 -> {
    // Copy, haptic feedback and the copied flag all happen only for a non-null code.
    val totpCode = secondary as String?
    if (totpCode != null) {
     ClipboardMgr.copy(totpCode)
     (primary as V0.b_2).a()
     (tertiary as MutableState<Boolean>).value = true
    }
    Unit
   }
   21 -> {
    val selectionState = primary as ItemSelectionState
    // The item check uses identity, not equality, so an equal but distinct object gives false.
    // With a null name, an active selection of the same instance gives true; otherwise the active
    // name must equal the given name.
    if (selectionState.isActive && selectionState.activeItem === tertiary) {
     val name = secondary as String?
     name == null || selectionState.activeName.value == name
    } else {
     false
    }
   }
   22 -> {
    val viewModel = primary as VaultViewModel
    // Because of the short-circuit, the secondary predicate is called only when the selected id
    // matches.
    viewModel.selectedId == (tertiary as UUID?) && (secondary as () -> Boolean).invoke()
   }
   23 -> {
    // Cleans the peer chain when a cleaner is set, then narrows it to X.509 certificates
    val cleaner = (primary as L5.d_2).b
    var chain = tertiary as List<Certificate>
    if (cleaner != null) {
     chain = cleaner.a(secondary as String, chain)
    }
    // Each element is cast, so a chain containing any non-X.509 certificate throws
    // ClassCastException.
    chain.map { it as X509Certificate }
   }
   24 -> {
    // Unlike opcode 23, this branch requires the cleaner to be present and throws when it is null.
    val cleaner = (primary as L5.d_2).b!!
    val peerCertificates = (tertiary as L5.k_2).a()
    cleaner.a((secondary as L5.a_2).h.d, peerCertificates)
   }
   25 -> {
    val source = (tertiary as W.p_2).Y
    val drawScope = secondary as f1.G_2
    val outline = source.n(drawScope.K.d(), drawScope.layoutDirection, drawScope)
    (primary as Ref.ObjectRef<Any?>).element = outline
    Unit
   }
   26 -> {
    val node = primary as Y.l_2
    val queue = node.a0
    // Resume every pending request whose bounds are already fully visible
    while (queue.a.n()) {
     val requests = queue.a
     if (requests.m()) {
      throw NoSuchElementException("MutableVector is empty.")
     }
     val bounds = (requests.K[requests.M - 1] as Y.i).a.invoke() as M0.d_2?
     if (bounds != null && !node.J0(bounds, node.e0)) {
      break
     }
     (requests.p(requests.M - 1) as Y.i).b.resumeWith(Result.success(Unit))
    }
    // The d0 flag is cleared only when a destination exists and J0 accepts it.
    if (node.d0) {
     val destination = node.I0()
     if (destination != null && node.J0(destination, node.e0)) {
      node.d0 = false
     }
    }
    val delta = Y.H0(node, secondary as Y.e_2)
    (tertiary as Y.g1_2).e = delta
    Unit
   }
   27 -> {
    val layout = (primary as State<*>).value as c0.IntervalContentRef
    val owner = tertiary as c0.v_2
    val bounds = E0.B_2(owner.d.f.value as IntRange, layout)
    c0.i(owner, layout, secondary as c0.c_2, bounds)
   }
   28 -> {
    val node = primary as f0.i
    val coordinates = tertiary as f1.d0_2
    val rect = f0.i.H0(node, coordinates, secondary as () -> Any?)
    if (rect != null) {
     val viewNode = node.X
     if (A1.j_2.a(viewNode.e0, 0L)) {
      throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
     }
     // Flipping both sign bits negates the packed offset
     rect.j(viewNode.L0(rect, viewNode.e0) xor -0x7FFFFFFF80000000L)
    } else {
     null
    }
   }
   else -> {
    val passDelegate = primary as f1.J_2
    val layoutDelegate = passDelegate.h0
    // First pass: each child's R moves into Q, R is reset to Int.MAX_VALUE, and an S of 2 becomes
    // 3.
    layoutDelegate.j = 0
    val children = layoutDelegate.a.v()
    for (i in 0 until children.M) {
     val child = (children.K[i] as f1.E_2).h0.s!!
     child.Q = child.R
     child.R = Int.MAX_VALUE
     if (child.S == 2) {
      child.S = 3
     }
    }
    val layoutDelegate2 = passDelegate.h0
    val children2 = layoutDelegate2.a.v()
    for (i in 0 until children2.M) {
     val child = (children2.K[i] as f1.E_2).h0.s!!
     child.a0.d = false
    }
    val lookahead = passDelegate.o().u0
    val owner = secondary as f1.M_2
    // The parent's flag is copied to every child that has a lookahead before tertiary's A0().d()
    // runs, and reset to false afterward. The later check reads passDelegate.o().u0 again rather
    // than reusing this value.
    if (lookahead != null) {
     val flag = lookahead.R
     val lookaheadChildren = owner.a.n() as w0.a_2
     val count = lookaheadChildren.K.M
     for (i in 0 until count) {
      val childLookahead = ((lookaheadChildren.get(i) as f1.E_2).g0.d as f1.d0_2).P0()
      if (childLookahead != null) {
       childLookahead.R = flag
      }
     }
    }
    (tertiary as f1.s_2).A0().d()
    if (passDelegate.o().u0 != null) {
     val lookaheadChildren = owner.a.n() as w0.a_2
     val count = lookaheadChildren.K.M
     for (i in 0 until count) {
      val childLookahead = ((lookaheadChildren.get(i) as f1.E_2).g0.d as f1.d0_2).P0()
      if (childLookahead != null) {
       childLookahead.R = false
      }
     }
    }
    val layoutNode = layoutDelegate2.a
    val children3 = layoutNode.v()
    for (i in 0 until children3.M) {
     val child = (children3.K[i] as f1.E_2).h0.s!!
     val previous = child.Q
     val current = child.R
     // Children that were not placed during this pass get notified
     if (previous != current && current == Int.MAX_VALUE) {
      child.v0()
     }
    }
    val children4 = layoutNode.v()
    for (i in 0 until children4.M) {
     val child = (children4.K[i] as f1.E_2).h0.s!!
     val alignment = child.a0
     // Copies d into e after d was cleared in the second pass and may have been set again during
     // A0().d().
     alignment.e = alignment.d
    }
    Unit
   }
  }
 }
}
