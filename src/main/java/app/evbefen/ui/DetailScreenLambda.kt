/*
 * Draws one of twelve screen parts chosen by the integer kind: a password group row, a recovery
 * key page, a backup list item, a ticket detail page, a dropdown menu, a pending shares sheet, a
 * share permission chooser, a QR scanner page, a verification web page, a decrypt request card, a
 * note version card and a plugin card. The three captured values have no fixed types. Each branch
 * casts them to what it needs, so every creator must pair a kind with values in the matching
 * order. invoke receives a scope or padding value, the composer and an integer of change flags,
 * and returns Unit from every branch. Kinds 7 to 10 forward to private methods, and every other
 * layout is built inline. Each nested layout follows the same setup sequence on the composer, and
 * is matched by a p(true) later in the same branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.evbefen.ui
import u0.*

import G0.j
import o1.a
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.decrypt.DecryptButtonIcons
import url.StringResources
import app.evbefen.models.DateFormatters
import app.evbefen.models.DecReq
import app.evbefen.models.NoteItem
import app.evbefen.models.Plugin
import app.evbefen.models.PswdItem
import app.evbefen.models.TixDetail
import app.evbefen.passwordgen.FaviconImage
import app.evbefen.passwordgen.HighlightedTextKt
import app.evbefen.passwordgen.MigrationProgressKt
import app.evbefen.recovery.DropdownOptionSelect
import app.evbefen.recovery.RecoveryKeys
import app.evbefen.recovery.SettingsContentLambda
import app.evbefen.scanner.ScannerButtons
import app.evbefen.share.PermissionChipContent
import app.evbefen.share.PermissionChoiceAction
import app.evbefen.ui3.BackupScreen
import app.evbefen.ui3.CameraPermissionAction
import app.evbefen.ui3.FormFieldUpdater
import app.evbefen.ui3.PendingSharesContent
import app.evbefen.ui8.PluginUiKt
import app.evbefen.verify.VerificationWebViewFactory
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.PswdGroup
import app.evbefen.viewmodels.ShareViewModel
import kotlin.jvm.internal.Lambda
import r0.A0_2
import r0.C2_2
import r0.E2_2
import r0.X3_2
import r0.Y0_2
import r0.e4_2
import r0.f4_2
import app.evbefen.ui6.M4_2
import app.evbefen.ui6.S6
import app.evbefen.ui6.a5_2
import app.evbefen.ui6.r6
import t3.C4_2
import t3.K3_2
import t3.P3_2
import t3.c3_2
import t3.h3_2
import t3.u4
import b0.a
import j2.*
import r0.G
import r0.a
import r0.f
import r0.h
import r0.j
import r0.k
import r0.l
import r0.m
import r0.n
import r0.q
import r0.s
import r0.w
import b0.a
import j2.*

// Composable content lambda; `kind` selects which screen part is drawn from the captured values.
class DetailScreenLambda(
    @JvmField val valueA: Any?,
    @JvmField val valueB: Any?,
    @JvmField val valueC: Any?,
    @JvmField val kind: Int
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    // Builds the plugin card. The plugin, the set and the click callback keep their order in
    // valueA, valueB and valueC. kind is fixed to 11, and because no branch of invoke matches 11,
    // it reaches the final else branch, which reads the values in exactly this order.
    constructor(plugin: Plugin, set: Set<*>, onButtonClick: Function1<*, *>) : this(plugin, set, onButtonClick, 11)

    // Builds the dropdown menu. The arguments are reordered so that the updater lands in valueA,
    // the state in valueB and the option list in valueC. This is the layout branch 4 of invoke
    // expects, so swapping them here would make its casts fail.
    constructor(list: List<*>, formFieldUpdater: FormFieldUpdater, state: u0.V_2<*>) : this(formFieldUpdater, state, list, 4)

    // Draws the scanner page inside the scaffold padding as a full-size black box. If the Boolean
    // held by valueA is true, the box holds an embedded view built from valueB plus a hint box at
    // the bottom. Otherwise it holds a centered column with a permission message and a button
    // whose action receives valueC. Only the cast for the branch taken is ever evaluated.
    private fun QrScannerContent(paddingValues: b0.f0_2, composer: u0.o_2, changed: Int): Any {
        // The flags are first completed: when the bits under 0xe are zero, 4 or 2 is OR-ed in
        // depending on composer.f(paddingValues). The body is skipped only if the result masked by
        // 0x5b equals 18 and composer.x() is also true. For example, changed 0 with f true gives
        // 4, and 4 and 0x5b is 0, so the page is drawn. Changed 18 keeps its bits because 18 and
        // 0xe is 2; 18 and 0x5b is 18, so x() decides.
        if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            // The padded modifier is built from the full-size element and the scaffold padding,
            // and the black background is applied on top of that padded modifier.
            val padded = androidx.compose.foundation.layout.b_2.h(fillMaxSize, paddingValues)
            val black = N0.u_2.b
            val background = androidx.compose.foundation.a_2.a(padded, black, N0.L_2.a)
            val boxPolicy = b0.o_2.e(G0.b_2.K, false)
            // The hash and the local map are read before the node is emitted and written into it
            // afterwards. The same steps are repeated for the hint box, the centered box and the
            // column below: read P and m(), materialize the modifier, call U(), pick l or d0, run
            // the three T updates, and write the hash conditionally.
            val hash = composer.P
            val localMap = composer.m()
            val materialized = G0.a_2.c(background, composer)
            val nodeFactory = f1.j_2.b
            composer.U()
            // composer.O chooses between l(nodeFactory) and d0(). The policy, locals and modifier
            // T updates that follow run on both paths.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setPolicy = f1.j_2.f
            u0.d_2.T(boxPolicy, setPolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(localMap, setLocals, composer)
            val setHash = f1.j_2.g
            // The hash is written through A.e_2.u only when composer.O is set or the stored value
            // from G() differs. An unchanged hash on a later pass skips the write.
            if (composer.O || composer.G() != hash) {
                A.e_2.u(hash, composer, hash, setHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(materialized, setModifier, composer)
            // The flag is read from valueA on every call, so a change to it swaps the whole
            // content of the black box. Each side is bracketed by its own R call with a distinct
            // constant and ends with p(false), so the two layouts keep separate group structure.
            if ((valueA as u0.V_2<Any?>).value as Boolean) {
                composer.R(265518881)
                // valueB is cast to O.k_2 and wrapped with the number 1 into u0.m0_2. That object
                // is handed to the view-interop call together with the full-size element, so the
                // embedded view covers the whole box.
                androidx.compose.ui.viewinterop.a_2.b(u0.m0_2(1, valueB as O.k_2), fillMaxSize, null, composer, 48)
                // The hint box has only its last padding slot set, to 48f, so the hint is held
                // away from the bottom of the camera area. The box then uses G0.b_2.R as its
                // alignment argument.
                val bottomPadded = androidx.compose.foundation.layout.b_2.m(fillMaxSize, 0.0f, 0.0f, 0.0f, 48f, 7)
                val hintPolicy = b0.o_2.e(G0.b_2.R, false)
                val hintHash = composer.P
                val hintLocals = composer.m()
                val hintModifier = G0.a_2.c(bottomPadded, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(hintPolicy, setPolicy, composer)
                u0.d_2.T(hintLocals, setLocals, composer)
                if (composer.O || composer.G() != hintHash) {
                    A.e_2.u(hintHash, composer, hintHash, setHash)
                }
                u0.d_2.T(hintModifier, setModifier, composer)
                // The hint is styled in a chain: a 0.7 alpha version of black is applied as the
                // background with an 8f corner shape, then padding of 16f and the same 8f value.
                // The text is drawn in white with the typography style read through f4_2.a.
                val hint = StringResources.localized("Align QR code within the frame", composer)
                val white = N0.u_2.d
                val hintStyle = (composer.k(f4_2.a) as e4_2).k
                val translucentBlack = N0.u_2.b(black, 0.7f)
                val radius = 8f
                X3_2.b(hint,
                        androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.a_2.a(modifier, translucentBlack, h0.e_2.b(radius)),
                        16f, radius), white, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 384, 0, 65528)
                // The first call closes the hint box and the second closes the branch group opened
                // by R(265518881). The outer box stays open until the end of the method.
                composer.p(true)
                composer.p(false)
            } else {
                // Permission branch: a centered box holds a column with the message, a 16f spacer
                // and the grant button. The message is white with 32f padding.
                composer.R(265519934)
                val centerPolicy = b0.o_2.e(G0.b_2.O, false)
                val centerHash = composer.P
                val centerLocals = composer.m()
                val centerModifier = G0.a_2.c(fillMaxSize, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(centerPolicy, setPolicy, composer)
                u0.d_2.T(centerLocals, setLocals, composer)
                if (composer.O || composer.G() != centerHash) {
                    A.e_2.u(centerHash, composer, centerHash, setHash)
                }
                u0.d_2.T(centerModifier, setModifier, composer)
                val centerHorizontally = G0.b_2.X
                val columnPolicy = b0.u_2.a(b0.k_2.c, centerHorizontally, composer, 48)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = G0.a_2.c(modifier, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(columnPolicy, setPolicy, composer)
                u0.d_2.T(columnLocals, setLocals, composer)
                if (composer.O || composer.G() != columnHash) {
                    A.e_2.u(columnHash, composer, columnHash, setHash)
                }
                u0.d_2.T(columnModifier, setModifier, composer)
                val message = StringResources.localized("Camera permission is required to scan QR codes", composer)
                val white = N0.u_2.d
                X3_2.b(message, androidx.compose.foundation.layout.b_2.i(modifier, 32f), white, 0L, null, null, 0L, null, z1.i(3),
                        0L, 0, false, 0, 0, null, composer, 432, 0, 130552)
                b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 16f), composer)
                // CameraPermissionAction receives valueC cast to d.g_2 and the selector 1, and
                // becomes the click action of the button. Its label content comes from
                // ScannerButtons.grantPermissionContent.
                E2_2.b(CameraPermissionAction(valueC as d.g_2, 1), null, false, null, null, null, null, null,
                        ScannerButtons.grantPermissionContent, composer, 805306368, 510)
                // Two p(true) calls close the column and the centered box, then p(false) closes
                // the branch group opened by R(265519934).
                composer.p(true)
                composer.p(true)
                composer.p(false)
            }
            // Closes the outer black box that was opened before the branch, so both branches end
            // with the same depth.
            composer.p(true)
        }
        return Unit
    }

    // Draws the verification page in a padded box holding one column. The column holds a header
    // with icon and title, a progress bar while the loading flag in valueC is true, then either an
    // embedded web view for the link in valueB or an error panel, and finally a footer note.
    // valueA is the progress state. Both valueA and valueC are passed into the web view factory
    // together with the link.
    private fun VerificationContent(paddingValues: b0.f0_2, composer: u0.o_2, changed: Int): Any {
        // This uses the same flag completion and 0x5b test as the scanner page. For example,
        // changed 2 keeps its bits, and 2 and 0x5b is 2, so the page is drawn without asking
        // composer.x().
        if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val padded = androidx.compose.foundation.layout.b_2.h(fillMaxSize, paddingValues)
            val boxPolicy = b0.o_2.e(G0.b_2.K, false)
            val hash = composer.P
            val localMap = composer.m()
            val materialized = G0.a_2.c(padded, composer)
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
            u0.d_2.T(localMap, setLocals, composer)
            val setHash = f1.j_2.g
            if (composer.O || composer.G() != hash) {
                A.e_2.u(hash, composer, hash, setHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(materialized, setModifier, composer)
            val centerHorizontally = G0.b_2.X
            val columnPolicy = b0.u_2.a(b0.k_2.c, centerHorizontally, composer, 48)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = G0.a_2.c(fillMaxSize, composer)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            u0.d_2.T(columnPolicy, setPolicy, composer)
            u0.d_2.T(columnLocals, setLocals, composer)
            if (composer.O || composer.G() != columnHash) {
                A.e_2.u(columnHash, composer, columnHash, setHash)
            }
            u0.d_2.T(columnModifier, setModifier, composer)
            // Shared sizes for this page: 8f spaces the header items and the small gap in the
            // error panel, 16f pads the header, progress bar and web view, and 32f sizes the
            // header icon and pads the error panel.
            val small = 8f
            val headerSpacing = b0.h_2(small)
            val medium = 16f
            val headerPadded = androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, medium, 1)
            val headerPolicy = b0.u_2.a(headerSpacing, centerHorizontally, composer, 54)
            val headerHash = composer.P
            val headerLocals = composer.m()
            val headerModifier = G0.a_2.c(headerPadded, composer)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            u0.d_2.T(headerPolicy, setPolicy, composer)
            u0.d_2.T(headerLocals, setLocals, composer)
            if (composer.O || composer.G() != headerHash) {
                A.e_2.u(headerHash, composer, headerHash, setHash)
            }
            u0.d_2.T(headerModifier, setModifier, composer)
            // The header column is centered horizontally with 8f between items. It holds a 32f
            // icon tinted with the scheme's f color and an 18-sized title with weight P in the
            // scheme's q color. It is closed by the p(true) right after the title.
            val headerIcon = P3_2.a()
            val colorScheme = r0.e0_2.a
            val headerIconColor = (composer.k(colorScheme) as r0.c0_2).f
            val large = 32f
            Y0_2.a(headerIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, large), headerIconColor, composer, 432, 0)
            val title = StringResources.localized("Additional Verification Required", composer)
            val titleSize = n3.g_2.c(18)
            val titleWeight = t1.k_2.P
            X3_2.b(title, null, (composer.k(colorScheme) as r0.c0_2).q, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680,
                    0, 131026)
            composer.p(true)
            // This group is opened even when loading is false and is closed by the p(false) after
            // the if. Both states therefore produce the same group nesting around the optional
            // progress bar.
            composer.R(730027765)
            val loadingState = valueC as u0.V_2<Any?>
            val loading = loadingState.value as Boolean
            val empty = u0.l_2.a
            val progressState = valueA as u0.Z
            // The progress lambda f1.K_2(27, progressState) is kept in the composer slot. It is
            // rebuilt only when composer.f reports progressState as changed or the slot still
            // holds the sentinel u0.l_2.a, so repeated draws reuse the same lambda.
            if (loading) {
                composer.R(-1542435294)
                val progressChanged = composer.f(progressState)
                var remembered = composer.G()
                if (progressChanged || remembered === empty) {
                    remembered = f1.K_2(27, progressState)
                    composer.a0(remembered)
                }
                val progress = remembered as Function0<*>
                composer.p(false)
                // The bar is given full width, 16f padding and the scheme's a color. It reads its
                // value through the remembered lambda rather than from the state directly.
                C2_2.c(progress,
                        androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), medium,
                        0.0f, 2), (composer.k(colorScheme) as r0.c0_2).a, 0L, 0, 0.0f, null, composer, 48, 120)
            }
            composer.p(false)
            val url = valueB as String
            if (!url.startsWith("http://", false) && !url.startsWith("https://", false)) {
                composer.R(730029864)
                // The error column gets weight 1.0f with fill, so it takes the height left between
                // header and footer, as the web view does in the other branch. Its children are
                // spaced by b0.k_2.e and centered horizontally.
                val errorPadded = androidx.compose.foundation.layout.b_2.i(modifier.then(LayoutWeightElement(1.0f, true)), large)
                val errorPolicy = b0.u_2.a(b0.k_2.e, centerHorizontally, composer, 54)
                val errorHash = composer.P
                val errorLocals = composer.m()
                val errorModifier = G0.a_2.c(errorPadded, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(errorPolicy, setPolicy, composer)
                u0.d_2.T(errorLocals, setLocals, composer)
                if (composer.O || composer.G() != errorHash) {
                    A.e_2.u(errorHash, composer, errorHash, setHash)
                }
                u0.d_2.T(errorModifier, setModifier, composer)
                // Error panel content, top to bottom: a 48f icon in the scheme's w color, a 16f
                // spacer, a 16-sized title, an 8f spacer and a 14-sized centered message in the
                // scheme's s color.
                val errorIcon = C4_2.a()
                val errorColor = (composer.k(colorScheme) as r0.c0_2).w
                Y0_2.a(errorIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 48f), errorColor, composer, 432, 0)
                b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, medium), composer)
                val errorTitle = StringResources.localized("Invalid verification link", composer)
                val errorTitleSize = n3.g_2.c(16)
                val errorTitleWeight = t1.k_2.O
                X3_2.b(errorTitle, null, (composer.k(colorScheme) as r0.c0_2).q, errorTitleSize, errorTitleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        199680, 0, 131026)
                b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, small), composer)
                val errorMessage = StringResources.localized("The verification link appears to be invalid. Please try the reset process again.",
                        composer)
                val errorMessageSize = n3.g_2.c(14)
                X3_2.b(errorMessage, null, (composer.k(colorScheme) as r0.c0_2).s, errorMessageSize, null, null, 0L, null, z1.i(3), 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 130546)
                composer.p(true)
                composer.p(false)
            } else {
                composer.R(730028246)
                composer.R(-1542434841)
                // The factory is remembered under one slot and rebuilt when any of loadingState,
                // progressState or url is reported changed. A new link therefore yields a new
                // VerificationWebViewFactory instead of one still bound to the previous url.
                val factoryChanged = composer.f(loadingState) or composer.f(progressState) or composer.f(url)
                var remembered = composer.G()
                if (factoryChanged || remembered === empty) {
                    remembered = VerificationWebViewFactory(url, loadingState, progressState, 0)
                    composer.a0(remembered)
                }
                val viewFactory = remembered as Function1<*, *>
                composer.p(false)
                // The web view gets full width, weight 1.0f with fill and 16f padding, and these
                // are passed to a5_2.a with a 12f corner shape. The two p(false) calls that follow
                // close the remember group and the branch group.
                androidx.compose.ui.viewinterop.a_2.b(viewFactory,
                        a5_2.a(androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(modifier,
                        1.0f).then(LayoutWeightElement(1.0f, true)), medium, 0.0f, 2), h0.e_2.b(12f)), null, composer, 0)
                composer.p(false)
            }
            // The footer is shown below either branch, centered, 12-sized and padded by 20f and
            // 16f.
            val footer = StringResources.localized("After verification, close this window and restart the app", composer)
            val footerSize = n3.g_2.c(12)
            val footerColor = (composer.k(colorScheme) as r0.c0_2).s
            X3_2.b(footer, androidx.compose.foundation.layout.b_2.j(modifier, 20f, medium), footerColor, footerSize, null, null, 0L, null, z1.i(3),
                    0L, 0, false, 0, 0, null, composer, 3072, 0, 130544)
            // The first p(true) closes the column. Then MigrationProgressKt.finishLayout runs with
            // 0, 1 and false, and the last p(true) closes the outer box, so the page ends at the
            // depth it started.
            composer.p(true)
            MigrationProgressKt.finishLayout(0, 1, composer, false)
            composer.p(true)
        }
        return Unit
    }

    // Draws a decrypt request as one padded row. The row holds a 28f icon, a weighted column with
    // the title from the app name, an optional file line and a type line, and then two 36f icon
    // buttons. valueA must be a DecReq. valueB is run by the approve button and valueC by the
    // reject button.
    private fun DecryptRequestCard(cardScope: b0.w, composer: u0.o_2, changed: Int): Any {
        // This skip test serves the scope-based kinds. Changed 16 gives 16 and 0x51 = 16, so the
        // body is skipped if composer.x() also agrees. Changed 17 gives 17, and changed 0 gives 0,
        // so both always draw.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val weight = 1.0f
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val padding = 12f
            val padded = androidx.compose.foundation.layout.b_2.i(fillMaxWidth, padding)
            val centerVertically = G0.b_2.U
            val rowPolicy = b0.k0_2.b(b0.k_2.a, centerVertically, composer, 48)
            val hash = composer.P
            val localMap = composer.m()
            val materialized = G0.a_2.c(padded, composer)
            val nodeFactory = f1.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setPolicy = f1.j_2.f
            u0.d_2.T(rowPolicy, setPolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(localMap, setLocals, composer)
            val setHash = f1.j_2.g
            if (composer.O || composer.G() != hash) {
                A.e_2.u(hash, composer, hash, setHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(materialized, setModifier, composer)
            val requestIcon = u4.a()
            val iconTint = E2_2.m(composer).j
            Y0_2.a(requestIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 28f), iconTint, composer, 432, 0)
            b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
            // For the constant 1.0f the guard passes and the clamp keeps 1.0f. The text column
            // therefore receives weight 1.0f with fill and takes the row width left after the
            // icon, the 12f spacer and the buttons.
            if (!(1.0f > 0.0)) {
                val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = G0.a_2.c(weightElement, composer)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            u0.d_2.T(columnPolicy, setPolicy, composer)
            u0.d_2.T(columnLocals, setLocals, composer)
            if (composer.O || composer.G() != columnHash) {
                A.e_2.u(columnHash, composer, columnHash, setHash)
            }
            u0.d_2.T(columnModifier, setModifier, composer)
            val request = valueA as DecReq
            val titleArgs = arrayOf<Any?>(request.appName)
            // request.appName is the only format argument. The title style is the k style of
            // E2_2.o with weight P, and the text is drawn in the m color of E2_2.m.
            val title = StringResources.localizedFormat("Decrypt request from %s", titleArgs, composer)
            val titleStyle = o1.H_2.a(E2_2.o(composer).k, 0L, 0L, t1.k_2.P, null, null, 0L, 0L, null, 16777211)
            X3_2.b(title, null, E2_2.m(composer).m, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 3120, 55290)
            val fileTitle = request.fileTitle
            // The file line is optional. With a null fileTitle nothing is drawn, but R(943804227)
            // and its p(false) still run, so requests with and without a file have the same group
            // shape.
            composer.R(943804227)
            if (fileTitle != null) {
                val fileText = StringResources.localizedFormat("File: %s", arrayOf<Any?>(fileTitle), composer)
                val fileStyle = E2_2.o(composer).l
                X3_2.b(fileText, null, N0.u_2.b(E2_2.m(composer).m, 0.8f), 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, fileStyle,
                        composer, 0, 3120, 55290)
            }
            composer.p(false)
            // request.typeName is always shown, in the same color as the file line but at 0.7
            // alpha instead of 0.8, so it reads slightly fainter.
            val typeText = StringResources.localizedFormat("Type: %s", arrayOf<Any?>(request.typeName), composer)
            val typeStyle = E2_2.o(composer).l
            X3_2.b(typeText, null, N0.u_2.b(E2_2.m(composer).m, 0.7f), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, typeStyle, composer, 0,
                    0, 65530)
            // Closes the text column before the 8f spacer and the button row, which sit to its
            // right in the outer row.
            composer.p(true)
            b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
            val buttonsPolicy = b0.k0_2.b(b0.h_2(4f), G0.b_2.T, composer, 6)
            val buttonsHash = composer.P
            val buttonsLocals = composer.m()
            val buttonsModifier = G0.a_2.c(modifier, composer)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            u0.d_2.T(buttonsPolicy, setPolicy, composer)
            u0.d_2.T(buttonsLocals, setLocals, composer)
            if (composer.O || composer.G() != buttonsHash) {
                A.e_2.u(buttonsHash, composer, buttonsHash, setHash)
            }
            u0.d_2.T(buttonsModifier, setModifier, composer)
            // Both buttons are 36f square and built by E2_2.p from a 0.15 alpha fill and a
            // full-strength content color. Approve uses the scheme's a color and reject uses its w
            // color, and the two buttons are 4f apart.
            val buttonSize = 36f
            val approveModifier = androidx.compose.foundation.layout.c_2.k(modifier, buttonSize)
            val approveColors = E2_2.p(N0.u_2.b(E2_2.m(composer).a, 0.15f), E2_2.m(composer).a, composer)
            val approveIcon = DecryptButtonIcons.approve
            E2_2.g(valueB as Function0<*>, approveModifier, false, approveColors, approveIcon, composer, 196656, 20)
            val rejectModifier = androidx.compose.foundation.layout.c_2.k(modifier, buttonSize)
            val rejectColors = E2_2.p(N0.u_2.b(E2_2.m(composer).w, 0.15f), E2_2.m(composer).w, composer)
            val rejectIcon = DecryptButtonIcons.reject
            E2_2.g(valueC as Function0<*>, rejectModifier, false, rejectColors, rejectIcon, composer, 196656, 20)
            // The first p(true) closes the button row and the second closes the outer row.
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    // Shows note metadata in a column with 16f padding and 8f spacing. It lists the modified and
    // created times from the NoteItem in valueA and an optional version line from the string in
    // valueB. For version numbers above 1 it adds a history row whose Function0 comes from valueC.
    private fun NoteVersionCard(cardScope: b0.w, composer: u0.o_2, changed: Int): Any {
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val padded = androidx.compose.foundation.layout.b_2.i(modifier, 16f)
            val spacing = 8f
            val columnPolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, composer, 6)
            val hash = composer.P
            val localMap = composer.m()
            val materialized = G0.a_2.c(padded, composer)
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
            u0.d_2.T(localMap, setLocals, composer)
            val setHash = f1.j_2.g
            if (composer.O || composer.G() != hash) {
                A.e_2.u(hash, composer, hash, setHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(materialized, setModifier, composer)
            val modifiedLabel = StringResources.localized("Modified", composer)
            val formatters = DateFormatters
            val item = valueA as NoteItem
            // Each timestamp is formatted by DateFormatters.formatDateTimeShort, and the result is
            // passed through StringResources.localized like the labels. M4_2.g receives a label
            // and a value for each line.
            M4_2.g(modifiedLabel,
                    StringResources.localized(formatters.formatDateTimeShort(item.tsM), composer),
                    composer, 0)
            M4_2.g(StringResources.localized("Created", composer),
                    StringResources.localized(formatters.formatDateTimeShort(item.tsA), composer),
                    composer, 0)
            composer.R(398894558)
            // Version rules traced through the code: '' shows no version line and no history row;
            // '1' shows 'v1' but no history; '3' shows 'v3' and the history row; 'beta' shows
            // 'vbeta', but toIntOrNull gives null, which becomes 0, so there is no history row.
            val version = valueB as String
            if (version.length > 0) {
                M4_2.g(StringResources.localized("Version", composer), "v" + version, composer, 0)
            }
            composer.p(false)
            val parsed = version.toIntOrNull()
            val versionNumber = parsed ?: 0
            // The history group opens for every version value and is closed by the p(false) after
            // the if. A note at version 1 and one at version 5 therefore differ only inside this
            // group.
            composer.R(1164241002)
            if (versionNumber > 1) {
                // Above the history row, E2_2.f is called with a modifier carrying a 4f value.
                E2_2.f(androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 4f, 1), 0.0f, 0L, composer, 6, 6)
                // The row modifier is built from full width and an 8f corner shape through a5_2.a.
                // The Function0 from valueC is then passed to androidx.compose.foundation.a_2.d,
                // followed by 8f padding. The row spreads its children with b0.k_2.e and centers
                // them vertically.
                val historyPadded = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.a_2.d(a5_2.a(androidx.compose.foundation.layout.c_2.d(modifier,
                        1.0f), h0.e_2.b(spacing)), false, null, valueC as Function0<*>, 7), 0.0f, spacing, 1)
                val centerVertically = G0.b_2.U
                val rowPolicy = b0.k0_2.b(b0.k_2.e, centerVertically, composer, 54)
                val rowHash = composer.P
                val rowLocals = composer.m()
                val rowModifier = G0.a_2.c(historyPadded, composer)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                u0.d_2.T(rowPolicy, setPolicy, composer)
                u0.d_2.T(rowLocals, setLocals, composer)
                if (composer.O || composer.G() != rowHash) {
                    A.e_2.u(rowHash, composer, rowHash, setHash)
                }
                u0.d_2.T(rowModifier, setModifier, composer)
                val historyIcon = K3_2.a()
                val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 18f)
                val colorScheme = r0.e0_2.a
                Y0_2.a(historyIcon, null, iconModifier, (composer.k(colorScheme) as r0.c0_2).a, composer, 432, 0)
                // r2.m_2.o receives the 6f spacing and the 'Version History' text and returns the
                // label. The label is drawn next to the 18f icon in the scheme's a color with
                // weight O.
                val historyLabel = r2.m_2.o(modifier, 6f, composer, "Version History", composer)
                val labelStyle = (composer.k(f4_2.a) as e4_2).k
                X3_2.b(historyLabel, null, (composer.k(colorScheme) as r0.c0_2).a, 0L, t1.k_2.O, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer,
                        196608, 0, 65498)
                composer.p(true)
            }
            // p(false) closes the history group opened by R(1164241002), and p(true) closes the
            // metadata column.
            composer.p(false)
            composer.p(true)
        }
        return Unit
    }

    // Dispatches on kind. Each branch casts p1 to its scope or padding type, p2 to the composer
    // and p3 to a Number for the flags, so a kind paired with the wrong values fails with a
    // ClassCastException at the first mismatching cast. Every kind not listed, including 11 from
    // the plugin constructor, reaches the plugin card branch.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = G0.m_2.a
        val unit = Unit
        return when (this.kind) {
            // Password group row, padded by 12f. It holds an avatar, a weighted column with the
            // highlighted root domain and the item count, a count badge, and a trailing icon at
            // half alpha. valueA is the item whose url feeds the avatar, valueB the PswdGroup, and
            // valueC the list given to HighlightedText.
            0 -> {
                val cardScope = p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 12f
                    val padded = androidx.compose.foundation.layout.b_2.i(fillMaxWidth, padding)
                    val centerVertically = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, centerVertically, composer, 48)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(localMap, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    val url = (valueA as PswdItem).url
                    val faviconUrl = if (!url.isBlank()) url else null
                    val group = valueB as PswdGroup
                    FaviconImage.Avatar(faviconUrl, group.rootDomain, 0.0f, composer, 0, 4)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(message)
                    }
                    // As in the decrypt card, the weight 1.0f passes the guard and the clamp
                    // unchanged. The text column therefore fills the width between the avatar
                    // spacer and the badge.
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    val weightElement = LayoutWeightElement(weight, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = G0.a_2.c(weightElement, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setHash)
                    }
                    u0.d_2.T(columnModifier, setModifier, composer)
                    val titleStyle = o1.H_2.a(E2_2.o(composer).h, 0L, 0L, t1.k_2.P, null, null, 0L, 0L, null, 16777211)
                    val titleColor = E2_2.m(composer).q
                    // HighlightedText receives the root domain and the list from valueC, with the
                    // title style of weight P and the q color from E2_2.m.
                    HighlightedTextKt.HighlightedText(group.rootDomain, valueC as List<*>, null, titleStyle, titleColor, composer, 196672, 68)
                    val small = 4f
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, small), composer)
                    val items = group.items
                    // The count line joins the size with a separately localized word. For three
                    // items it is '3' followed by the localized 'passwords'. The same size,
                    // without the word, is repeated in the badge below.
                    val countText = items.size.toString() + " " + StringResources.localized("passwords", composer)
                    val countStyle = E2_2.o(composer).l
                    X3_2.b(countText, null, E2_2.m(composer).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, countStyle, composer, 0, 0,
                            65530)
                    composer.p(true)
                    // The badge is a 28f box shaped by h0.e_2.a through a5_2.a and filled with the
                    // a color at 0.15 alpha. Its text is drawn in the full a color with weight Q.
                    val badgeBackground = androidx.compose.foundation.a_2.a(a5_2.a(androidx.compose.foundation.layout.c_2.k(modifier,
                            28f), h0.e_2.a), N0.u_2.b(E2_2.m(composer).a, 0.15f), N0.L_2.a)
                    val badgePolicy = b0.o_2.e(G0.b_2.O, false)
                    val badgeHash = composer.P
                    val badgeLocals = composer.m()
                    val badgeModifier = G0.a_2.c(badgeBackground, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(badgePolicy, setPolicy, composer)
                    u0.d_2.T(badgeLocals, setLocals, composer)
                    if (composer.O || composer.G() != badgeHash) {
                        A.e_2.u(badgeHash, composer, badgeHash, setHash)
                    }
                    u0.d_2.T(badgeModifier, setModifier, composer)
                    val badgeText = items.size.toString()
                    val badgeStyle = E2_2.o(composer).n
                    X3_2.b(badgeText, null, E2_2.m(composer).a, 0L, t1.k_2.Q, null, 0L, null, null, 0L, 0, false, 0, 0, badgeStyle, composer,
                            196608, 0, 65498)
                    composer.p(true)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, small), composer)
                    Y0_2.a(h3_2.a(), null, null, N0.u_2.b(E2_2.m(composer).s, 0.5f), composer, 48, 4)
                    composer.p(true)
                }
                unit
            }
            1 -> {
                // Recovery key page: a padded, spaced column built from r6.b over the scaffold
                // padding. It holds two explanatory texts, a card whose content is driven by the
                // key state, a copy button and a confirm button. valueA is the key state holding a
                // String, valueB the Android Context, and valueC the navigation controller.
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                // The flag completion here tests the negated f result, but it yields the same
                // numbers as the other padding branches. For example, changed 0 with f false gives
                // 2, and 2 and 0x5b is 2, so the page is drawn.
                if (((if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val scrollable = r6.b(androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c,
                            paddingValues), r6.a(composer))
                    val spacing = 16f
                    val padded = androidx.compose.foundation.layout.b_2.i(scrollable, spacing)
                    val columnPolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, composer, 6)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    val intro = StringResources.localized("You can save your own key and store it in a secure place. You will be able to recover your account using this key.",
                            composer)
                    val typography = f4_2.a
                    val introStyle = (composer.k(typography) as e4_2).k
                    val colorScheme = r0.e0_2.a
                    X3_2.b(intro, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, introStyle,
                            composer, 0, 0, 65530)
                    val note = StringResources.localized("Note: It will be your own responsibility to store your key in a secure place. If someone gets a hold of your key and passes an email verification check, they will gain access to your account.",
                            composer)
                    val noteStyle = (composer.k(typography) as e4_2).k
                    X3_2.b(note, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle,
                            composer, 0, 0, 65530)
                    val cardModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val cornerRadius = 12f
                    val cardShape = h0.e_2.b(cornerRadius)
                    val cardColors = E2_2.k((composer.k(colorScheme) as r0.c0_2).G, composer)
                    val keyState = valueA as u0.V_2<Any?>
                    // The card content is built by C0.b_2.b from SettingsContentLambda(keyState,
                    // 3), so the card shows whatever the key state holds. The card has full width,
                    // a 12f corner shape and colors from the scheme's G color.
                    E2_2.c(cardModifier, cardShape, cardColors, null, null, C0.b_2.b(-407507191, SettingsContentLambda(keyState, 3), composer), composer, 196614, 24)
                    val context = valueB as Context
                    // The copy action receives the context and the same key state cast to hold a
                    // String, so it acts on the key as it is at the moment of the click.
                    val copyAction = CopyToClipboardAction(context, keyState as u0.V_2<String>, 2)
                    val centerHorizontally = G0.b_2.X
                    E2_2.i(copyAction, HorizontalAlignElement(centerHorizontally), (keyState.value as String).length > 0, null, null,
                            null, null, RecoveryKeys.copyKeyButton, composer, 805306368, 504)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val buttonShape = h0.e_2.b(cornerRadius)
                    // Both buttons are enabled under the same rule. With key '' both are disabled;
                    // with any non-empty key, such as 'abc' or even a single space, both are
                    // enabled.
                    val enabled = (keyState.value as String).length > 0
                    val navController = valueC as j2.E_2
                    // The confirm button runs NavRouteAction, built from the controller in valueC
                    // and selector 18. It has full width, a 12f corner shape, and its label from
                    // RecoveryKeys.confirmSavedKeyButton.
                    E2_2.b(NavRouteAction(navController, 18), buttonModifier, enabled, buttonShape, null, null, null, null, RecoveryKeys.confirmSavedKeyButton, composer, 805306416, 496)
                    composer.p(true)
                }
                unit
            }
            2 -> {
                // Backup list item: the two states in valueA and valueB and the view model in
                // valueC go into BackupSectionContent with selector 3. The result, wrapped by
                // C0.b_2.b, becomes the content of BackupScreen.BackupCard.
                val itemScope = p1 as c0.c_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val viewModel = valueC as BackupViewModel2
                    val firstState = valueA as u0.V_2<Any?>
                    val secondState = valueB as u0.V_2<Any?>
                    BackupScreen.BackupCard(C0.b_2.b(-1529689523, BackupSectionContent(firstState, secondState, viewModel, 3), composer), composer, 6)
                }
                unit
            }
            3 -> {
                // Ticket detail page in a box filling the padded area. valueB holds the loading
                // flag, valueC holds the nullable detail, and valueA is the list state passed to
                // S6.a when a detail exists.
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val padded = androidx.compose.foundation.layout.b_2.h(fillMaxSize, paddingValues)
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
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
                    u0.d_2.T(localMap, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    val loading = (valueB as u0.V_2<Any?>).value as Boolean
                    val center = G0.b_2.O
                    val detailState = valueC as u0.V_2<Any?>
                    // Outcomes traced: loading true with detail null draws C2_2.b in a centered
                    // box; loading false with detail null shows 'Could not load ticket details';
                    // any non-null detail is listed, even while loading is still true.
                    if (loading && (detailState.value as TixDetail?) == null) {
                        composer.R(520973984)
                        val loadingPolicy = b0.o_2.e(center, false)
                        val loadingHash = composer.P
                        val loadingLocals = composer.m()
                        val loadingModifier = G0.a_2.c(fillMaxSize, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(loadingPolicy, setPolicy, composer)
                        u0.d_2.T(loadingLocals, setLocals, composer)
                        if (composer.O || composer.G() != loadingHash) {
                            A.e_2.u(loadingHash, composer, loadingHash, setHash)
                        }
                        u0.d_2.T(loadingModifier, setModifier, composer)
                        C2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(true)
                        composer.p(false)
                    } else if ((detailState.value as TixDetail?) == null) {
                        composer.R(520974199)
                        val errorPolicy = b0.o_2.e(center, false)
                        val errorHash = composer.P
                        val errorLocals = composer.m()
                        val errorModifier = G0.a_2.c(fillMaxSize, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(errorPolicy, setPolicy, composer)
                        u0.d_2.T(errorLocals, setLocals, composer)
                        if (composer.O || composer.G() != errorHash) {
                            A.e_2.u(errorHash, composer, errorHash, setHash)
                        }
                        u0.d_2.T(errorModifier, setModifier, composer)
                        X3_2.b(StringResources.localized("Could not load ticket details", composer), null, (composer.k(r0.e0_2.a) as r0.c0_2).s,
                                0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.R(520974469)
                        // The detail state is read again here. The two earlier branches took every
                        // case where it was null, so the non-null assertion holds on this path.
                        val detail = (detailState.value as TixDetail?)!!
                        val contentPadding = 16f
                        val listPadding = b0.g0_2(contentPadding, contentPadding, contentPadding, contentPadding)
                        val itemSpacing = b0.h_2(12f)
                        // TicketDetailItems(6, detail) supplies the list content. The list fills
                        // the box with 16f padding on all four sides and 12f between items.
                        val listContent = TicketDetailItems(6, detail)
                        S6.a(24966, 232, null, fillMaxSize, null, itemSpacing, listPadding, valueA as c0.v_2, listContent, composer, false)
                        composer.p(false)
                    }
                    composer.p(true)
                }
                unit
            }
            4 -> {
                // Dropdown menu: one item per pair in valueC. Each pair is read as a String key
                // and a String label, and a pair holding anything else fails the cast. The label
                // becomes the item text through MenuItemText, and each item runs its own
                // DropdownOptionSelect.
                val menuScope = p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    for (option in valueC as List<Pair<*, *>>) {
                        val key = option.first as String
                        val label = option.second as String
                        val text = C0.b_2.b(-716656961, MenuItemText(label, 7), composer)
                        composer.R(-133479071)
                        val updater = valueA as FormFieldUpdater
                        // The select action is kept per item. It is rebuilt when composer.h
                        // reports the updater changed or composer.f reports the key or the
                        // expanded state changed. With three options the loop runs three R and
                        // p(false) pairs, one for each item.
                        val inputsChanged = composer.h(updater) or composer.f(key)
                        val expandedState = valueB as u0.V_2<Any?>
                        val shouldUpdate = inputsChanged or composer.f(expandedState)
                        var remembered = composer.G()
                        if (shouldUpdate || remembered === u0.l_2.a) {
                            // DropdownOptionSelect receives selector 12, the updater, this item's
                            // key, the expanded state and false. Each item therefore acts only on
                            // its own key.
                            val select = DropdownOptionSelect(12, updater, key, expandedState, false)
                            composer.a0(select)
                            remembered = select
                        }
                        val onSelect = remembered as Function0<*>
                        composer.p(false)
                        r0.m_2.b(text, onSelect, null, false, null, A0_2.b, composer, 6, 380)
                    }
                }
                unit
            }
            5 -> {
                // Pending shares sheet: a column with 16f padding under a 20-sized bold title with
                // 12f below it. The list of shares in valueA decides between an empty state and a
                // list. A 32f spacer ends the sheet in both cases.
                val sheetScope = p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val padded = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), 16f, 0.0f, 2)
                    val vertical = b0.k_2.c
                    val columnPolicy = b0.u_2.a(vertical, G0.b_2.W, composer, 0)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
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
                    u0.d_2.T(localMap, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    val title = StringResources.localized("Pending Shares", composer)
                    val titleSize = n3.g_2.c(20)
                    val titleWeight = t1.k_2.Q
                    X3_2.b(title, androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, 0.0f, 0.0f, 12f, 7), 0L, titleSize, titleWeight,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                    val sharesState = valueA as u0.V_2<Any?>
                    // The emptiness check runs on each draw. A list of any length above zero takes
                    // the list branch, and only an empty list opens the centered box with the icon
                    // and message.
                    if ((sharesState.value as List<*>).isEmpty()) {
                        composer.R(-1234899517)
                        val emptyPadded = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 0.0f, 32f, 1)
                        val boxPolicy = b0.o_2.e(G0.b_2.O, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = G0.a_2.c(emptyPadded, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(boxPolicy, setPolicy, composer)
                        u0.d_2.T(boxLocals, setLocals, composer)
                        if (composer.O || composer.G() != boxHash) {
                            A.e_2.u(boxHash, composer, boxHash, setHash)
                        }
                        u0.d_2.T(boxModifier, setModifier, composer)
                        val emptyColumnPolicy = b0.u_2.a(vertical, G0.b_2.X, composer, 48)
                        val emptyColumnHash = composer.P
                        val emptyColumnLocals = composer.m()
                        val emptyColumnModifier = G0.a_2.c(modifier, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(emptyColumnPolicy, setPolicy, composer)
                        u0.d_2.T(emptyColumnLocals, setLocals, composer)
                        if (composer.O || composer.G() != emptyColumnHash) {
                            A.e_2.u(emptyColumnHash, composer, emptyColumnHash, setHash)
                        }
                        u0.d_2.T(emptyColumnModifier, setModifier, composer)
                        val emptyIcon = c3_2.a()
                        val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 48f)
                        val colorScheme = r0.e0_2.a
                        // The empty icon is 48f, tinted with the scheme's s color at 0.3 alpha.
                        // The message below it uses the full s color after an 8f spacer.
                        Y0_2.a(emptyIcon, null, iconModifier, N0.u_2.b((composer.k(colorScheme) as r0.c0_2).s, 0.3f), composer, 432, 0)
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 8f), composer)
                        X3_2.b(StringResources.localized("No pending shares", composer), null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                        // Closes the column, then the box, then the empty-state branch group.
                        composer.p(true)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.R(-1234898540)
                        val spacing = b0.h_2(8f)
                        // The list is sized by c_2.g with a 400f argument and spaces its rows 8f
                        // apart. Its rows come from PendingSharesContent, built from the shares
                        // state, the action state in valueB and the scope in valueC.
                        val listModifier = androidx.compose.foundation.layout.c_2.g(modifier, 0.0f, 400f, 1)
                        val scope = valueC as H5.e_2
                        val actionState = valueB as u0.V_2<Any?>
                        S6.a(24582, 238, null, listModifier, null, spacing, null, null, PendingSharesContent(sharesState, actionState, scope, 1), composer, false)
                        composer.p(false)
                    }
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 32f), composer)
                    composer.p(true)
                }
                unit
            }
            6 -> {
                // Share permission chooser: a small label, then a full-width row of two chips
                // spaced 8f apart, one for read and one for read-write. The String in valueA
                // selects a chip, the Boolean in valueB disables both, and valueC is the
                // ShareViewModel given to each chip's action.
                val itemScope = p1 as c0.c_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val gap = 4f
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, gap), composer)
                    val label = StringResources.localized("Permission", composer)
                    val labelStyle = (composer.k(f4_2.a) as e4_2).n
                    X3_2.b(label, null, (composer.k(r0.e0_2.a) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, labelStyle, composer, 0, 0, 65530)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, gap), composer)
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val rowPolicy = b0.k0_2.b(b0.h_2(8f), G0.b_2.T, composer, 6)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(fillMaxWidth, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(rowPolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    val rowScope = b0.o0.a
                    val permissionState = valueA as u0.V_2<Any?>
                    // The comparisons are exact. 'r' selects only the read chip and 'rw' only the
                    // read-write chip; any other value, such as 'w' or '', selects neither and
                    // shows no chip icon.
                    val readSelected = (permissionState.value as String) == "r"
                    val lockedState = valueB as u0.V_2<Any?>
                    // Both chips read the same flag. While it is true neither chip is enabled, so
                    // the current permission stays as shown.
                    val readEnabled = !(lockedState.value as Boolean)
                    val readIcon = if ((permissionState.value as String) == "r") PermissionChipContent.readIcon else null
                    val readModifier = rowScope.a(modifier, 1.0f)
                    val viewModel = valueC as ShareViewModel
                    // Selector 1 in PermissionChoiceAction belongs to the read chip and selector 2
                    // to the read-write chip. Both chips receive the same view model.
                    r0.ChipKt.FilterChip(readSelected, PermissionChoiceAction(viewModel, 1), PermissionChipContent.readLabel, readModifier, readEnabled, readIcon, null, null, null, null, composer, 384)
                    val readWriteSelected = (permissionState.value as String) == "rw"
                    val readWriteEnabled = !(lockedState.value as Boolean)
                    val readWriteIcon = if ((permissionState.value as String) == "rw") PermissionChipContent.readWriteIcon else null
                    val readWriteModifier = rowScope.a(modifier, 1.0f)
                    r0.ChipKt.FilterChip(readWriteSelected, PermissionChoiceAction(viewModel, 2), PermissionChipContent.readWriteLabel, readWriteModifier, readWriteEnabled, readWriteIcon, null, null, null, null, composer, 384)
                    composer.p(true)
                }
                unit
            }
            // Kinds 7 to 10 cast the arguments the same way as the inline branches and pass the
            // flags on as an Int to the matching private method.
            7 -> QrScannerContent(p1 as b0.f0_2, p2 as u0.o_2, (p3 as Number).toInt())
            8 -> VerificationContent(p1 as b0.f0_2, p2 as u0.o_2, (p3 as Number).toInt())
            9 -> DecryptRequestCard(p1 as b0.w, p2 as u0.o_2, (p3 as Number).toInt())
            10 -> NoteVersionCard(p1 as b0.w, p2 as u0.o_2, (p3 as Number).toInt())
            else -> {
                // Plugin card: a full-width column with an optional description followed by one
                // box per plugin button. valueA is the Plugin, valueB a set, and valueC the
                // callback handed to every button row.
                val cardScope = p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(fillMaxWidth, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    composer.R(1476162265)
                    val plugin = valueA as Plugin
                    // A blank description, including one of only spaces, draws nothing. The
                    // R(1476162265) group still opens and closes around the check.
                    if (!plugin.desc.isBlank()) {
                        val desc = plugin.desc
                        val descModifier = androidx.compose.foundation.layout.b_2.j(modifier, 14f, 16f)
                        val descStyle = (composer.k(f4_2.a) as e4_2).k
                        X3_2.b(desc, descModifier, (composer.k(r0.e0_2.a) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, descStyle, composer, 48, 0, 65528)
                    }
                    composer.p(false)
                    composer.R(275338161)
                    plugin.buttons.forEachIndexed { index, button ->
                        composer.R(1476162692)
                        // The E2_2.f call runs before each button except when it is the first
                        // button and the description is blank. With a blank description and three
                        // buttons it runs before index 1 and 2; with a description it runs before
                        // all three.
                        if (index > 0 || !plugin.desc.isBlank()) {
                            E2_2.f(null, 0.0f, 0L, composer, 0, 7)
                        }
                        composer.p(false)
                        // Each button box has full width, a height of PluginUiKt.buttonHeight and
                        // 14f padding. It is set up with the same node steps as the other layouts,
                        // using its own node factory variable.
                        val buttonPadded = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), PluginUiKt.buttonHeight), 14f, 0.0f, 2)
                        val boxPolicy = b0.o_2.e(G0.b_2.O, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = G0.a_2.c(buttonPadded, composer)
                        val boxNodeFactory = f1.j_2.b
                        composer.U()
                        if (composer.O) {
                            composer.l(boxNodeFactory)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(boxPolicy, f1.j_2.f, composer)
                        u0.d_2.T(boxLocals, f1.j_2.e, composer)
                        val setBoxHash = f1.j_2.g
                        if (composer.O || composer.G() != boxHash) {
                            A.e_2.u(boxHash, composer, boxHash, setBoxHash)
                        }
                        u0.d_2.T(boxModifier, f1.j_2.d, composer)
                        val icons = plugin.icons
                        val set = valueB as Set<*>
                        // empty is true only when the set in valueB has no elements. It is passed
                        // to PluginButtonRow alongside the set itself, the button, the plugin
                        // icons and the callback.
                        val empty = set.isEmpty()
                        PluginUiKt.PluginButtonRow(button, icons, set, valueC as Function1<*, *>, empty, composer, 576, 0)
                        composer.p(true)
                    }
                    // p(false) closes the loop group opened by R(275338161) after all buttons are
                    // drawn, and p(true) closes the card column.
                    composer.p(false)
                    composer.p(true)
                }
                unit
            }
        }
    }
}
