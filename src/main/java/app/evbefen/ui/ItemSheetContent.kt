/*
 * Draws one of five Compose screen fragments from a single three-argument lambda. The fragment is
 * picked by the variant value each constructor fixes: a password card (0), a top-bar action row
 * with a send control and its status (1), the password list body (2), the detail sheet for an
 * ApItem (3) and the notes list body (4). Each constructor stores its arguments in the same nine
 * untyped slots, so a slot's meaning depends on the variant, and invoke casts each slot back to
 * the type its branch expects. After construction, invoke(scope, composer, changed) is called with
 * a u0.o_2 composer and an Int mask; variants 2 and 4 also need the scope to be b0.f0_2 padding
 * values. State objects are read through u0.V_2.value on each call, so a branch follows whatever
 * those states hold at that moment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui
import u0.*

import G0.j
import g1.a
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.evbefen.models.ApItem
import app.evbefen.models.DateFormatters
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import clipboard.CopyAction
import components.DetailRows
import components.EmptyStates
import components.FieldRows
import components.NoteEmptyStates
import i18n.Translator
import icons.ApIcon
import icons.AppDataIcon
import icons.CardIcon
import icons.FieldIcon
import icons.SecretIcon
import icons.SsoIcon
import icons.UnlockedIcon
import kotlin.jvm.internal.Lambda
import lists.ListLambdas
import navigation.Navigator
import nodes.NodeOutline
import outline.GroupOutline
import r0.C2_2
import r0.E2_2
import r0.I1_2
import r0.X3_2
import r0.Y0_2
import r0.e4_2
import r0.f4_2
import r0.o2_2
import rows.RowContent
import app.evbefen.ui6.S6
import app.evbefen.ui6.r6
import screens.ClickAction
import screens.ItemLabelContent
import screens.NavigateAction
import screens.SendIconContent
import screens.TopBarSingletons
import screens.ViewModelAction
import sheet.SheetAction
import sheet.SheetSingletons
import state.ItemController
import state.ScreenViewModel
import u0.N0_2
import u0.O0_2
import androidx.compose.foundation.layout.a
import b0.a
import r0.a
import r0.h
import r0.k
import r0.n
import r0.o
import r0.q
import r0.s
import r0.w
import r0.y
import r0.z
import androidx.compose.foundation.layout.a
import b0.a

/**
 * Content of an item sheet, with one variant per use.
 */
class ItemSheetContent : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke: 0 password card, 1 top-bar actions, 2 password list, 3 ApItem
     * sheet, 4 notes list. Each constructor sets one of these, and any value other than 0 to 3
     * takes the notes-list branch.
     */
    val variant: Int
    /**
     * Like the eight slots after it, holds whatever the chosen constructor put there: the ApItem
     * in variant 3, the ScreenViewModel in variant 1, the Navigator in variant 2 and ScreenActions
     * in variant 4. A branch throws ClassCastException if a slot holds another type.
     */
    val subject: Any?
    val text: Any?
    val stateA: Any?
    val stateB: Any?
    val stateC: Any?
    val stateD: Any?
    val context: Any?
    val extra: Any?
    val stateE: Any?

    constructor(
        actions: ScreenActions,
        loading: u0.V_2<*>,
        notes: u0.V_2<*>,
        allNotes: u0.V_2<*>,
        query: u0.V_2<*>,
        folder: u0.V_2<*>,
        selected: List<*>,
        navigator: Navigator,
        refreshing: u0.V_2<*>,
    ) : super(3) {
        // Notes-list setup. The context slot holds the selected List rather than a Context, and
        // extra holds the Navigator; the notes branch hands both to ListLambdas. subject carries
        // the ScreenActions that NoteEmptyStates.notesEmpty receives.
        variant = 4
        subject = actions
        text = loading
        stateA = notes
        stateB = allNotes
        stateC = query
        stateD = folder
        context = selected
        extra = navigator
        stateE = refreshing
    }

    /**
     * Builds the ApItem sheet for variant 3: a header icon, the name (editable only for AP items),
     * fixed ID, ApKey and timestamp rows, an auto-unlock section, a scope control for AP items, an
     * app-data file row, then the delete control and a closing spacer. The scope argument is never
     * read.
     */
    private fun renderItemSheet(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as u0.o_2
        val changed = (changedArg as Number).toInt()
        // Only bits 0x51 of changed are tested. A mask of 0x10 or 0x12 gives 16, and together with
        // composer.x() this leaves composer.K() as the only call made. A mask of 0x11 gives 17, so
        // the full sheet is composed.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val base = G0.m_2.a
            val scrolling = r6.b(b0.c_2.i(androidx.compose.foundation.layout.c_2.d(base, 1.0f)), r6.a(composer))
            val spacing = 16f
            val sheetModifier = androidx.compose.foundation.layout.b_2.j(scrolling, 24f, spacing)
            // Children are spaced with b0.h_2(16f), and the same spacing value is reused for the
            // final b0.c_2.b spacer at the bottom of the sheet.
            val columnPolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = G0.a_2.c(sheetModifier, composer)
            val nodeFactory = f1.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setPolicy = f1.j_2.f
            u0.d_2.T(columnPolicy, setPolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(columnLocals, setLocals, composer)
            val setKeyHash = f1.j_2.g
            // The key hash read from composer.P is passed to NodeOutline.setKeyHash only when
            // composer.O is set or composer.G() no longer equals it. The same check follows every
            // layout node in this file.
            if (composer.O || composer.G() != columnKeyHash) {
                NodeOutline.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(columnModifier, setModifier, composer)
            // subject must be the ApItem from the variant-3 constructor; every later branch in
            // this method reads its flags.
            val item = subject as ApItem
            // isAP outranks hasAppData, so an item with both flags set still gets ApIcon, and an
            // item with neither flag gets SsoIcon.
            val headerIcon = if (item.isAP) ApIcon.get() else if (item.hasAppData) AppDataIcon.get() else SsoIcon.get()
            val headerTint = E2_2.m(composer).a
            val headerModifier = androidx.compose.foundation.layout.c_2.k(base, 32f)
            val centerHorizontally = G0.b_2.X
            Y0_2.a(headerIcon, null, headerModifier.j(HorizontalAlignElement(centerHorizontally)), headerTint, composer, 48, 0)
            // AP items get an editable name field. Its text comes from the name slot and its
            // changes go to the (String) -> Unit stored in stateA. Other items show read-only
            // labelled rows instead.
            if (item.isAP) {
                composer.R(-1332342262)
                val fieldModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val fieldShape = h0.e_2.b(12)
                val fieldLabel = SheetSingletons.nameLabel
                val onClear = stateD as ClickAction
                val name = text as String
                // A new NameFieldTrailingContent is built on each pass through this branch. It
                // captures the current name, the item and the onClear action from stateD.
                val trailing = C0.b_2.b(-551966300, NameFieldTrailingContent(name, item, onClear), composer)
                o2_2.a(name, stateA as (String) -> Unit, fieldModifier, false, false, null, fieldLabel, null, null, trailing, null, false, null, null, null, true,
                        0, 0, fieldShape, null, composer, 806879616, 12582912, 6159800)
                composer.p(false)
            } else {
                composer.R(-1332341362)
                // The label follows the icon rule: "App Data" when hasAppData, otherwise "SSO
                // Login". Each label is translated inside its own group and shown with displayName
                // as the value.
                DetailRows.labeledValue(if (item.hasAppData) GroupOutline.translateInGroup(composer, -1332341285, "App Data", composer, false)
                        else GroupOutline.translateInGroup(composer, -1332341266, "SSO Login", composer, false), item.displayName, false, null, composer, 0,
                        12)
                // The extra row appears only when the raw name differs from displayName. For
                // example, name "dev-01" with displayName "Dev 01" shows both rows, while equal
                // strings show only one.
                if (item.name != item.displayName) {
                    DetailRows.labeledValue(Translator.translate("Device Name", composer), item.name, false, null, composer, 0, 12)
                }
                composer.p(false)
            }
            // The ID and ApKey rows pass true as the third argument and use untranslated labels,
            // unlike the other rows; only the ApKey row carries a copy action.
            DetailRows.labeledValue("ID:", item.id, true, null, composer, 390, 8)
            val pkSummary = item.pkSummary
            val ctx = context as Context
            // CopyAction receives the Context from the context slot, the code 17 and the whole
            // item, not only pkSummary.
            DetailRows.labeledValue("ApKey:", pkSummary, true, CopyAction(ctx, 17, item), composer, 390, 0)
            val addedLabel = Translator.translate("Added", composer)
            val tsA = item.tsA
            // Stays null unless the unlocked branch below finds a non-null timeRemaining. It is
            // declared out here because the status-text fallback reads it after that group closes.
            var remainingLabel: String? = null
            // Both timestamps are formatted with DateFormatters.formatDateTimeShort and then
            // passed through Translator.translate, just as the labels are.
            DetailRows.labeledValue(addedLabel, Translator.translate(DateFormatters.formatDateTimeShort(tsA), composer), false,
                    null, composer, 0, 12)
            DetailRows.labeledValue(Translator.translate("Modified", composer),
                    Translator.translate(DateFormatters.formatDateTimeShort(item.tsM), composer),
                    false, null, composer, 0, 12)
            composer.R(-1332340047)
            // This E2_2.f call is emitted only for items that can auto-unlock, between the
            // timestamp rows and the unlock section. The group around it is opened for every item.
            if (item.canAutoUnlock) {
                E2_2.f(null, 0.0f, 0L, composer, 0, 7)
            }
            composer.p(false)
            val canAutoUnlock = item.canAutoUnlock
            val rowScope = b0.o0.a
            // There are three cases. An item that can auto-unlock and is unlocked shows a status
            // row with a lock control. One that can auto-unlock but is locked offers fixed
            // durations. Anything else gets an empty group.
            if (canAutoUnlock && item.isUnlocked) {
                composer.R(-1332339671)
                val statusModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val centerVertically = G0.b_2.U
                val statusPolicy = b0.k0_2.b(b0.k_2.a, centerVertically, composer, 48)
                val statusKeyHash = composer.P
                val statusLocals = composer.m()
                val statusRowModifier = G0.a_2.c(statusModifier, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(statusPolicy, setPolicy, composer)
                u0.d_2.T(statusLocals, setLocals, composer)
                if (composer.O || composer.G() != statusKeyHash) {
                    NodeOutline.setKeyHash(statusKeyHash, composer, statusKeyHash, setKeyHash)
                }
                u0.d_2.T(statusRowModifier, setModifier, composer)
                val unlockedIcon = UnlockedIcon.get()
                val unlockedTint = E2_2.m(composer).a
                Y0_2.a(unlockedIcon, null, androidx.compose.foundation.layout.c_2.k(base, 18f), unlockedTint, composer, 432, 0)
                b0.c_2.b(androidx.compose.foundation.layout.c_2.o(base, 8f), composer)
                val timeRemaining = item.timeRemaining
                composer.R(-1162603851)
                // timeRemaining is converted to a Double for DetailRows.formatRemaining. When it
                // is null the label stays null and the plain "Unlocked" text is used.
                if (timeRemaining != null) {
                    val seconds = timeRemaining.toDouble()
                    remainingLabel = Translator.translate("Unlocked", composer) + " (" + DetailRows.formatRemaining(seconds) + ")"
                }
                composer.p(false)
                composer.R(-1162603869)
                val statusText = remainingLabel ?: Translator.translate("Unlocked", composer)
                composer.p(false)
                val statusStyle = E2_2.o(composer).k
                val statusColor = E2_2.m(composer).a
                X3_2.b(statusText, rowScope.a(base, 1.0f), statusColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 65528)
                val lockColors = r0.C_2.b(E2_2.m(composer).y, E2_2.m(composer).z, composer)
                val lockLabel = SheetSingletons.lockLabel
                // stateE must hold the I1_2 passed as onLock, and SheetSingletons.lockLabel
                // supplies the control's content.
                E2_2.e(stateE as I1_2, null, false, null, lockColors, null, null, lockLabel, composer, 805306368, 494)
                composer.p(true)
                composer.p(false)
            } else if (item.canAutoUnlock) {
                composer.R(-1332338238)
                val unlockFor = Translator.translate("Unlock for", composer)
                val unlockForStyle = E2_2.o(composer).n
                // The "Unlock for" prompt takes field s of E2_2.m(composer) as its colour and
                // field n of E2_2.o(composer) as its style.
                X3_2.b(unlockFor, null, E2_2.m(composer).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, unlockForStyle, composer, 0, 0, 65530)
                val durationsModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val durationsPolicy = b0.k0_2.b(b0.h_2(8f), G0.b_2.T, composer, 6)
                val durationsKeyHash = composer.P
                val durationsLocals = composer.m()
                val durationsRowModifier = G0.a_2.c(durationsModifier, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(durationsPolicy, setPolicy, composer)
                u0.d_2.T(durationsLocals, setLocals, composer)
                if (composer.O || composer.G() != durationsKeyHash) {
                    NodeOutline.setKeyHash(durationsKeyHash, composer, durationsKeyHash, setKeyHash)
                }
                u0.d_2.T(durationsRowModifier, setModifier, composer)
                val firstWeight = rowScope.a(base, 1.0f)
                // All five duration controls share the ListLambdas from extra and differ only in
                // label and second count. The first weight is computed separately but built the
                // same way as the others.
                val onDuration = extra as ListLambdas
                // Durations are given in seconds
                DetailRows.durationButton("15m", 900L, onDuration, firstWeight, composer, 54)
                DetailRows.durationButton("1h", 3600L, onDuration, rowScope.a(base, 1.0f), composer, 54)
                // For example, 8h is 8 × 3600 = 28800 seconds and 1d is 24 × 3600 = 86400 seconds.
                DetailRows.durationButton("8h", 28800L, onDuration, rowScope.a(base, 1.0f), composer, 54)
                DetailRows.durationButton("1d", 86400L, onDuration, rowScope.a(base, 1.0f), composer, 54)
                // 1y is 365 × 86400 = 31536000 seconds, so no leap day is included.
                DetailRows.durationButton("1y", 31536000L, onDuration, rowScope.a(base, 1.0f), composer, 54)
                composer.p(true)
                composer.p(false)
            } else {
                // Items that cannot auto-unlock get this empty group and no unlock section.
                composer.R(-1332337338)
                composer.p(false)
            }
            composer.R(-1332337281)
            // Only AP items get the scope control. It is enabled while scopeLocked is false, takes
            // stateB as its ClickAction and shows ItemLabelContent built from the item.
            if (item.isAP) {
                val scopeEnabled = !item.scopeLocked
                val scopeModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val scopeContent = C0.b_2.b(157270661, ItemLabelContent(16, item), composer)
                E2_2.j(stateB as ClickAction, scopeModifier, scopeEnabled, null, null, null, scopeContent, composer, 805306416, 504)
            }
            composer.p(false)
            composer.R(-1332336349)
            // The file row needs both hasAppData and a non-null fileId, and shows "ID: " followed
            // by the id.
            if (item.hasAppData && item.fileId != null) {
                DetailRows.labeledValue(Translator.translate("App Data", composer), "ID: " + item.fileId, false, null, composer, 0, 12)
            }
            composer.p(false)
            // Unlike the conditional call above, this E2_2.f call comes before the delete control
            // for every item.
            E2_2.f(null, 0.0f, 0L, composer, 0, 7)
            val deleteColors = r0.C_2.h(E2_2.m(composer).w, composer)
            val deleteModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
            val deleteLabel = SheetSingletons.deleteLabel
            // stateC must hold the SheetAction given as onDelete. Its colours come from field w of
            // E2_2.m(composer).
            E2_2.j(stateC as SheetAction, deleteModifier, false, null, deleteColors, null, deleteLabel, composer, 805306416, 492)
            b0.c_2.b(androidx.compose.foundation.layout.c_2.e(base, spacing), composer)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Dispatches on variant. Every branch casts composerArg to u0.o_2 and changedArg to a Number
     * read as Int, and returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val base = G0.m_2.a
        when (variant) {
            // Password card: a title row with CardIcon, then a progress indicator, the field and
            // secret rows, or nothing, chosen by the loading and shown states.
            0 -> {
                val composer = composerArg as u0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val large = 16f
                    val cardModifier = androidx.compose.foundation.layout.b_2.i(base, large)
                    val small = 8f
                    val columnPolicy = b0.u_2.a(b0.h_2(small), G0.b_2.W, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = G0.a_2.c(cardModifier, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(columnLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != columnKeyHash) {
                        NodeOutline.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(columnModifier, setModifier, composer)
                    val centerVertically = G0.b_2.U
                    val startArrangement = b0.k_2.a
                    val headerPolicy = b0.k0_2.b(startArrangement, centerVertically, composer, 48)
                    val headerKeyHash = composer.P
                    val headerLocals = composer.m()
                    val headerModifier = G0.a_2.c(base, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(headerPolicy, setPolicy, composer)
                    u0.d_2.T(headerLocals, setLocals, composer)
                    if (composer.O || composer.G() != headerKeyHash) {
                        NodeOutline.setKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    u0.d_2.T(headerModifier, setModifier, composer)
                    val rowScope = b0.o0.a
                    // text holds a state whose value is a PswdItem or null. A null value makes the
                    // title come from the PswdItem stored in subject.
                    val edited = (text as u0.V_2<*>).value as PswdItem?
                    // The edited copy's title wins over the stored one
                    val title = edited?.title ?: (subject as PswdItem).title
                    val titleStyle = (composer.k(f4_2.a) as e4_2).h
                    val titleWeight = t1.k_2.P
                    val colorSchemeLocal: O0_2 = r0.e0_2.a
                    val titleColor = (composer.k(colorSchemeLocal) as r0.c0_2).q
                    X3_2.b(title, rowScope.a(base, 1.0f), titleColor, 0L, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            196608, 0, 65496)
                    Y0_2.a(CardIcon.get(), null, null, N0.u_2.b((composer.k(colorSchemeLocal) as r0.c0_2).s, 0.5f), composer, 48, 4)
                    composer.p(true)
                    // loading is tested first, so while it is true the rows stay hidden even if
                    // shown is also true. With both false, an empty group is emitted.
                    if ((stateA as u0.V_2<*>).value as Boolean) {
                        composer.R(1739753230)
                        C2_2.b(androidx.compose.foundation.layout.c_2.k(base, large), 0L, 2f, 0L, 0, composer, 390, 26)
                        composer.p(false)
                    } else if ((stateB as u0.V_2<*>).value as Boolean) {
                        composer.R(1739753418)
                        composer.R(1739753460)
                        val fieldValue = stateC as u0.V_2<*>
                        // The field length is read before the nested group so the row can be
                        // skipped for an empty value.
                        val length = (fieldValue.value as String).length
                        val ctx = context as Context
                        // An empty field value leaves out the copyable row entirely. Otherwise the
                        // row copies through CopyStateAction with code 0, which reads the same
                        // state.
                        if (length > 0) {
                            FieldRows.copyableRow(FieldIcon.get(), fieldValue.value as String, CopyStateAction(ctx, fieldValue, 0), composer, 0)
                        }
                        composer.p(false)
                        val secret = stateD as u0.V_2<*>
                        // The secret row is built only for a non-empty secret, so an empty secret
                        // leaves no icon, toggle or copy control.
                        if ((secret.value as String).length > 0) {
                            val secretRowModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                            val secretPolicy = b0.k0_2.b(startArrangement, centerVertically, composer, 48)
                            val secretKeyHash = composer.P
                            val secretLocals = composer.m()
                            val secretModifier = G0.a_2.c(secretRowModifier, composer)
                            composer.U()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.d0()
                            }
                            u0.d_2.T(secretPolicy, setPolicy, composer)
                            u0.d_2.T(secretLocals, setLocals, composer)
                            if (composer.O || composer.G() != secretKeyHash) {
                                NodeOutline.setKeyHash(secretKeyHash, composer, secretKeyHash, setKeyHash)
                            }
                            u0.d_2.T(secretModifier, setModifier, composer)
                            Y0_2.a(SecretIcon.get(), null, androidx.compose.foundation.layout.c_2.k(base, large),
                                    (composer.k(colorSchemeLocal) as r0.c0_2).s, composer, 432, 0)
                            b0.c_2.b(androidx.compose.foundation.layout.c_2.o(base, small), composer)
                            // With revealed false, a 5-character secret gives a bullet count of 5
                            // and a 40-character one a count of 12, so every secret of 12 or more
                            // characters looks the same length. revealed also switches fontFamily
                            // between t1.r_2.c and t1.r_2.a.
                            val revealed = stateE as u0.V_2<*>
                            // Hidden secrets show at most 12 bullets
                            val shown = if (revealed.value as Boolean) secret.value as String
                                    else B5.p_2.k(Math.min(12, (secret.value as String).length), "\u2022")
                            val fontSize = n3.g_2.c(14)
                            val fontFamily = if (revealed.value as Boolean) t1.r_2.c else t1.r_2.a
                            val secretColor = (composer.k(colorSchemeLocal) as r0.c0_2).q
                            X3_2.b(shown, rowScope.a(base, 1.0f), secretColor, fontSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    composer, 3072, 0, 130992)
                            // The toggle goes through the ItemController in extra with code 1.
                            // VisibilityIconContent reads the same revealed state for its icon.
                            val toggle = ToggleAction(extra as ItemController, 1)
                            val buttonSize = 28f
                            E2_2.g(toggle, androidx.compose.foundation.layout.c_2.k(base, buttonSize), false, null,
                                    C0.b_2.b(-636592098, VisibilityIconContent(revealed, 1), composer), composer, 196656, 28)
                            // The copy control reads the secret state with code 1, where the field
                            // row above uses code 0, and shows the shared
                            // ItemCardSingletons.copyIcon content.
                            E2_2.g(CopyStateAction(ctx, secret, 1), androidx.compose.foundation.layout.c_2.k(base, buttonSize),
                                    false, null, ItemCardSingletons.copyIcon, composer, 196656, 28)
                            composer.p(true)
                        }
                        composer.p(false)
                    } else {
                        composer.R(1739756326)
                        composer.p(false)
                    }
                    composer.p(true)
                }
                return Unit
            }
            // Top-bar actions: two leading actions built from the ScreenViewModel and Context, a
            // row holding the send control and its status text, then an 8f spacer and a trailing
            // action.
            1 -> {
                val composer = composerArg as u0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val viewModel = subject as ScreenViewModel
                    val ctx = context as Context
                    E2_2.g(ViewModelAction(viewModel, ctx), null, false, null, TopBarSingletons.viewModelIcon, composer,
                            196608, 30)
                    // extra must be the g1.j0_2 platform value for this variant. The trailing
                    // action later builds TopBarActions with the number 6 in that position
                    // instead.
                    E2_2.g(TopBarActions(viewModel, extra as g1.j0_2, ctx), null, false, null, TopBarSingletons.platformIcon, composer, 196608, 30)
                    val centerVertically = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.h_2(4f), centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = G0.a_2.c(base, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(rowPolicy, f1.j_2.f, composer)
                    u0.d_2.T(rowLocals, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        NodeOutline.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    u0.d_2.T(rowModifier, f1.j_2.d, composer)
                    // onSend is cached. A new StateActions(target, 23) is built and passed to
                    // composer.a0 only when composer.f(target) returns true or composer.G() equals
                    // u0.l_2.a; otherwise the object returned by composer.G() is used.
                    composer.R(-466331452)
                    val target = text as u0.V_2<*>
                    val targetChanged = composer.f(target)
                    var cached = composer.G()
                    if (targetChanged || cached == u0.l_2.a) {
                        cached = StateActions(target, 23)
                        composer.a0(cached)
                    }
                    val onSend = cached as () -> Unit
                    composer.p(false)
                    // Only the emptiness of the list in stateA is read here; the list itself is
                    // not passed on.
                    val empty = ((stateA as u0.V_2<*>).value as List<*>).isEmpty()
                    val sending = stateB as u0.V_2<*>
                    val progress = stateC as u0.V_2<*>
                    // The send control is enabled only with a non-empty list, no send in progress
                    // and progress equal to 0. For example, 3 items with sending false and
                    // progress 0 enable it, while progress 2 disables it.
                    E2_2.g(onSend, null,
                            !empty && !(sending.value as Boolean) && (progress.value as Number).toInt() == 0, null,
                            C0.b_2.b(1783322948, SendIconContent(sending, progress, 0), composer), composer, 196608, 26)
                    val sentCount: N0_2<*> = stateD as u0.V_2<*>
                    // A non-null sent count wins, so "Sent: 5" is shown even when sendFailed is
                    // true. The failure text appears only when the count is null and sendFailed
                    // holds true.
                    if ((sentCount.value as Int?) != null) {
                        composer.R(-864805779)
                        val sentText = Translator.translate("Sent", composer) + ": " + (sentCount.value as Int?)
                        val sentStyle = (composer.k(f4_2.a) as e4_2).o
                        X3_2.b(sentText, null, (composer.k(r0.e0_2.a) as r0.c0_2).a, 0L, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, sentStyle, composer, 0, 0, 65530)
                        composer.p(false)
                    } else if ((stateE as u0.V_2<*>).value as Boolean) {
                        composer.R(-864805484)
                        val failedText = Translator.translate("Send failed", composer)
                        val failedStyle = (composer.k(f4_2.a) as e4_2).o
                        X3_2.b(failedText, null, (composer.k(r0.e0_2.a) as r0.c0_2).w, 0L, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, failedStyle, composer, 0, 0, 65530)
                        composer.p(false)
                    } else {
                        composer.R(-864805217)
                        composer.p(false)
                    }
                    composer.p(true)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(base, 8f), composer)
                    // TopBarActions here reuses the view model and Context with the number 6, and
                    // its icon comes from TopBarSingletons.trailingIcon.
                    E2_2.g(TopBarActions(viewModel, 6, ctx), null, false, null, TopBarSingletons.trailingIcon, composer, 196608, 30)
                }
                return Unit
            }
            // Password list body inside a box built from fillMax and the scope's padding values.
            // The box holds a centred progress indicator, an empty state, or the S6.a list, plus
            // an optional refreshing indicator.
            2 -> {
                val paddingValues = scope as b0.f0_2
                val composer = composerArg as u0.o_2
                val changed = (changedArg as Number).toInt()
                // Skips only when the padding parameter is known unchanged
                if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
                    val padded = androidx.compose.foundation.layout.b_2.h(fillMax, paddingValues)
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = G0.a_2.c(padded, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(boxPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(boxLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != boxKeyHash) {
                        NodeOutline.setKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(boxModifier, setModifier, composer)
                    val boxScope = androidx.compose.foundation.layout.a_2.a
                    val loading = (text as u0.V_2<*>).value as Boolean
                    val items: N0_2<*> = stateA as u0.V_2<*>
                    // The progress indicator replaces the content only while loading and the list
                    // is empty; loading with items already present shows the list.
                    if (loading && (items.value as List<*>).isEmpty()) {
                        composer.R(245738306)
                        val centerPolicy = b0.o_2.e(G0.b_2.O, false)
                        val centerKeyHash = composer.P
                        val centerLocals = composer.m()
                        val centerModifier = G0.a_2.c(fillMax, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(centerPolicy, setPolicy, composer)
                        u0.d_2.T(centerLocals, setLocals, composer)
                        if (composer.O || composer.G() != centerKeyHash) {
                            NodeOutline.setKeyHash(centerKeyHash, composer, centerKeyHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, composer)
                        C2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        val empty = (items.value as List<*>).isEmpty()
                        val navigator = subject as Navigator
                        if (empty) {
                            composer.R(245738627)
                            // The empty state gets a NavigateAction on the navigator with code 22,
                            // and a ScreenActions built from the navigator and the dialog state in
                            // stateB with code 4.
                            EmptyStates.passwordsEmpty(NavigateAction(navigator, 22), ScreenActions(navigator, stateB as u0.V_2<*>, 4), composer, 0)
                            composer.p(false)
                        } else {
                            composer.R(245739223)
                            val horizontal = 16f
                            val vertical = 8f
                            val contentPadding = b0.g0_2(horizontal, vertical, horizontal, vertical)
                            // For this variant the context slot holds the fourth row state.
                            // RowContent therefore receives four u0.V_2 states, the navigator and
                            // code 1. contentPadding is 16f horizontally and 8f vertically.
                            S6.a(24966, 234, null, fillMax, null, b0.h_2(vertical), contentPadding, null,
                                    RowContent(stateC as u0.V_2<*>, stateD as u0.V_2<*>, stateE as u0.V_2<*>, context as u0.V_2<*>, navigator, 1), composer,
                                    false)
                            composer.p(false)
                        }
                    }
                    composer.R(1745786286)
                    // The refreshing state in extra adds C2_2.d at alignment G0.b_2.L after
                    // whichever content was chosen, so it appears alongside the spinner, the empty
                    // state or the list alike.
                    if ((extra as u0.V_2<*>).value as Boolean) {
                        C2_2.d(boxScope.a(androidx.compose.foundation.layout.c_2.d(base, 1.0f), G0.b_2.L), 0L, 0L, 0, 0.0f,
                                composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            // The ApItem sheet ignores scope; only composerArg and changedArg matter there.
            3 -> return renderItemSheet(scope, composerArg, changedArg)
            else -> {
                // Notes list body, reached for variant 4 and any other value. It uses the same
                // padded box as variant 2, then a progress indicator, NoteEmptyStates or the
                // date-grouped notes, and a refreshing indicator driven by stateE.
                val paddingValues = scope as b0.f0_2
                val composer = composerArg as u0.o_2
                val changed = (changedArg as Number).toInt()
                // Skips only when the padding parameter is known unchanged
                if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
                    val padded = androidx.compose.foundation.layout.b_2.h(fillMax, paddingValues)
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = G0.a_2.c(padded, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(boxPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(boxLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != boxKeyHash) {
                        NodeOutline.setKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(boxModifier, setModifier, composer)
                    val boxScope = androidx.compose.foundation.layout.a_2.a
                    val loading = (text as u0.V_2<*>).value as Boolean
                    val notes: N0_2<*> = stateA as u0.V_2<*>
                    // As with passwords, loading only matters while the note list is empty.
                    if (loading && (notes.value as List<*>).isEmpty()) {
                        composer.R(1469219693)
                        val centerPolicy = b0.o_2.e(G0.b_2.O, false)
                        val centerKeyHash = composer.P
                        val centerLocals = composer.m()
                        val centerModifier = G0.a_2.c(fillMax, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(centerPolicy, setPolicy, composer)
                        u0.d_2.T(centerLocals, setLocals, composer)
                        if (composer.O || composer.G() != centerKeyHash) {
                            NodeOutline.setKeyHash(centerKeyHash, composer, centerKeyHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, composer)
                        C2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(true)
                        composer.p(false)
                    } else if ((notes.value as List<*>).isEmpty()) {
                        composer.R(1469220014)
                        // notesEmpty gets three flags: whether the unfiltered allNotes list has
                        // entries, whether the query text is non-empty, and whether a folder is
                        // set. For example, 4 notes in allNotes, query "x" and folder null give
                        // true, true, false.
                        NoteEmptyStates.notesEmpty(!((stateB as u0.V_2<*>).value as List<*>).isEmpty(),
                                ((stateC as u0.V_2<*>).value as String).length > 0,
                                ((stateD as u0.V_2<*>).value as String?) != null, subject as ScreenActions, composer, 3072)
                        composer.p(false)
                    } else {
                        composer.R(1469220459)
                        // The grouping is cached. It is recomputed and passed to composer.a0 only
                        // when composer.f returns true for the current list or composer.G() equals
                        // u0.l_2.a; otherwise the map returned by composer.G() is used as is.
                        val notesChanged = composer.f(notes.value as List<*>)
                        var cached = composer.G()
                        if (notesChanged || cached == u0.l_2.a) {
                            // h5.l_2.I receives the notes and ItemComparators(4). The loop below
                            // keeps the order of the list it returns within each group.
                            val sorted = h5.l_2.I(notes.value as List<*>, ItemComparators(4))
                            // Group the sorted notes by their date label, keeping order
                            val groups = LinkedHashMap<String, MutableList<Any?>>()
                            cached = groups
                            for (entry in sorted) {
                                val note = entry as NoteItem
                                // Example: notes labelled Today, Yesterday, Today in that order
                                // give {Today=[1st, 3rd], Yesterday=[2nd]}. The LinkedHashMap
                                // orders labels by their first appearance.
                                val label = DateFormatters.dateGroupLabel(note.tsM)
                                var bucket = groups[label]
                                if (bucket == null) {
                                    bucket = ArrayList()
                                    groups[label] = bucket
                                }
                                bucket.add(entry)
                            }
                            composer.a0(cached)
                        }
                        // cached is the LinkedHashMap from this pass or an earlier one, and is
                        // only read as a Map from here on.
                        val noteGroups = cached as Map<*, *>
                        val listModifier: FillElement = androidx.compose.foundation.layout.c_2.c
                        val horizontal = 16f
                        val vertical = 8f
                        val contentPadding = b0.g0_2(horizontal, vertical, horizontal, vertical)
                        S6.a(24966, 234, null, listModifier, null, b0.h_2(vertical), contentPadding, null,
                                ListLambdas(noteGroups, context as List<*>, extra as Navigator, 3), composer, false)
                        composer.p(false)
                    }
                    composer.R(-524853412)
                    // For this variant stateE is the refreshing state. It adds C2_2.d at G0.b_2.L
                    // whichever content was shown above.
                    if ((stateE as u0.V_2<*>).value as Boolean) {
                        C2_2.d(boxScope.a(androidx.compose.foundation.layout.c_2.d(base, 1.0f), G0.b_2.L), 0L, 0L, 0, 0.0f,
                                composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
        }
    }

    /**
     * Variant 1 setup. sentCount is expected to hold an Int or null, sendFailed a Boolean, and
     * items a List, as the top-bar branch casts them.
     */
    constructor(
        viewModel: ScreenViewModel,
        context: Context,
        platform: g1.j0_2,
        target: u0.V_2<*>,
        items: u0.V_2<*>,
        sending: u0.V_2<*>,
        progress: u0.V_2<*>,
        sentCount: u0.V_2<*>,
        sendFailed: u0.V_2<*>,
    ) : super(3) {
        variant = 1
        subject = viewModel
        this.context = context
        extra = platform
        text = target
        stateA = items
        stateB = sending
        stateC = progress
        stateD = sentCount
        stateE = sendFailed
    }

    /**
     * Variant 3 setup. Unlike the state-based variants, callbacks and the name are stored
     * directly, so renderItemSheet casts them straight to their function or action types.
     */
    constructor(
        item: ApItem,
        name: String,
        onNameChange: (String) -> Unit,
        onScopeClick: ClickAction,
        onDelete: SheetAction,
        onClear: ClickAction,
        context: Context,
        onLock: I1_2,
        onDuration: ListLambdas,
    ) : super(3) {
        variant = 3
        subject = item
        text = name
        stateA = onNameChange
        stateB = onScopeClick
        stateC = onDelete
        stateD = onClear
        this.context = context
        stateE = onLock
        extra = onDuration
    }

    /**
     * Variant 0 setup. edited, loading, shown, fieldValue, secret and revealed are states read on
     * every invoke, while item and controller are used directly.
     */
    constructor(
        item: PswdItem,
        edited: u0.V_2<*>,
        loading: u0.V_2<*>,
        shown: u0.V_2<*>,
        fieldValue: u0.V_2<*>,
        context: Context,
        secret: u0.V_2<*>,
        revealed: u0.V_2<*>,
        controller: ItemController,
    ) : super(3) {
        variant = 0
        subject = item
        text = edited
        stateA = loading
        stateB = shown
        stateC = fieldValue
        this.context = context
        stateD = secret
        stateE = revealed
        extra = controller
    }

    /**
     * Variant 2 setup. The four row states go into stateC, stateD, stateE and the context slot,
     * and RowContent receives them together. dialogState in stateB only reaches the empty-state
     * ScreenActions.
     */
    constructor(
        loading: u0.V_2<*>,
        items: u0.V_2<*>,
        navigator: Navigator,
        dialogState: u0.V_2<*>,
        firstRowState: u0.V_2<*>,
        secondRowState: u0.V_2<*>,
        thirdRowState: u0.V_2<*>,
        fourthRowState: u0.V_2<*>,
        refreshing: u0.V_2<*>,
    ) : super(3) {
        variant = 2
        text = loading
        stateA = items
        subject = navigator
        stateB = dialogState
        stateC = firstRowState
        stateD = secondRowState
        stateE = thirdRowState
        context = fourthRowState
        extra = refreshing
    }
}
