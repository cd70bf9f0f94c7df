/*
 * Stores up to four captured objects and an integer case code, and when invoked with a composer
 * and a change mask, runs the body that code selects, casting each captured slot back to the type
 * that body needs. The secondary constructors fix both the slot order and the code for their body,
 * so they and invoke must agree on which slot holds which object. Most bodies first test the
 * change mask and the composer's skipping flag, and jump to the group end when both allow it; the
 * rest call their target composable unconditionally. Two bodies emit a layout node by hand and
 * render children inside it, and each path that completes returns Unit.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.runtime.InternalComposeApi::class)

package app.evbefen.ui
import u0.*

import G0.j
import o1.a
import g1.a
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.evbefen.export.ExportClickLambda
import app.evbefen.export.ExportContent
import app.evbefen.models.PswdItem
import app.evbefen.passwordgen.MarkdownRenderer
import app.evbefen.passwordgen.MarkdownStyle
import app.evbefen.passwordgen.MdDocument
import app.evbefen.passwordgen.labeledButton
import app.evbefen.screens.BackupContent
import app.evbefen.screens.FileContent
import app.evbefen.screens.ShareContent
import app.evbefen.services.BkupInfo
import app.evbefen.services.VerMgr
import app.evbefen.settings.BuildClickLambda
import app.evbefen.ui8.PluginSection
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.ExportViewModel
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.SettingsViewModel
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.WelcomeViewModel
import app.evbefen.welcome.WelcomeContent
import app.evbefen.widgets.IconFieldCard
import app.evbefen.widgets.PluginScreen
import kotlinx.coroutines.CoroutineScope
import j2.*
import r0.o
import r0.s
import r0.w
import j2.*

/**
 * Composable lambda bodies for several screens; [caseIndex] selects the body.
 */
class ComposeContentLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val caseIndex: Int
) : kotlin.jvm.internal.Lambda<Any>(2), Function2<Any?, Any?, Any> {

    // Stores settingsViewModel, tapState, navController and tapTimeState in slots 0 to 3 with code
    // 10; case 10 reads navController from slot 2 and tapTimeState from slot 3, so the swapped
    // argument order here must not change.
    constructor(
        settingsViewModel: SettingsViewModel,
        tapState: u0.Z,
        tapTimeState: u0.a0_2,
        navController: j2.E_2
    ) : this(settingsViewModel, tapState, navController, tapTimeState, 10)

    // Puts icon, value, onValueChange and label into slots 0 to 3 under code 1, and case 1 reads
    // label back from slot 3; changed is not stored.
    constructor(
        icon: ImageVector,
        label: String,
        value: String,
        onValueChange: Function0<*>,
        changed: Int
    ) : this(icon, value, onValueChange, label, 1)

    // Maps item, addedItem, navController and titleForAdd to slots 0 to 3 under code 0, which
    // reads addedItem from slot 1 and the controller from slot 2.
    constructor(
        item: PswdItem,
        navController: j2.E_2,
        addedItem: PswdItem,
        titleForAdd: String
    ) : this(item, addedItem, navController, titleForAdd, 0)

    // Reorders the arguments so isExporting lands in slot 0 and navController in slot 2, the
    // positions case 3 casts them from.
    constructor(
        navController: j2.E_2,
        isExporting: MutableState<*>,
        viewModel: ShareViewModel,
        scope: CoroutineScope
    ) : this(isExporting, viewModel, navController, scope, 3)

    // Stores onClick, modifier, description and label in slots 0 to 3 under code 9; case 9 passes
    // slot 3 first, as the label.
    constructor(
        label: String,
        onClick: Function1<*, *>,
        modifier: Modifier,
        description: String,
        changed: Int
    ) : this(onClick, modifier, description, label, 9)

    // Code 11 has no branch of its own in invoke, so this object is handled by the else branch.
    constructor(
        list: List<*>,
        map: Map<*, *>,
        set: Set<*>,
        onChange: Function1<*, *>,
        changed: Int
    ) : this(list as Any?, map as Any?, set as Any?, onChange as Any?, 11)

    // Keeps the arguments in their given order under code 7, matching the casts in case 7.
    constructor(
        source: z5.g_2,
        modifier: Modifier,
        state: e0.I_2,
        content: Function2<*, *, *>,
        changed: Int
    ) : this(source as Any?, modifier as Any?, state as Any?, content as Any?, 7)

    // p1 must be a Composer, or the cast throws ClassCastException; p2 is read as a Number mask
    // only by the bodies that test for skipping.
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The body runs unless bits 0, 1 and 3 of the mask equal exactly 2 while the
                // composer is skipping: changed = 2 gives 2 and 0xb = 2, so a skipping composer
                // jumps to the group end, while changed = 3 gives 3 and the body runs.
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val item = captured0 as PswdItem
                    // Title and navigation icon are each wrapped through C0.b_2.b with a fixed
                    // integer key before being passed on.
                    val title = C0.b_2.b(-1757694167, TitleContentLambda(item, 1), composer)
                    val navController = captured2 as j2.E_2
                    val navigationIcon = C0.b_2.b(-158545109, NavIconContentLambda(navController, 0), composer)
                    val titleForAdd = captured3 as String
                    val addedItem = captured1 as PswdItem

                    // The actions lambda captures both items, the controller and titleForAdd; the
                    // call shape and trailing integers match case 3.
                    r0.u_2.b(
                        title, null, navigationIcon,
                        C0.b_2.b(280895700, ActionsContentLambda(addedItem, item, navController, titleForAdd, 0), composer),
                        0.0f, null, null, composer, 3462, 242
                    )
                } else {
                    // A skipped body must still move the composer past this group's stored
                    // content, or later groups would be read out of step.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // IconFieldCard
                val composer = p1 as Composer

                // No skip test here: p2 is ignored, and the mask comes from u0.d_2.X(1) instead.
                val changed = u0.d_2.X(1)

                val icon = captured0 as ImageVector

                val label = captured3 as String
                val value = captured1 as String
                val onValueChange = captured2 as () -> Unit

                IconFieldCard(icon, label, value, onValueChange, composer, changed)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val info = captured0 as BkupInfo
                    val viewModel = captured1 as BackupViewModel2
                    val isWiping = captured3 as MutableState<*>
                    val context = captured2 as Context
                    // The click handler takes context before isWiping, the reverse of their slot
                    // order, under code 3.
                    val onClick = OnClickLambda(info, viewModel, context, isWiping, 3)
                    // The color argument comes from the w field of the object that r0.e0_2.a
                    // provides at this point in composition.
                    r0.E2_2.j(
                        onClick, null, false, null,
                        r0.C_2.h((composer.consume(r0.e0_2.a) as r0.c0_2).w, composer),
                        null, BackupContent.deleteButtonContent, composer, 805306368, 494
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val navController = captured2 as j2.E_2
                    val isExporting = captured0 as MutableState<*>
                    // The navigation icon captures isExporting as well as the controller.
                    val navigationIcon = C0.b_2.b(1018850560, StateNavIconLambda(navController, isExporting, 3), composer)
                    val viewModel = captured1 as ShareViewModel
                    val scope = captured3 as CoroutineScope

                    // The title is the shared ShareContent.titleContent; only the icon and actions
                    // depend on the captured objects.
                    r0.u_2.b(
                        ShareContent.titleContent, null, navigationIcon,
                        C0.b_2.b(6221303, ActionsContentLambda(viewModel, scope, navController, isExporting, 5), composer),
                        0.0f, null, null, composer, 3462, 242
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // delete
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val scope = captured0 as CoroutineScope
                    val itemToDelete = captured1 as MutableState<*>
                    val fileItems = captured2 as FileItemsViewModel
                    val context = captured3 as Context
                    // Same shape as case 2, but the handler is built with code 7 from the scope,
                    // itemToDelete, the file view model and context.
                    val onClick = OnClickLambda(scope, itemToDelete, fileItems, context, 7)
                    r0.E2_2.j(
                        onClick, null, false, null,
                        r0.C_2.h((composer.consume(r0.e0_2.a) as r0.c0_2).w, composer),
                        null, FileContent.deleteButtonContent, composer, 805306368, 494
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // if in exporting show spinner
                // else show Exportbutton
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()

                if ((changed and 0xb) != 2 || !composer.skipping) {
                    // The cast is unchecked for the type argument, so a state holding a
                    // non-Boolean fails only when value is read.
                    val isExporting = captured0 as MutableState<Boolean>
                    if (isExporting.value) {
                        // The two branches use different group keys, so flipping isExporting
                        // replaces one group with the other instead of reusing the spinner's slots
                        // for the button.
                        composer.startReplaceableGroup(305402648)
                        r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(Modifier, 20f), 0L, 2f, 0L, 0, composer, 390, 26)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(305402882)
                        val viewModel = captured1 as ExportViewModel
                        val password = captured2 as MutableState<String>
                        val userHasDefinedPassword = captured3 as MutableState<Boolean>
                        // Enabled only when password has non-blank text and userHasDefinedPassword
                        // is false: "abc" with false enables it, while "  " or true disables it.
                        r0.E2_2.g(
                            ExportClickLambda(viewModel, 0), null,
                            !password.value.isBlank() && !userHasDefinedPassword.value,
                            null, ExportContent.exportButtonContent, composer, 196608, 26
                        )
                        composer.endReplaceableGroup()
                    }

                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // GoForward icon
                val composer = p1 as Composer

                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val password = captured1 as MutableState<String>
                    // Nothing is emitted when password is blank, for example "   ", or when
                    // normalizeInput returns false.
                    if (!password.value.isBlank()) {
                        val value = password.value
                        val vm = captured0 as WelcomeViewModel
                        // normalizeInput runs again on every composition that is not skipped, with
                        // the current password text.
                        if (vm.normalizeInput(value)) {
                            val context = captured2 as Context
                            val activity = captured3 as g1.c0_2
                            r0.E2_2.g(
                                OnClickLambda(context, activity, password, vm), null, false, null,
                                WelcomeContent.forwardButtonContent, composer, 196608, 30
                            )
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = p1 as Composer

                // Like case 1, there is no skip test and p2 is ignored.
                val changed = u0.d_2.X(1)
                PluginScreen(
                    captured0 as z5.g_2,
                    captured1 as Modifier,
                    captured2 as e0.I_2,
                    captured3 as (Composer, Int) -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
            8 -> {
                val composer = p1 as Composer

                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    // The measure policy is rebuilt from a spacing of 6f and G0.b_2.W on each run
                    // of this body.
                    val measurePolicy = b0.u_2.a(b0.h_2(6f), G0.b_2.W, composer, 6)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = G0.a_2.c(captured0 as Modifier, composer)
                    val factory = f1.j_2.b
                    // Emit a layout node with the measure policy, locals and modifier
                    composer.startReusableNode()
                    // A node is created only while the composer is inserting; on recomposition the
                    // existing node is reused, and the endNode below must close what
                    // startReusableNode opened.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setCompositeKeyHash = f1.j_2.g
                    // The key hash is written only on insert or when it differs from the
                    // remembered one: remembered 123 and current 123 skips the apply call.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    // The materialized modifier is applied after the measure policy, the local map
                    // and the key hash.
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    composer.startReplaceableGroup(267490677)
                    // Blocks are rendered in document order with the same style and slot-3 object;
                    // an empty block list leaves the node without children.
                    for (block in (captured1 as MdDocument).blocks) {
                        MarkdownRenderer.renderBlock(
                            block.kind, block.content, captured2 as MarkdownStyle, captured3 as r0.d1_2, composer, 64
                        )
                    }
                    composer.endReplaceableGroup()
                    // Closes the node opened above; it must follow endReplaceableGroup so the
                    // groups nest correctly.
                    composer.endNode()

                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(1)
                val description = captured2 as String
                labeledButton(
                    captured3 as String,
                    captured0 as (String) -> Unit,
                    captured1 as Modifier,
                    description,
                    composer,
                    changed
                )
                return Unit
            }
            10 -> {
                // Version and build number row
                val composer = p1 as Composer

                val changed = (p2 as Number).toInt()

                if ((changed and 0xb) != 2 || !composer.skipping) {
                    val spacing = 4f
                    // The same spacing value, 4f, is passed here and to the measure policy below.
                    val paddedModifier = androidx.compose.foundation.layout.b_2.j(Modifier, 8f, spacing)
                    val measurePolicy = b0.k0_2.b(b0.h_2(spacing), G0.b_2.T, composer, 6)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = G0.a_2.c(paddedModifier, composer)
                    val factory = f1.j_2.b
                    // Emit a layout node with the measure policy, locals and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setCompositeKeyHash = f1.j_2.g
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, composer)

                    // Both texts read from the same VerMgr.INSTANCE.
                    val mgr = VerMgr.INSTANCE
                    val versionName = mgr.getShortVer()
                    val typographyLocal = r0.f4_2.a
                    val bodyStyle = (composer.consume(typographyLocal) as r0.e4_2).o
                    val fontFamily = t1.r_2.c
                    // The version and build styles come from identical calls, so both texts share
                    // fontFamily and differ only in text and click handler.
                    val versionStyle = o1.H_2.a(bodyStyle, 0L, 0L, null, null, fontFamily, 0L, 0L, null, 16777183)
                    val fontWeight = t1.k_2.O
                    val colorsLocal = r0.e0_2.a
                    val versionColor = (composer.consume(colorsLocal) as r0.c0_2).s
                    val settingsViewModel = captured0 as SettingsViewModel
                    val tapState = captured1 as u0.Z
                    val tapTimeState = captured3 as u0.a0_2
                    // The version text is clickable, and its handler is built with code 4 from the
                    // view model and both tap states.
                    r0.X3_2.b(
                        versionName,
                        androidx.compose.foundation.a_2.d(
                            Modifier, false, null, r0.I1_2(settingsViewModel, tapState, tapTimeState, 4), 7
                        ),
                        versionColor, 0L, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, versionStyle,
                        composer, 196608, 0, 65496
                    )
                    // A build number of 42 gives the text "(Build 42)".
                    val build = "(Build ${mgr.getBuildNumber()})"
                    val buildStyle = o1.H_2.a(
                        (composer.consume(typographyLocal) as r0.e4_2).o,
                        0L, 0L, null, null, fontFamily, 0L, 0L, null, 16777183
                    )
                    val buildColor = (composer.consume(colorsLocal) as r0.c0_2).s
                    val navController = captured2 as j2.E_2
                    // The build text opens through BuildClickLambda with code 1, using only the
                    // controller from slot 2.
                    r0.X3_2.b(
                        build,
                        androidx.compose.foundation.a_2.d(Modifier, false, null, BuildClickLambda(navController, 1), 7),
                        buildColor, 0L, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, buildStyle,
                        composer, 196608, 0, 65496
                    )
                    // Closes the row node opened by startReusableNode, after both texts are
                    // emitted inside it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            return Unit
            }
            else -> {
                // Handles every code outside 0 to 10, including 11 from the list/map/set
                // constructor; captures of other types throw ClassCastException at these casts.
                val composer = p1 as Composer
                val changed = u0.d_2.X(585)
                PluginSection(
                    captured0 as List<*>,
                    captured1 as Map<*, *>,
                    captured2 as Set<*>,
                    captured3 as (String) -> Unit,
                    composer,
                    changed
                )
            }
        }
        // The else branch has no return of its own and reaches this one.
        return Unit
    }
}
