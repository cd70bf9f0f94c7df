/*
 * Builds the debug log screen from a DebugReportViewModel. DebugLogContent loads the view model
 * and reads its state and cooldown flows. It starts DebugLogStartTask and hands a scaffold two
 * lambdas, one wrapping AppContentLambda and one wrapping ScreenContent. When the state asks for
 * it, the function also opens SendConfirmationDialog with a privacy notice that may carry a link.
 * LogEntryRow draws one entry: an optional divider above the first entry, a level icon and tint,
 * and a monospace line of time and message. Each composable registers a restart object holding its
 * own arguments, so it can run again with the same inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui
import A.*
import u0.*
import u0.K
import N0.a
import t2.b

import G0.j
import o1.a
import o1.c
import o1.f
import o1.e
import o1.g
import o1.K
import T0.c
import g1.a
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.ui.common.AndroidCompositionLocals_androidKt
import app.evbefen.i18n.LinkResolver
import app.evbefen.i18n.Localizer
import app.evbefen.koin.ViewModelLoader
import app.evbefen.services.DebugLogSession
import app.evbefen.services.LogEntry
import app.evbefen.services.LogLevel
import app.evbefen.ui.common.DialogRestart
import app.evbefen.ui.common.ScreenContent
import app.evbefen.ui.logs.RowClickAction
import app.evbefen.viewmodels.DebugReportViewModel
import app.evbefen.ui2.V3_2
import app.evbefen.ui2.c4_2
import app.evbefen.ui2.d4_2
import t3.I3_2
import t3.T2_2
import t3.Z2_2
import t3.y3_2
import t3.z4_2
import j2.*
import androidx.lifecycle.d
import r0.a
import r0.f
import r0.j
import r0.l
import r0.q
import r0.s
import r0.w
import j2.*
import androidx.lifecycle.d

const val paddingLarge = 20.0F

const val paddingMedium = 16.0F

const val minTouchTarget = 48.0F

const val paddingSmall = 8.0F

fun DebugLogContent(navController: j2.F_2, composer: u0.p_2, changed: Int) {
    // Without an owner the view model cannot be created, so a null result throws
    // IllegalStateException with this message.
    val owner: androidx.lifecycle.Z = r2.k_2.b(composer, 1107436090, 1729797275, composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // If the owner is an androidx.lifecycle.j_2, its own d() extras are used. Otherwise the
    // default g2.a_2.b is used.
    val extras: H1.j_2 = if (owner is androidx.lifecycle.j_2) owner.d() else g2.a_2.b
    val model = ViewModelLoader.load(DebugReportViewModel::class, owner, null, null, extras, composer)
    composer.p(false)
    val viewModel = model as DebugReportViewModel

    // Every field below is cast from the same stateHolder.value, so generation, logs and the flags
    // come from one State read in this pass.
    val stateHolder = u0.d_2.x(viewModel.state, composer, 8)
    val generation = (stateHolder.value as DebugLogSession.State).generation
    val logs = (stateHolder.value as DebugLogSession.State).logs
    val sending = (stateHolder.value as DebugLogSession.State).isSending
    val sentCode = (stateHolder.value as DebugLogSession.State).sentCode
    val sendFailed = (stateHolder.value as DebugLogSession.State).sendFailed
    val cooldownState = u0.d_2.x(viewModel.cooldownState, composer, 8)
    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
    val clipboard = composer.k(g1.n0.d) as g1.j0_2
    val showSendConfirmation = (stateHolder.value as DebugLogSession.State).showSendConfirmation

    u0.d_2.g(Unit, DebugLogStartTask(viewModel, null), composer)

    // The displayed list is recomputed only when the log list changes.
    val logsChanged = composer.f(logs)
    var cached = composer.G()
    // The list is rebuilt by h5.l_2.E in two cases: composer.f(logs) reports a change, or the slot
    // from composer.G() still holds the u0.m_2.a marker on the first pass. The rebuilt list is
    // written back with a0, so a later pass with the same logs reuses it.
    if (logsChanged || cached == u0.m_2.a) {
        cached = h5.l_2.E(logs)
        composer.a0(cached)
    }
    val displayedLogs = cached as List<*>

    // The first lambda gets navigation, the view model and the sending, sent-code, failure,
    // generation and cooldown values. The body lambda gets both the raw logs and the remembered
    // list.
    app.evbefen.ui2.G2_2.a(
        null,
        C0.c_2.b(
            -680389386,
            AppContentLambda(navController, viewModel, context, clipboard, logs, sending, sentCode, sendFailed, generation, cooldownState as u0.W_2<*>),
            composer
        ),
        null, null, null, 0, 0L, 0L, null,
        // The body checks the list's state for the empty placeholder and draws the remembered rows.
        C0.c_2.b(1744258251, ScreenContent(androidx.compose.runtime.mutableStateOf(logs), displayedLogs, clipboard, context, 4), composer),
        composer, 805306416, 509
    )

    // The message joins localized sentences with spaces and blank lines. The send line is appended
    // last, just before the optional link.
    if (showSendConfirmation) {
        composer.R(-2023384556)
        val message = Localizer.string(
            "Recent logs may contain item IDs, app and device identifiers, sync and pairing events, and error messages.",
            composer
        ) + " " +
            Localizer.string("They never contain your passwords, note contents, 2FA secrets, or encryption keys.", composer) +
            "\n\n" + Localizer.string("Your Safe ID, nickname, and app version are attached.", composer) + "\n\n" +
            Localizer.string("Send", composer) + " \u2192 LogRelay: https://logrelay.example/debug\n\n"
        val linkText = Localizer.string("Privacy Policy", composer)
        val linkColor = (composer.k(r0.d0_2.a) as r0.b0_2).a
        val privacyUrl = LinkResolver.resolve("https://vault.example/privacy")
        val builder = o1.c_2()
        builder.c(message)
        // When LinkResolver.resolve returns null, the link text is appended as plain text, with no
        // style and no link annotation.
        if (privacyUrl == null) {
            builder.c(linkText)
        } else {
            // Underlined link text pointing at the privacy policy.
            val text = builder.K
            // Start is taken before the link text is appended. The range passed to builder.a
            // therefore runs from start to the length after the append. For example, a message of
            // 300 characters followed by the 14-character "Privacy Policy" gives the range 300 to
            // 314.
            val start = text.length
            val style = builder.f(
                o1.A_2(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, z1.j_2.c, null, 61438)
            )
            // The index from builder.f is handed back to builder.e in finally, so the underline
            // style is closed even if the append throws.
            try {
                builder.c(linkText)
            } finally {
                builder.e(style)
            }
            builder.a(o1.k_2(privacyUrl, null, 6), start, text.length)
        }
        val annotated = builder.g()
        composer.p(false)
        // Both actions carry the same generation and differ only in their last argument, 1 or 2.
        // The first fills the onDismiss parameter and the second fills onConfirm.
        SendConfirmationDialog(
            annotated,
            SendLogsAction(viewModel, generation, 1),
            SendLogsAction(viewModel, generation, 2),
            composer,
            0
        )
    }

    // The restart object keeps navController, viewModel and changed, so this screen can run again
    // with the same inputs.
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.updateScope(ScreenRestart(navController, viewModel, changed, 7))
    }
}

fun SendConfirmationDialog(
    annotatedMessage: o1.f_2,
    onDismiss: SendLogsAction,
    onConfirm: SendLogsAction,
    composer: u0.p_2,
    changed: Int
) {
    composer.S(1595659244)
    // Each argument adds one of two bits, depending on whether composer.f or composer.h reports it
    // as changed: 4 or 2 for the message, 32 or 16 for onDismiss, and 256 or 128 for onConfirm.
    // Masked by 0x2db, the value 146 (2 + 16 + 128) means that none of the three changed.
    val dirty = changed or (if (composer.f(annotatedMessage)) 4 else 2) or
        (if (composer.h(onDismiss)) 32 else 16) or (if (composer.h(onConfirm)) 256 else 128)
    if ((dirty and 0x2db) == 146 && composer.x()) {
        composer.K()
    } else {
        val sheetState = app.evbefen.ui2.N1_2.f(composer, 6, 2)
        val remembered = composer.G()
        // A new scope comes from layout.G_2.n only while the slot still holds the u0.m_2.a marker.
        // Its K is passed to ConfirmSheetContent together with sheetState and onDismiss.
        val coroutineScope =
            ((if (remembered == u0.m_2.a) layout.G_2.n(u0.d_2.A(composer), composer) else remembered) as u0.w).K
        // The final flags shift the onDismiss bits into the first slot. For example, a dirty value
        // with 32 set gives 32 shr 3 = 4, and the mask 0xe keeps only those bits.
        app.evbefen.ui2.N1_2.a(
            onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, t2.q0_2.b,
            C0.c_2.b(
                1428753199,
                ConfirmSheetContent(onConfirm, coroutineScope, sheetState, onDismiss, annotatedMessage, 1),
                composer
            ),
            composer, (dirty shr 3) and 0xe, 2042
        )
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.updateScope(DialogRestart(annotatedMessage, onDismiss, onConfirm, changed, 6))
    }
}

fun LogEntryRow(
    entry: LogEntry,
    showDate: Boolean,
    isFirstEntry: Boolean,
    onTap: RowClickAction,
    composer: u0.p_2,
    changed: Int
) {
    composer.S(1526837305)
    // A parameter's bits are computed only when the caller's changed value has none for its slot
    // (0xe, 0x70, 0x380, 0x1c00). Masked by 0x16db, the value 1170 (2 + 16 + 128 + 1024) means all
    // four parameters are unchanged.
    var dirty = if ((changed and 0xe) == 0) (if (composer.f(entry)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(showDate)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.g(isFirstEntry)) 256 else 128)
    }
    val allDirty = if ((changed and 0x1c00) == 0) dirty or (if (composer.h(onTap)) 2048 else 1024) else dirty
    if ((allDirty and 0x16db) == 1170 && composer.x()) {
        composer.K()
    } else {
        val level = entry.level
        composer.R(-155090824)
        // Each level maps to an icon and a tint taken from the color scheme under r0.d0_2.a. Any
        // level outside the five listed throws B3.t_2().
        val iconAndTint: Pair<T0.f_2, androidx.compose.ui.graphics.Color> = when (level) {
            LogLevel.DEBUG -> {
                composer.R(-504879839)
                var icon = T2_2.a
                // The debug icon is stored in the static T2_2.a, so only the first debug row pays
                // for the path construction.
                if (icon == null) {
                    // Builds the bug report icon once and caches it.
                    val iconBuilder = T0.e_2("Filled.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = T0.H_2.a
                    val fill = N0.S_2(N0.u_2.b)
                    val path = A.x0_2()
                    path.j(20.0f, 8.0f)
                    path.g(-2.81f)
                    path.d(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f)
                    path.h(17.0f, 4.41f)
                    path.h(15.59f, 3.0f)
                    path.i(-2.17f, 2.17f)
                    path.c(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f)
                    path.d(-0.49f, 0.0f, -0.96f, 0.06f, -1.41f, 0.17f)
                    path.h(8.41f, 3.0f)
                    path.h(7.0f, 4.41f)
                    path.i(1.62f, 1.63f)
                    path.c(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f)
                    path.h(4.0f, 8.0f)
                    path.o(2.0f)
                    path.g(2.09f)
                    path.d(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f)
                    path.o(1.0f)
                    path.h(4.0f, 12.0f)
                    path.o(2.0f)
                    path.g(2.0f)
                    path.o(1.0f)
                    path.d(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f)
                    path.h(4.0f, 16.0f)
                    path.o(2.0f)
                    path.g(2.81f)
                    path.d(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f)
                    path.l(4.15f, -1.21f, 5.19f, -3.0f)
                    path.h(20.0f, 18.0f)
                    path.o(-2.0f)
                    path.g(-2.09f)
                    path.d(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f)
                    path.o(-1.0f)
                    path.g(2.0f)
                    path.o(-2.0f)
                    path.g(-2.0f)
                    path.o(-1.0f)
                    path.d(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f)
                    path.h(20.0f, 10.0f)
                    path.h(20.0f, 8.0f)
                    path.a()
                    path.j(14.0f, 16.0f)
                    path.g(-4.0f)
                    path.o(-2.0f)
                    path.g(4.0f)
                    path.o(2.0f)
                    path.a()
                    path.j(14.0f, 12.0f)
                    path.g(-4.0f)
                    path.o(-2.0f)
                    path.g(4.0f)
                    path.o(2.0f)
                    path.a()
                    T0.e_2.b(iconBuilder, path.a, 0, fill, 14336)
                    icon = iconBuilder.c()
                    T2_2.a = icon
                }
                // The field s serves three purposes: it is the debug tint, and at alpha 0.6 and
                // 0.2 it also gives the time color and the divider color.
                val debugTint = (composer.k(r0.d0_2.a) as r0.b0_2).s
                val pair = Pair(icon, N0.u_2(debugTint))
                composer.p(false)
                pair
            }
            LogLevel.INFO -> {
                composer.R(-504879744)
                val icon = I3_2.a()
                val infoTint = (composer.k(r0.d0_2.a) as r0.b0_2).a
                val pair = Pair(icon, N0.u_2(infoTint))
                composer.p(false)
                pair
            }
            LogLevel.WARNING -> {
                composer.R(-504879660)
                val icon = z4_2.a()
                val warningTint = (composer.k(r0.d0_2.a) as r0.b0_2).j
                val pair = Pair(icon, N0.u_2(warningTint))
                composer.p(false)
                pair
            }
            LogLevel.ERROR -> {
                composer.R(-504879574)
                val icon = y3_2.a()
                val errorTint = (composer.k(r0.d0_2.a) as r0.b0_2).w
                val pair = Pair(icon, N0.u_2(errorTint))
                composer.p(false)
                pair
            }
            LogLevel.SUCCESS -> {
                composer.R(-504879491)
                val icon = Z2_2.a()
                val successTint = (composer.k(r0.d0_2.a) as r0.b0_2).f
                val pair = Pair(icon, N0.u_2(successTint))
                composer.p(false)
                pair
            }
            else -> {
                composer.R(-504897482)
                composer.p(false)
                throw B3.t_2()
            }
        }
        composer.p(false)
        val icon = iconAndTint.first
        val tint = iconAndTint.second.a
        val colorSchemeLocal = r0.d0_2.a
        // The time uses field s at 0.6 alpha and the message uses field q at 0.85 alpha, so the
        // message stands out more than the time.
        val timeColor = N0.u_2.b((composer.k(colorSchemeLocal) as r0.b0_2).s, 0.6f)
        val messageColor = N0.u_2.b((composer.k(colorSchemeLocal) as r0.b0_2).q, 0.85f)
        val modifier = G0.m_2.a

        // Column holding the optional divider and the row.
        val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
        // The column and the row repeat the same sequence. It takes the measure policy, hash P,
        // locals and materialized modifier. It then creates a node when composer.O is true and
        // otherwise calls d0. Finally it sets the policy, the locals, the hash (only when the node
        // is new or the stored hash differs) and the modifier. The row is nested inside the
        // column, and the two composer.p(true) calls at the end follow that nesting.
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = G0.a_2.c(modifier, composer)
        val nodeConstructor = f1.j_2.b
        composer.U()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.d0()
        }
        val setMeasurePolicy = f1.j_2.f
        u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
        val setLocals = f1.j_2.e
        u0.d_2.T(columnLocals, setLocals, composer)
        val setHash = f1.j_2.g
        if (composer.O || composer.G() != columnHash) {
            A.e_2.u(columnHash, composer, columnHash, setHash)
        }
        val setModifier = f1.j_2.d
        u0.d_2.T(columnModifier, setModifier, composer)
        composer.R(-381055356)
        // Only the first entry gets a divider above its row, tinted with field s at 0.2 alpha.
        if (isFirstEntry) {
            val dividerColor = N0.u_2.b((composer.k(colorSchemeLocal) as r0.b0_2).s, 0.2f)
            app.evbefen.ui2.B2_2.f(
                androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, 0.0f, 0.0f, 1f, 7),
                0.0f, dividerColor, composer, 6, 2
            )
        }
        composer.p(false)

        // Clickable row with the level icon and the styled log text.
        val clickableModifier = androidx.compose.foundation.a_2.d(
            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, onTap, 7
        )
        val spacing = 4f
        val rowModifier = androidx.compose.foundation.layout.b_2.k(clickableModifier, 0.0f, spacing, 1)
        val verticalAlignment = G0.b_2.T
        val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = G0.a_2.c(rowModifier, composer)
        composer.U()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.d0()
        }
        u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
        u0.d_2.T(rowLocals, setLocals, composer)
        if (composer.O || composer.G() != rowHash) {
            A.e_2.u(rowHash, composer, rowHash, setHash)
        }
        u0.d_2.T(rowMaterialized, setModifier, composer)
        app.evbefen.ui2.V0_2.a(
            icon, null,
            androidx.compose.foundation.layout.b_2.m(
                androidx.compose.foundation.layout.c_2.k(modifier, 14f), 0.0f, 2f, 0.0f, 0.0f, 13
            ),
            tint, composer, 432, 0
        )
        b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, spacing), composer)
        val textBuilder = o1.c_2()
        // Without a date, a fixed run of blank characters takes the place of the time prefix, and
        // it gets no time style.
        if (showDate) {
            val timeStyle = textBuilder.f(
                o1.A_2(timeColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
            )
            try {
                textBuilder.c(entry.formattedTime + " ")
            } finally {
                textBuilder.e(timeStyle)
            }
        } else {
            textBuilder.c("         ")
        }
        val messageStyle = textBuilder.f(
            o1.A_2(messageColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
        )
        try {
            textBuilder.c(entry.message)
        } finally {
            textBuilder.e(messageStyle)
        }
        val text = textBuilder.g()
        val baseStyle = (composer.k(d4_2.a) as c4_2).l
        val monospace = t1.r_2.c
        // The base text style from d4_2.a is reused with two n3.g_2.c values, 11 and 14, and the
        // monospace family t1.r_2.c.
        val textStyle = o1.H_2.a(baseStyle, 0L, n3.g_2.c(11), null, null, monospace, 0L, n3.g_2.c(14), null, 16646109)
        if (!(1.0f > 0.0)) {
            val error = layout.G_2.g("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(error.toString())
        }
        // A LayoutWeightElement with weight 1.0 and fill set to true lets the text take the width
        // left after the icon and the spacer.
        V3_2.c(
            text,
            LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true),
            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, textStyle, composer, 0, 0, 131068
        )
        composer.p(true)
        composer.p(true)
    }
    // The restart uses LogEntryContent in its log-row form, which keeps entry, showDate,
    // isFirstEntry, onTap and changed.
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.updateScope(LogEntryContent(entry, showDate, isFirstEntry, onTap, changed))
    }
}
