/*
 * Builds the padded content of a note detail screen as a three-argument function object, choosing
 * one of four layouts from state read on each call. isLoading.value is checked first and shows a
 * single centered element. Otherwise isEditing.value selects a column with a "Failed to decrypt
 * content" message, retry and vault buttons. Otherwise a non-null sharedItem.value selects a
 * scrolling column with a title or sharing row, the rendered draft, a body section and edit and
 * vault buttons. With none of these, only the root container is emitted. Every composer.U() is
 * matched by a later composer.p(true) and every composer.R(key) by a composer.p(false), so added
 * or moved content must keep this nesting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.tasks
import u0.*

import A.NodeOutlines
import A2.NavigateAction
import B2.TextStateUpdater
import D0.NoteAction
import H2.NoteDetailViewModel
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.models.NoteItem
import app.layout.f0_2
import app.layout.g0_2
import app.layout.k0_2
import f1.K_2
import j2.E_2
import kotlin.jvm.internal.Lambda
import r0.C2_2
import r0.C_2
import r0.E2_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.d1_2
import r0.e0_2
import r0.e4_2
import r0.f4_2
import r0.v0_2
import app.evbefen.screens.TextOutlines
import app.evbefen.ui6.NoteScreens
import app.evbefen.ui6.r6
import app.evbefen.passwordgen.MarkdownRenderer
import app.evbefen.passwordgen.NoteTitleView
import app.evbefen.passwordgen.SharedUserRow
import t3.NoteIcons
import u0.M_2
import u0.V_2
import u0.Z
import j2.*
import r0.a
import r0.h
import r0.k
import r0.s
import r0.w
import j2.*

class NoteDetailContent(

    val isLoading: V_2<Boolean>,
    val isEditing: V_2<Boolean>,
    val note: NoteItem?,
    val headerText: String,
    val bodyState: V_2<String>,
    val cursorStart: Z,
    val cursorEnd: Z,
    val vault: V_2<String>,
    val noteState: NoteDetailViewModel,
    val sharedItem: V_2<NoteItem?>,
    val noteStateItem: NoteItem?,
    val draftState: V_2<String>,
    val recipientState: V_2<String>,
    val navigator: E_2

): Lambda<Unit>(3), (f0_2, u0.o_2, Int) -> Unit {

    // Called with the scaffold padding; the caller's changed bits decide whether the layout below
    // is built or composer.K() is called instead.
    override fun invoke(paddingValues: f0_2, composer: u0.o_2, changed: Int) {

        var dirty = changed
        // Bits 1 to 3 (mask 0x0e) all clear means the caller passed nothing for paddingValues, so
        // composer.f decides: 4 when it returns true, 2 when false. For example, changed = 0 with
        // f false gives dirty = 2.
        if ((changed and 0x0e) == 0) {
            dirty = changed or (if (composer.f(paddingValues)) 4 else 2)
        }

        // 0x5b keeps bits 0, 1, 3, 4 and 6, and only a result of exactly 0x12 (bits 1 and 4) lets
        // composer.x() skip the body. Worked: dirty = 18 gives 18 and 91 = 18, a match; dirty = 2
        // gives 2 and dirty = 4 gives 0, so both build the layout.
        if ((dirty and 0x5b) == 0x12 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            // The scaffold padding is applied only to this root; nested sections start again from
            // modifier or fillMaxSize.
            val paddedModifier = androidx.compose.foundation.layout.b_2.h(fillMaxSize, paddingValues)
            // Root box node that fills the scaffold content area
            val rootPolicy = b0.o_2.e(G0.b_2.K, false)
            val rootKeyHash = composer.P
            val rootLocals = composer.m()
            val rootModifier = G0.a_2.c(paddedModifier, composer)
            val constructor = f1.j_2.b
            // The same steps repeat for every container below: policy, locals and modifier first,
            // then composer.U(), composer.l or composer.d0 by composer.O, the u0.d_2.T setters,
            // and the key hash check. Keep this order when copying the pattern.
            composer.U()
            if (composer.O)
                composer.l(constructor) else
                composer.d0()

            val setMeasurePolicy = f1.j_2.f
            u0.d_2.T(rootPolicy, setMeasurePolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(rootLocals, setLocals, composer)
            val setKeyHash = f1.j_2.g
            // The key hash is written only when composer.O is true or composer.G() differs from
            // the hash read before composer.U().
            if (composer.O || composer.G() != rootKeyHash)
                NodeOutlines.setKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash)

            val setModifier = f1.j_2.d
            u0.d_2.T(rootModifier, setModifier, composer)
            // Loading is checked before editing or sharing, so a true isLoading hides both other
            // layouts, whatever their state.
            val loading = isLoading.value
            val center = G0.b_2.O
            if (loading) {
                // Each of the four branches opens with its own integer key; the four keys differ
                // and must stay unique if a branch is added.
                composer.R(-511053757)
                val loadingPolicy = b0.o_2.e(center, false)
                val loadingKeyHash = composer.P
                val loadingLocals = composer.m()
                val loadingModifier = G0.a_2.c(fillMaxSize, composer)
                composer.U()

                if (composer.O)
                    composer.l(constructor) else
                    composer.d0()

                u0.d_2.T(loadingPolicy, setMeasurePolicy, composer)
                u0.d_2.T(loadingLocals, setLocals, composer)
                if (composer.O || composer.G() != loadingKeyHash)
                    NodeOutlines.setKeyHash(loadingKeyHash, composer, loadingKeyHash, setKeyHash)

                u0.d_2.T(loadingModifier, setModifier, composer)
                // This is the only content while loading; no note, body or cursor state is read in
                // this branch.
                C2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.p(true)
                // These calls match the loading box's composer.U() and the branch's
                // composer.R(-511053757).
                composer.p(false)
            } else {
                val editing = isEditing.value
                val columnAlignment = G0.b_2.W
                val empty = u0.l_2.a
                // The editing branch is taken only when not loading.
                if (editing) {
                    composer.R(-511053441)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, columnAlignment, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = G0.a_2.c(fillMaxSize, composer)
                    composer.U()

                    if (composer.O)
                        composer.l(constructor) else
                        composer.d0()

                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash)
                        NodeOutlines.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)

                    u0.d_2.T(columnModifier, setModifier, composer)
                    composer.R(-1231464642)
                    // A null note counts as not shared and still gets the title; this layout reads
                    // note, not noteStateItem.
                    if (note == null || !note.isShared)
                        NoteTitleView.NoteTitle(headerText, androidx.compose.foundation.layout.b_2.i(modifier, 16f), null, composer, 48, 4)
                    composer.p(false)

                    // Weight 1.0f with fill true makes this box absorb the column's spare height
                    // above NoteEditor.
                    val boxModifier = androidx.compose.foundation.layout.c_2.d(modifier.then(LayoutWeightElement(1.0f, true)), 1.0f)
                    val boxPolicy = b0.o_2.e(center, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxNodeModifier = G0.a_2.c(boxModifier, composer)
                    composer.U()

                    if (composer.O)
                        composer.l(constructor) else
                        composer.d0()

                    u0.d_2.T(boxPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(boxLocals, setLocals, composer)
                    if (composer.O || composer.G() != boxKeyHash)
                        NodeOutlines.setKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)

                    u0.d_2.T(boxNodeModifier, setModifier, composer)
                    val horizontalCenter = G0.b_2.X
                    val verticalCenter = b0.k_2.e
                    val messagePadding = androidx.compose.foundation.layout.b_2.i(modifier, 32f)
                    val messagePolicy = b0.u_2.a(verticalCenter, horizontalCenter, composer, 54)
                    val messageKeyHash = composer.P
                    val messageLocals = composer.m()
                    val messageModifier = G0.a_2.c(messagePadding, composer)
                    composer.U()

                    if (composer.O)
                        composer.l(constructor) else
                        composer.d0()

                    u0.d_2.T(messagePolicy, setMeasurePolicy, composer)
                    u0.d_2.T(messageLocals, setLocals, composer)
                    if (composer.O || composer.G() != messageKeyHash)
                        NodeOutlines.setKeyHash(messageKeyHash, composer, messageKeyHash, setKeyHash)

                    u0.d_2.T(messageModifier, setModifier, composer)
                    val icon = NoteIcons.decryptFailed()
                    val iconSize = androidx.compose.foundation.layout.c_2.k(modifier, 64f)
                    val colorSchemeLocal = e0_2.a
                    // The icon is tinted with the color scheme's w color at 0.6 alpha. The title
                    // text uses the same w color and the message text uses s.
                    Y0_2.a(icon, null, iconSize, N0.u_2.b((composer.k(colorSchemeLocal) as c0_2).w, 0.6f), composer, 432, 0)
                    val title = TextOutlines.spacedText(modifier, 16f, composer, "Failed to decrypt content", composer)
                    val typographyLocal = f4_2.a
                    val titleStyle = (composer.k(typographyLocal) as e4_2).h
                    X3_2.b(title, null, (composer.k(colorSchemeLocal) as c0_2).w, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                        0, 65530)
                    val message = TextOutlines.spacedText(modifier, 8f, composer, "The note data could not be decrypted.", composer)
                    val messageStyle = (composer.k(typographyLocal) as e4_2).k
                    X3_2.b(message, null, (composer.k(colorSchemeLocal) as c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, messageStyle, composer, 0,
                        0, 65530)
                    val sectionSpacing = 24f
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, sectionSpacing), composer)
                    // The retry button's click callback is K_2 built with tag 29 over noteState.
                    val retryAction = K_2(29, noteState)
                    val cornerRadius = 12f
                    E2_2.i(retryAction, null, false, h0.e_2.b(cornerRadius), null, null, null, NoteDetailSingletons.retryButtonContent, composer, 805306368, 502)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, sectionSpacing), composer)
                    composer.R(1586523687)
                    // The object from composer.G() is reused unless composer.f(vault) is true or
                    // the object is identical to u0.l_2.a. In either of those cases a fresh v0_2
                    // is built and given to composer.a0. The same rule guards every callback
                    // below.
                    val vaultChanged = composer.f(vault)
                    var vaultAction = composer.G()
                    if (vaultChanged || vaultAction === empty) {
                        // This branch builds v0_2 with tag 22, and the shared layout builds it
                        // with 23 over the same vault state.
                        vaultAction = v0_2(vault, 22)
                        composer.a0(vaultAction)
                    }
                    val onVaultClick = vaultAction as () -> Unit
                    composer.p(false)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.d(modifier, 0.6f)
                    val buttonShape = h0.e_2.b(cornerRadius)
                    // The label comes from NoteButtonLabel(note, 0); the shared layout uses tag 1.
                    E2_2.b(onVaultClick, buttonModifier, false, buttonShape, C_2.a((composer.k(colorSchemeLocal) as c0_2).w, 0L, composer, 14), null, null, null,
                        C0.b_2.b(-398673913, NoteButtonLabel(note, 0), composer), composer, 805306416, 484)
                    // These two calls match the composer.U() of the message column and then of the
                    // weighted box, so NoteEditor below lands directly in the outer column.
                    composer.p(true)
                    composer.p(true)

                    // The current text is read here, while the callback built next captures the
                    // bodyState object itself.
                    val value = bodyState.value
                    composer.R(1586524984)
                    val bodyChanged = composer.f(bodyState)
                    var bodyUpdater = composer.G()
                    if (bodyChanged || bodyUpdater === empty) {
                        bodyUpdater = TextStateUpdater(bodyState, 22)
                        composer.a0(bodyUpdater)
                    }
                    val onValueChange = bodyUpdater as (String) -> Unit
                    composer.p(false)
                    // cursorEnd's value goes third and cursorStart's fourth. NoteEditor takes them
                    // by position, so swapping these reads swaps its arguments.
                    val endIndex = cursorEnd.f()
                    val startIndex = cursorStart.f()
                    composer.R(1586525156)
                    // The Boolean or does not short-circuit, so composer.f runs on both cursor
                    // objects on every pass.
                    val previousChanged = composer.f(cursorStart) or composer.f(cursorEnd)
                    var previousAction = composer.G()
                    if (previousChanged || previousAction === empty) {
                        // Tag 0 is the previous callback and 1 the next; the shared layout uses 2
                        // and 3 over the same pair.
                        previousAction = IntStateAction(cursorStart, cursorEnd, 0)
                        composer.a0(previousAction)
                    }
                    val onPrevious = previousAction as () -> Unit
                    composer.p(false)
                    composer.R(1586525334)
                    val nextChanged = composer.f(cursorStart) or composer.f(cursorEnd)
                    var nextAction = composer.G()
                    if (nextChanged || nextAction === empty) {
                        nextAction = IntStateAction(cursorStart, cursorEnd, 1)
                        composer.a0(nextAction)
                    }
                    val onNext = nextAction as () -> Unit
                    composer.p(false)
                    NoteScreens.NoteEditor(value, onValueChange, endIndex, startIndex, onPrevious, onNext, composer, 0)

                    // These calls match the outer column's composer.U() and the branch's
                    // composer.R(-511053441).
                    composer.p(true)
                    composer.p(false)
                } else {
                    // This layout is taken only when not loading, not editing and sharedItem.value
                    // is set. A null value falls through to the empty branch at the end.
                    if (sharedItem.value != null) {
                        composer.R(-511048698)
                        val columnPolicy = b0.u_2.a(b0.k_2.c, columnAlignment, composer, 0)
                        val columnKeyHash = composer.P
                        val columnLocals = composer.m()
                        val columnModifier = G0.a_2.c(fillMaxSize, composer)
                        composer.U()

                        if (composer.O)
                            composer.l(constructor) else
                            composer.d0()

                        u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(columnLocals, setLocals, composer)
                        if (composer.O || composer.G() != columnKeyHash)
                            NodeOutlines.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)

                        u0.d_2.T(columnModifier, setModifier, composer)
                        // The scrolling column takes weight 1 of the outer column, so NoteEditor
                        // after it stays outside the scrolled area.
                        val scrollModifier = r6.b(modifier.then(LayoutWeightElement(1.0f, true)), r6.a(composer))
                        val contentPadding = 16f
                        // Padding is 16f around plus 80f in the fourth slot of b_2.m.
                        // contentPadding also sets the 16f gap between children and the shared
                        // vault padding below.
                        val contentModifier = androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.b_2.i(scrollModifier,
                            contentPadding), 0.0f, 0.0f, 0.0f, 80f, 7)
                        val contentPolicy = b0.u_2.a(b0.h_2(contentPadding), columnAlignment, composer, 6)
                        val contentKeyHash = composer.P
                        val contentLocals = composer.m()
                        val contentNodeModifier = G0.a_2.c(contentModifier, composer)
                        composer.U()

                        if (composer.O)
                            composer.l(constructor) else
                            composer.d0()

                        u0.d_2.T(contentPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(contentLocals, setLocals, composer)
                        if (composer.O || composer.G() != contentKeyHash)
                            NodeOutlines.setKeyHash(contentKeyHash, composer, contentKeyHash, setKeyHash)

                        u0.d_2.T(contentNodeModifier, setModifier, composer)
                        composer.R(-576903298)
                        // The title, sharing row and edit button read noteStateItem; only the
                        // vault button reads note.
                        val item = noteStateItem
                        // Exactly one of the title and the SharedBy row is emitted: the title for
                        // a null or unshared item, the row for a shared one.
                        if (item == null || !item.isShared)
                            NoteTitleView.NoteTitle(headerText, null, null, composer, 0, 6)
                        composer.p(false)
                        composer.R(-576903074)
                        if (item != null && item.isShared) {
                            val ownerNick = item.ownerNick
                            val owner = ownerNick ?: ""
                            val sharePerm = item.sharePerm
                            // A missing nick becomes an empty string. A missing permission becomes
                            // "r", the same value that withholds editing below.
                            SharedUserRow.SharedBy(owner, sharePerm ?: "r", null, composer, 0)
                        }
                        composer.p(false)
                        composer.R(-576902700)
                        // An empty draft skips the Markdown block, but the divider, body and
                        // buttons still follow.
                        if (draftState.value.length > 0) {
                            val content = draftState.value
                            // A null item gives a null sharePerm, which is not "r", so the d1_2
                            // edit callback is still built; only sharePerm exactly "r" withholds
                            // it.
                            val contentWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                            // Read-only shares get no edit callback
                            val onEdit = if (item?.sharePerm == "r") null else d1_2(noteState, 12, draftState)
                            val query = bodyState.value
                            val matchIndex = cursorStart.f()
                            composer.R(1586527546)
                            val indexChanged = composer.f(cursorEnd) or composer.f(cursorStart)
                            var indexUpdater = composer.G()
                            if (indexChanged || indexUpdater === empty) {
                                // The index callback is M_2 over cursorEnd and cursorStart with
                                // tag 6, while the match index shown is cursorStart's current
                                // value.
                                indexUpdater = M_2(cursorEnd, 6, cursorStart)
                                composer.a0(indexUpdater)
                            }
                            val onIndexChange = indexUpdater as (Int) -> Unit
                            composer.p(false)
                            MarkdownRenderer.Render(content, contentWidth, onEdit, query, matchIndex, onIndexChange, composer, 48)
                        }
                        composer.p(false)
                        val dividerPadding = 8f
                        // The 8f value reappears as the spacer height after the body section.
                        E2_2.f(androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, dividerPadding, 0.0f, 0.0f, 13), 0.0f, 0L, composer, 6,
                            6)
                        // The branch condition tested this same value for null, and it is read
                        // again here.
                        val shared = sharedItem.value!!
                        // NoteBody gets the recipient text as a plain value, while NoteAction (tag
                        // 3) captures the state objects, noteState, navigator and headerText.
                        NoteScreens.NoteBody(shared, recipientState.value, NoteAction(noteState, navigator, headerText, sharedItem, recipientState, draftState, 3), composer, 8)
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, dividerPadding), composer)
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val buttonSpacing = 12f
                        val rowPolicy = k0_2.b(b0.h_2(buttonSpacing), G0.b_2.T, composer, 6)
                        val rowKeyHash = composer.P
                        val rowLocals = composer.m()
                        val rowNodeModifier = G0.a_2.c(rowModifier, composer)
                        composer.U()

                        if (composer.O)
                            composer.l(constructor) else
                            composer.d0()

                        u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(rowLocals, setLocals, composer)
                        if (composer.O || composer.G() != rowKeyHash)
                            NodeOutlines.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)

                        u0.d_2.T(rowNodeModifier, setModifier, composer)
                        composer.R(1313310064)
                        // The edit button is hidden when sharePerm is "r" or when the item reports
                        // isDecFailed. Examples: a null item shows it; a shared item with "rw"
                        // that did not fail shows it; a shared item with "r" hides it.
                        if (item?.sharePerm != "r" && (item == null || !item.isDecFailed)) {
                            // Clicking edit runs NavigateAction over navigator and headerText with
                            // tag 6.
                            val onEditClick = NavigateAction(navigator, headerText, 6)
                            if (!(1.0f > 0.0)) {
                                throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                            }
                            val weightModifier = androidx.compose.foundation.layout.c_2.e(LayoutWeightElement(if (!(1.0f
                                    > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), 50f)
                            val editShape = h0.e_2.b(buttonSpacing)
                            E2_2.b(onEditClick, weightModifier, false, editShape, C_2.a((composer.k(e0_2.a) as c0_2).a, 0L, composer, 14), null, null, null,
                                NoteDetailSingletons.editButtonContent, composer, 805306368, 484)
                        }
                        composer.p(false)
                        composer.R(1586530503)
                        val vaultChanged = composer.f(vault)
                        var vaultAction = composer.G()
                        if (vaultChanged || vaultAction === empty) {
                            vaultAction = v0_2(vault, 23)
                            composer.a0(vaultAction)
                        }
                        val onVaultClick = vaultAction as () -> Unit
                        composer.p(false)
                        // For a shared note the button uses c_2.e with 50f and padding b_2.a(16f).
                        // Otherwise it uses c_2.k with 50f and all-zero padding.
                        val vaultModifier = if (note != null && note.isShared) androidx.compose.foundation.layout.c_2.e(modifier, 50f)
                            else androidx.compose.foundation.layout.c_2.k(modifier, 50f)
                        val vaultShape = h0.e_2.b(buttonSpacing)
                        val vaultColors = C_2.a((composer.k(e0_2.a) as c0_2).w, 0L, composer, 14)
                        val vaultPadding: g0_2
                        if (note != null && note.isShared) {
                            vaultPadding = androidx.compose.foundation.layout.b_2.a(contentPadding, 0.0f, 2)
                        } else {
                            val none = 0f
                            vaultPadding = g0_2(none, none, none, none)
                        }
                        E2_2.b(onVaultClick, vaultModifier, false, vaultShape, vaultColors, null, null, vaultPadding, C0.b_2.b(1165567236, NoteButtonLabel(note, 1), composer), composer,
                            805306368, 356)
                        // These calls match the composer.U() of the button row and then of the
                        // scrolling content column, so NoteEditor follows the scroll area inside
                        // the outer column.
                        composer.p(true)
                        composer.p(true)

                        val value = bodyState.value
                        composer.R(1586532367)
                        val bodyChanged = composer.f(bodyState)
                        var bodyUpdater = composer.G()
                        if (bodyChanged || bodyUpdater === empty) {
                            bodyUpdater = TextStateUpdater(bodyState, 23)
                            composer.a0(bodyUpdater)
                        }
                        val onValueChange = bodyUpdater as (String) -> Unit
                        composer.p(false)
                        val endIndex = cursorEnd.f()
                        val startIndex = cursorStart.f()
                        composer.R(1586532539)
                        val previousChanged = composer.f(cursorStart) or composer.f(cursorEnd)
                        var previousAction = composer.G()
                        if (previousChanged || previousAction === empty) {
                            // Same callbacks as the editing layout, with tags 2 and 3 instead of 0
                            // and 1.
                            previousAction = IntStateAction(cursorStart, cursorEnd, 2)
                            composer.a0(previousAction)
                        }
                        val onPrevious = previousAction as () -> Unit
                        composer.p(false)
                        composer.R(1586532717)
                        val nextChanged = composer.f(cursorStart) or composer.f(cursorEnd)
                        var nextAction = composer.G()
                        if (nextChanged || nextAction === empty) {
                            nextAction = IntStateAction(cursorStart, cursorEnd, 3)
                            composer.a0(nextAction)
                        }
                        val onNext = nextAction as () -> Unit
                        composer.p(false)
                        NoteScreens.NoteEditor(value, onValueChange, endIndex, startIndex, onPrevious, onNext, composer, 0)
                        // These calls match the outer column's composer.U() and the branch's
                        // composer.R(-511048698).
                        composer.p(true)
                        composer.p(false)
                    } else {
                        // An empty keyed group leaves the root container without children.
                        composer.R(-511041359)
                        composer.p(false)
                    }
                }
            }
            // This matches the root container's composer.U() and runs after every branch.
            composer.p(true)
        }
    }
}
