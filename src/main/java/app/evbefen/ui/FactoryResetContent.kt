/*
 * Compose content that takes three untyped arguments and, by caseIndex, builds one of four UIs: a
 * factory-reset box (0), a log-sending sheet column (1), a scrollable ticket form (2) and an item
 * text field (any other value). The five Any? fields mean different things in each case and are
 * cast on every call, so a wrong type for the chosen branch throws ClassCastException. Each branch
 * first checks the changed bits so it can skip when allowed. The first three branches then open
 * layout nodes, set measure policy, composition locals, key hash and modifier, emit children and
 * close with endNode. The last branch emits one text field directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui
import u0.*

import g1.a
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.Modifier
import app.evbefen.ui.calls.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.evbefen.viewmodels.FactoryResetViewModel
import app.evbefen.viewmodels.ItemSelectionState
import app.evbefen.viewmodels.ResetStatus
import app.evbefen.viewmodels.TicketViewModel
import dialogs.SheetCloseAction
import dialogs.StringSlot
import fields.ItemFieldSlots
import i18n.StringResolver
import kotlin.jvm.internal.Lambda
import shared.FieldIcon
import shared.NavAction
import shared.SelectionAction
import shared.StringContent
import support.NodeUpdates
import texts.AnnotatedTextContent
import widgets.ResetResultViews
import widgets.ResetStepViews
import widgets.TicketFormViews
import androidx.compose.foundation.layout.a
import j2.*
import r0.h
import r0.y
import androidx.compose.foundation.layout.a
import j2.*

class FactoryResetContent(
  val viewModel: Any?,
  val backStackEntry: Any?,
  val messageState: Any?,
  val statusState: Any?,
  val flagState: Any?,
  val caseIndex: Int,
) : Lambda<Unit>(3), (Any?, Any?, Any?) -> Unit {

  // Ticket form variant that reorders its arguments for the primary constructor and fixes
  // caseIndex to 2. messageState holds the selected value, statusState the title, backStackEntry
  // the body and flagState the sending flag.
  constructor(
    messageState: u0.W_2<*>,
    viewModel: TicketViewModel,
    statusState: u0.W_2<*>,
    flagState: u0.W_2<*>,
    backStackEntry: u0.W_2<*>,
  ) : this(viewModel, backStackEntry, messageState, statusState, flagState, 2)

  // Item field variant with caseIndex 3, which falls to the else branch. messageState is the text,
  // statusState the busy flag, flagState the error message and backStackEntry an extra state
  // handed to the field icon.
  constructor(
    messageState: u0.W_2<*>,
    statusState: u0.W_2<*>,
    flagState: u0.W_2<*>,
    viewModel: ItemSelectionState,
    backStackEntry: u0.W_2<*>,
  ) : this(viewModel, backStackEntry, messageState, statusState, flagState, 3)

  // p2 is the Composer and p3 the changed bits as a Number in every case. p1 is cast to
  // PaddingValues only in cases 0 and 2 and is ignored otherwise.
  @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (caseIndex) {
      // Box case, reachable only through the primary constructor, since the secondary constructors
      // fix 2 and 3. viewModel must be a FactoryResetViewModel, backStackEntry a j2.F_2, and
      // messageState, statusState and flagState u0.W_2 holders of String?, ResetStatus and
      // Boolean?.
      0 -> {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // When the caller's bits for paddingValues under mask 0xe are 0, nothing is known yet. The
        // composer then compares the value itself and records 4 for changed or 2 for unchanged.
        // Nonzero bits are kept as given.
        val dirty = if ((changed and 0xe) == 0) {
          changed or (if (composer.changed(paddingValues)) 4 else 2)
        } else {
          changed
        }
        // Skipping needs exactly 18 under mask 0x5b, which is the unchanged code 2 plus bit 16
        // from the caller. For example, changed 0 with equal padding gives dirty 2, and 2 and 0x5b
        // is 2, so the body still runs.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Box layout node
          val boxModifier = Modifier.fillMaxSize().padding(paddingValues)
          val measurePolicy = b0.o_2.e(G0.b_2.K, false)
          val keyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val materialized = composer.materializeModifier(boxModifier)
          val factory = ComposeUiNode.Constructor
          // A node is created only while inserting. On recomposition the existing node is reused,
          // and the setters below update it in place before its children are emitted.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          u0.d_2.T(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
          u0.d_2.T(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
          val setKeyHash = ComposeUiNode.SetCompositeKeyHash
          // The key hash is reapplied only on insertion or when the remembered value differs from
          // the current hash, which avoids rewriting an unchanged node.
          if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
          }
          u0.d_2.T(materialized, ComposeUiNode.SetModifier, composer)
          val boxScope = androidx.compose.foundation.layout.a_2.a
          // message is a var so the check below can clear it. Both a null state value and the
          // verification status leave the card out.
          var message = (messageState as u0.W_2<Any?>).value as String?
          val status = statusState as u0.W_2<Any?>
          // The message card is hidden while the verification step is shown
          if (message == null || status.value as ResetStatus == ResetStatus.VERIFICATION) {
            message = null
          }
          // The optional card sits in its own replace group with a fixed key. Its presence or
          // absence therefore does not shift the slots of the step content that follows.
          composer.startReplaceGroup(-342800458)
          if (message != null) {
            app.evbefen.ui2.B2_2.c(
              boxScope.a(Modifier.fillMaxWidth(1.0f).padding(16.dp, 8.dp), G0.b_2.L),
              h0.e_2.b(12.dp),
              app.evbefen.ui2.B2_2.k((composer.consume(r0.d0_2.a) as r0.b0_2).y, composer),
              null,
              null,
              C0.c_2.b(-609813589, StringSlot(message, 2), composer),
              composer,
              196608,
              24,
            )
          }
          composer.endReplaceGroup()
          // Steps are chosen by enum ordinal, so each numbered branch is tied to the declaration
          // order of ResetStatus. Reordering that enum changes which view appears for a status.
          val ordinal = (status.value as ResetStatus).ordinal
          val resetViewModel = viewModel as FactoryResetViewModel
          // loading is read as Boolean? and passed unchanged to the proceed and retry views, so a
          // null value reaches them as null.
          val loading = flagState as u0.W_2<Any?>
          when (ordinal) {
            0 -> {
              composer.startReplaceGroup(-342799065)
              ResetStepViews.proceedContent(
                loading.value as Boolean?,
                resetViewModel::launchProceed,
                composer,
                0,
              )
              composer.endReplaceGroup()
            }
            1 -> {
              composer.startReplaceGroup(-342798893)
              val title = StringResolver.get("Confirm Factory Reset", composer)
              val onCodeChange = resetViewModel::setVerifCode
              // A back action is passed only when h()?.W on this value equals "welcome". Any other
              // value, or a null from h(), passes null instead.
              val navController = backStackEntry as j2.F_2
              VerificationForm.show(
                resetViewModel,
                title,
                onCodeChange,
                if (navController.h()?.W == "welcome") NavAction(navController, 26) else null,
                composer,
                8,
                0,
              )
              composer.endReplaceGroup()
            }
            2 -> {
              composer.startReplaceGroup(-342798364)
              ResetStepViews.progressContent(0, composer)
              composer.endReplaceGroup()
            }
            3 -> {
              composer.startReplaceGroup(-342798307)
              ResetResultViews.statusContent(false, composer, 6)
              composer.endReplaceGroup()
            }
            4 -> {
              composer.startReplaceGroup(-342798230)
              ResetResultViews.retryContent(
                false,
                loading.value as Boolean?,
                resetViewModel::launchRetryLocalFinish,
                composer,
                6,
              )
              composer.endReplaceGroup()
            }
            else -> {
              // Ordinals outside 0..4 still open and close an empty group with their own key, so
              // the group structure stays balanced for every status.
              composer.startReplaceGroup(-342798037)
              composer.endReplaceGroup()
            }
          }
          // Closes the Box node opened above. The message card and the step content are its
          // children.
          composer.endNode()
        }
      }
      // Log sheet case, also reachable only through the primary constructor. Here statusState and
      // viewModel are LogAction values, backStackEntry is H5.e_2, messageState is
      // app.evbefen.ui2.S2_2 and flagState is o1.f_2.
      1 -> {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skips only when the bits under mask 0x51 equal 16 and the composer allows skipping. For
        // example, 16 skips, while 17 fails the test because bit 0 is inside the mask.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Column layout node
          val fullWidth = Modifier.fillMaxWidth(1.0f)
          val sidePadding = SheetDimens.horizontalPadding
          // The sides and the bottom share SheetDimens.horizontalPadding, so the content gets
          // equal side and bottom insets and no top inset.
          val columnModifier = fullWidth.padding(horizontal = sidePadding).padding(bottom = sidePadding)
          val columnPolicy = b0.u_2.a(b0.h_2(SheetDimens.spacing), G0.b_2.W, composer, 6)
          val columnKeyHash = composer.compoundKeyHash
          val columnLocalMap = composer.currentCompositionLocalMap
          val columnMaterialized = composer.materializeModifier(columnModifier)
          // The same Constructor factory and setter references are reused for the nested Row node
          // below.
          val factory = ComposeUiNode.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
          u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
          val setLocals = ComposeUiNode.SetResolvedCompositionLocals
          u0.d_2.T(columnLocalMap, setLocals, composer)
          val setKeyHash = ComposeUiNode.SetCompositeKeyHash
          if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
          }
          val setModifier = ComposeUiNode.SetModifier
          u0.d_2.T(columnMaterialized, setModifier, composer)
          // Row layout node
          val rowPolicy = b0.k0_2.b(b0.k_2.a, G0.b_2.U, composer, 48)
          val rowKeyHash = composer.compoundKeyHash
          val rowLocalMap = composer.currentCompositionLocalMap
          val rowMaterialized = composer.materializeModifier(Modifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
          u0.d_2.T(rowLocalMap, setLocals, composer)
          if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            NodeUpdates.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
          }
          u0.d_2.T(rowMaterialized, setModifier, composer)
          val title = StringResolver.get("Send recent logs?", composer)
          val titleStyle = (composer.consume(r0.d4_2.a) as r0.c4_2).h
          // The weight must be above zero, otherwise IllegalArgumentException is thrown, and it is
          // capped at Float.MAX_VALUE. With the constant 1.0f the check passes and the weight
          // stays 1.0f.
          if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
          }
          val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
          // LayoutWeightElement with fill true lets the title take the Row width left over after
          // the close action.
          app.evbefen.ui2.V3_2.b(
            title,
            LayoutWeightElement(weight, true),
            0L,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            titleStyle,
            composer,
            0,
            0,
            65532,
          )
          val sendAction = statusState as LogAction
          val scope = backStackEntry as H5.e_2
          val sheetState = messageState as app.evbefen.ui2.S2_2
          // The close action bundles the scope, the sheet state and the send action into one
          // SheetCloseAction, drawn with LogSheetContents.textButtonContent.
          app.evbefen.ui2.B2_2.g(
            SheetCloseAction(scope, sheetState, sendAction, 6),
            null,
            false,
            null,
            LogSheetContents.textButtonContent,
            composer,
            196608,
            30,
          )
          // Closes the Row, so the annotated text and the button that follow are children of the
          // Column again.
          composer.endNode()
          val providedValue = g1.n0.p.a(t2.q0_2.w(composer))
          val text = flagState as o1.f_2
          u0.d_2.a(providedValue, C0.c_2.b(-1329946267, AnnotatedTextContent(5, text), composer), composer, 56)
          val buttonModifier = Modifier.fillMaxWidth(1.0f).height(SheetDimens.buttonHeight)
          val buttonContent = LogSheetContents.buttonContent
          // This call also receives a LogAction, but it comes from viewModel rather than from
          // statusState as in the close action.
          app.evbefen.ui2.B2_2.b(
            viewModel as LogAction,
            buttonModifier,
            false,
            null,
            null,
            null,
            null,
            null,
            buttonContent,
            composer,
            805306416,
            508,
          )
          // Closes the Column node opened at the start of this branch.
          composer.endNode()
        }
      }
      2 -> {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Same padding check as the Box case: unknown bits make composer.changed decide between 4
        // and 2.
        val dirty = if ((changed and 0xe) == 0) {
          changed or (if (composer.changed(paddingValues)) 4 else 2)
        } else {
          changed
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Scrollable Column layout node
          val scrollModifier = s3.o6.b(Modifier.fillMaxSize().padding(paddingValues), s3.o6.a(composer))
          val spacing = 16.dp
          val columnModifier = scrollModifier.padding(spacing)
          // The same 16.dp value serves both as the inner padding and as the argument to b0.h_2
          // for the column measure policy.
          val columnPolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, composer, 6)
          val keyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val materialized = composer.materializeModifier(columnModifier)
          val factory = ComposeUiNode.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          u0.d_2.T(columnPolicy, ComposeUiNode.SetMeasurePolicy, composer)
          u0.d_2.T(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
          val setKeyHash = ComposeUiNode.SetCompositeKeyHash
          if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
          }
          u0.d_2.T(materialized, ComposeUiNode.SetModifier, composer)
          // selected may be null and is passed through as is. The title and body below fall back
          // to an empty string when their states hold null.
          val selected = (messageState as u0.W_2<Any?>).value as String?
          val ticketViewModel = viewModel as TicketViewModel
          // Each input gets its own TicketFieldSetter over the same view model, told apart only by
          // the integer 1, 2 or 3.
          TicketFormViews.selector(selected, TicketFieldSetter(ticketViewModel, 1), composer, 0)
          val title = (statusState as u0.W_2<Any?>).value as String? ?: ""
          val titleModifier = Modifier.fillMaxWidth(1.0f)
          // Title and body get separate shape instances built from the same 12.dp corner.
          val corner = 12.dp
          val titleShape = h0.e_2.b(corner)
          val sending = flagState as u0.W_2<Any?>
          // Both fields are disabled while sending holds true. The Boolean cast is non-null, so
          // this state must never hold null here.
          val titleEnabled = !(sending.value as Boolean)
          r0.l2_2.a(
            title,
            TicketFieldSetter(ticketViewModel, 2),
            titleModifier,
            titleEnabled,
            false,
            null,
            TicketFieldLabels.titleLabel,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            true,
            0,
            0,
            titleShape,
            null,
            composer,
            1573248,
            12582912,
            6160304,
          )
          val body = (backStackEntry as u0.W_2<Any?>).value as String? ?: ""
          // The body spans the full width and is at least 200.dp tall.
          val bodyModifier = Modifier.fillMaxWidth(1.0f).heightIn(min = 200.dp)
          val bodyShape = h0.e_2.b(corner)
          val bodyEnabled = !(sending.value as Boolean)
          r0.l2_2.a(
            body,
            TicketFieldSetter(ticketViewModel, 3),
            bodyModifier,
            bodyEnabled,
            false,
            null,
            TicketFieldLabels.bodyLabel,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            20,
            0,
            bodyShape,
            null,
            composer,
            1573248,
            100663296,
            6029232,
          )
          // Closes the Column node; the selector and both text fields are its children.
          composer.endNode()
        }
      }
      else -> {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Same 0x51 and 16 skip test as the log sheet. No layout node is opened here, and the
        // field is emitted straight into the caller's layout.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val valueState = messageState as u0.W_2<Any?>
          val value = valueState.value as String? ?: ""
          val busyState = statusState as u0.W_2<Any?>
          // The field is enabled only while the busy flag is false. The cast requires a non-null
          // Boolean.
          val enabled = !(busyState.value as Boolean)
          val fieldModifier = Modifier.fillMaxWidth(1.0f)
          val fieldShape = h0.e_2.b(12.dp)
          val errorState = flagState as u0.W_2<Any?>
          // A non-null message both sets hasError and builds the error content. A null message
          // gives false and no content, so the two always agree.
          val hasError = errorState.value as String? != null
          val error = errorState.value as String?
          val errorContent = if (error != null) C0.c_2.b(1751043977, StringContent(error, 11), composer) else null
          val selection = viewModel as ItemSelectionState
          val onValueChange = SelectionAction(9, selection)
          val label = ItemFieldSlots.label
          val placeholder = ItemFieldSlots.placeholder
          val extraState = backStackEntry as u0.W_2<Any?>
          // The FieldIcon content receives the extra state, the selection, the value state and the
          // busy state, so it reads the same holders as the field itself.
          r0.l2_2.a(
            value,
            onValueChange,
            fieldModifier,
            enabled,
            false,
            null,
            label,
            placeholder,
            null,
            C0.c_2.b(2041319472, FieldIcon(extraState, selection, valueState, busyState, 5), composer),
            errorContent,
            hasError,
            null,
            null,
            null,
            true,
            0,
            0,
            fieldShape,
            null,
            composer,
            819462528,
            12582912,
            6147376,
          )
        }
      }
    }
  }
}
