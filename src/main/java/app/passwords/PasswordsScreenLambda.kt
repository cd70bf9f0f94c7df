/*
 * Draws one of six composable bodies, chosen by switchIndex when the lambda is built. Indexes 0, 2
 * and 4 emit a header themselves: a column holding a top bar, a divider, header actions and a
 * nested title row. Indexes 1, 3 and any other value hand the composer to a screen composable.
 * Every branch reads the same stored navState and onBack and returns Unit. Each header branch
 * opens its column and row nodes with startNode and closes them with two endNode calls in reverse
 * order, so node entry and exit stay balanced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.passwords

import components.HeaderActions
import components.SectionDivider
import components.TopBar
import functions.BackAction
import functions.BinaryThunk
import graphics.Shapes
import helpers.ComposeRecomposeHelper
import layout.BottomSheetDefaults
import layout.BoxAlignmentHelper
import layout.RowColumnHelper
import app.evbefen.ui2.Palette
import app.evbefen.ui2.TextComposable
import material.ThemeLocals
import navigation.AppNavigator
import node.ComposeNodeConstants
import notes.NotesNavCallback
import runtime.ComposeUpdater
import runtime.UiComposer
import runtime.*
import screens.NotesScreenContent
import screens.PasswordsRoute
import screens.TwoFactorScreenContent
import strings.StringResolver
import text.Fonts
import twofactor.TwoFactorNavCallback
import ui.Alignments
import ui.BaseModifier
import ui.ComposedModifier
import units.Dimens

/**
 * Two-argument lambda, as super(2) declares to the Kotlin runtime. Each instance is fixed to a
 * single body at construction, and invoke runs only that body on every call.
 */
class PasswordsScreenLambda : kotlin.jvm.internal.Lambda<Any?>, BinaryThunk {
    /**
     * Picks the branch in invoke: 0 passwords header, 1 passwords route, 2 two-factor header, 3
     * two-factor content, 4 notes header. Any other value, negative or above 4, falls to the notes
     * content branch.
     */
    @JvmField
    val switchIndex: Int
    /**
     * Passed to the navigation callbacks built in the header branches and to each content screen.
     */
    @JvmField
    val navState: AppNavigator
    /**
     * Given to TopBar.nav in the header branches and to each content screen, so all six bodies
     * share one back action.
     */
    @JvmField
    val onBack: BackAction

    /**
     * Keeps only navState, onBack and index in the fields, and invoke reads nothing else; owner
     * and flags are not stored.
     */
    constructor(
        navState: AppNavigator,
        onBack: BackAction,
        owner: androidx.lifecycle.T_2,
        flags: Int,
        index: Int
    ) : super(2) {
        this.switchIndex = index
        this.navState = navState
        this.onBack = onBack
    }

    /**
     * Same three fields as the other constructor, with onBack taken before navState. Callers must
     * match this order, since the two parameter types differ.
     */
    constructor(onBack: BackAction, navState: AppNavigator, index: Int) : super(2) {
        this.switchIndex = index
        this.onBack = onBack
        this.navState = navState
    }

    /**
     * locals must be a UiComposer and p2 a Number; a null or a value of another type makes the
     * cast throw before anything is drawn. Every branch returns Unit.
     */
    override fun invoke(locals: Any?, p2: Any?): Any? {
        when (this.switchIndex) {
            0 -> {
                val composable = locals as UiComposer
                // nothing changed and skipping is allowed: keep the previous content
                if (((p2 as Number).toInt() and 11) == 2 && composable.getSkipping()) {
                    // Skipping here means neither startNode runs, so no endNode is owed; the group
                    // keeps the nodes it emitted on the last pass.
                    composable.skipToGroupEnd()
                } else {
                    val companion = BaseModifier.INSTANCE
                    // The column modifier starts from BaseModifier.INSTANCE. It is then passed,
                    // with the theme background and Shapes.DEFAULT, through a second call.
                    var modifier = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val paletteLocal = ThemeLocals.LocalPalette
                    // The value from LocalPalette must be a Palette, or the cast throws. The
                    // palette is read again for the row background and the text colour.
                    val background = (composable.consume(paletteLocal) as Palette).background
                    val shape = Shapes.DEFAULT
                    modifier = androidx.compose.foundation.a_2.a(modifier, background, shape)
                    // outer column: top bar, divider and actions
                    val columnPolicy = BoxAlignmentHelper.columnPolicy(BottomSheetDefaults.spacing, Alignments.START, composable, 0)
                    // The key hash, scope and materialized modifier are read before startNode and
                    // written into the node only after it is created or reused.
                    val columnKeyHash = composable.compoundKeyHash
                    val columnScope = composable.currentScope()
                    val columnModifier = ComposedModifier.materialize(modifier, composable)
                    val nodeConstructor = ComposeNodeConstants.nodeConstructor
                    composable.startNode()
                    // While inserting there is no node at this spot yet, so a new one is built
                    // with nodeConstructor. Otherwise the existing node is reused and only the
                    // updates below change it.
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.setMeasurePolicy
                    // The measure policy, then the composition-local scope, then the key hash,
                    // then the modifier are set on the node just entered. They must come after
                    // createNode or useNode so they reach that node.
                    ComposeUpdater.set(columnPolicy, setMeasurePolicy, composable)
                    val setCompositionLocalScope = ComposeNodeConstants.setCompositionLocalScope
                    ComposeUpdater.set(columnScope, setCompositionLocalScope, composable)
                    val setCompoundKeyHash = ComposeNodeConstants.setCompoundKeyHash
                    // The hash is written only when inserting or when the remembered value
                    // differs. For example, a recomposition whose hash equals the remembered one
                    // leaves the node untouched.
                    if (composable.inserting || composable.rememberedValue() != columnKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(columnKeyHash, composable, columnKeyHash, setCompoundKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.setModifier
                    ComposeUpdater.set(columnModifier, setModifier, composable)
                    // These children go inside the column node because they run before its
                    // endNode. The two NavCallbackLambda instances differ only in the number given
                    // with navState: 2 for the top bar, 3 for the actions.
                    TopBar.nav(this.onBack, NavCallbackLambda(this.navState, 2), composable, 0)
                    SectionDivider.show(null, composable, 0, 1)
                    HeaderActions.show(NavCallbackLambda(this.navState, 3), composable, 0)
                    // The row modifier is built from a new BaseModifier chain, not from the column
                    // modifier. It therefore gets its own background and then the extra number
                    // arguments.
                    var rowModifier = androidx.compose.foundation.layout.b_2.k(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                            (composable.consume(paletteLocal) as Palette).background,
                            shape
                        ),
                        16f, 0.0f, 2
                    )
                    // The header branches differ here only in the fourth float: indexes 0 and 4
                    // pass 6f, and index 2 passes 8f.
                    rowModifier = androidx.compose.foundation.layout.b_2.m(rowModifier, 0.0f, 12f, 0.0f, 6f, 5)
                    // title row
                    val rowPolicy = RowColumnHelper.columnPolicy(BottomSheetDefaults.arrangement, Alignments.TOP, composable, 0)
                    val rowKeyHash = composable.compoundKeyHash
                    val rowScope = composable.currentScope()
                    val rowMaterialized = ComposedModifier.materialize(rowModifier, composable)
                    composable.startNode()
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    ComposeUpdater.set(rowPolicy, setMeasurePolicy, composable)
                    ComposeUpdater.set(rowScope, setCompositionLocalScope, composable)
                    if (composable.inserting || composable.rememberedValue() != rowKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(rowKeyHash, composable, rowKeyHash, setCompoundKeyHash)
                    }
                    ComposeUpdater.set(rowMaterialized, setModifier, composable)
                    // The title goes through StringResolver with the composer. Index 2 instead
                    // passes its "2FA" text straight to TextComposable.text.
                    val title = StringResolver.resolve("My Passwords", composable)
                    val fontSize = Dimens.textSize(22)
                    val font = androidx.compose.ui.text.font.FontWeight.Bold
                    // Draws the title with size 22, bold weight and the palette onBackground
                    // colour, inside the row because it comes before the row's endNode.
                    TextComposable.text(
                        title, null, (composable.consume(paletteLocal) as Palette).onBackground, fontSize, font,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composable, 199680, 0, 131026
                    )
                    // The first endNode closes the title row and the second closes the column,
                    // mirroring the two startNode calls. Dropping either leaves the composer
                    // inside a node for whatever follows.
                    composable.endNode(true)
                    composable.endNode(true)
                }
                return Unit
            }
            1 -> {
                val composable = locals as UiComposer
                (p2 as Number).toInt()
                // The changed value sent on comes from ComposeUpdater.changedBits(9), not from p2.
                // This branch does no skip check of its own, so PasswordsRoute decides whether to
                // skip.
                val changed = ComposeUpdater.changedBits(9)
                PasswordsRoute.show(
                    this.navState,
                    this.onBack,
                    composable,
                    changed
                )
                return Unit
            }
            2 -> {
                val composable = locals as UiComposer
                // nothing changed and skipping is allowed: keep the previous content
                if (((p2 as Number).toInt() and 11) == 2 && composable.getSkipping()) {
                    composable.skipToGroupEnd()
                } else {
                    val companion = BaseModifier.INSTANCE
                    var modifier = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val paletteLocal = ThemeLocals.LocalPalette
                    val background = (composable.consume(paletteLocal) as Palette).background
                    val shape = Shapes.DEFAULT
                    modifier = androidx.compose.foundation.a_2.a(modifier, background, shape)
                    // outer column: top bar, divider and actions
                    val columnPolicy = BoxAlignmentHelper.columnPolicy(BottomSheetDefaults.spacing, Alignments.START, composable, 0)
                    val columnKeyHash = composable.compoundKeyHash
                    val columnScope = composable.currentScope()
                    val columnModifier = ComposedModifier.materialize(modifier, composable)
                    val nodeConstructor = ComposeNodeConstants.nodeConstructor
                    composable.startNode()
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.setMeasurePolicy
                    ComposeUpdater.set(columnPolicy, setMeasurePolicy, composable)
                    val setCompositionLocalScope = ComposeNodeConstants.setCompositionLocalScope
                    ComposeUpdater.set(columnScope, setCompositionLocalScope, composable)
                    val setCompoundKeyHash = ComposeNodeConstants.setCompoundKeyHash
                    if (composable.inserting || composable.rememberedValue() != columnKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(columnKeyHash, composable, columnKeyHash, setCompoundKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.setModifier
                    ComposeUpdater.set(columnModifier, setModifier, composable)
                    // Same layout as index 0, but the top bar and actions get TwoFactorNavCallback
                    // instances built with 20 and 21.
                    TopBar.nav(this.onBack, TwoFactorNavCallback(this.navState, 20), composable, 0)
                    SectionDivider.show(null, composable, 0, 1)
                    HeaderActions.show(TwoFactorNavCallback(this.navState, 21), composable, 0)
                    var rowModifier = androidx.compose.foundation.layout.b_2.k(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                            (composable.consume(paletteLocal) as Palette).background,
                            shape
                        ),
                        16f, 0.0f, 2
                    )
                    // 8f here against 6f in the other two header branches, so this title row's
                    // fourth spacing value is larger.
                    rowModifier = androidx.compose.foundation.layout.b_2.m(rowModifier, 0.0f, 12f, 0.0f, 8f, 5)
                    // title row
                    val rowPolicy = RowColumnHelper.columnPolicy(BottomSheetDefaults.arrangement, Alignments.TOP, composable, 0)
                    val rowKeyHash = composable.compoundKeyHash
                    val rowScope = composable.currentScope()
                    val rowMaterialized = ComposedModifier.materialize(rowModifier, composable)
                    composable.startNode()
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    ComposeUpdater.set(rowPolicy, setMeasurePolicy, composable)
                    ComposeUpdater.set(rowScope, setCompositionLocalScope, composable)
                    if (composable.inserting || composable.rememberedValue() != rowKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(rowKeyHash, composable, rowKeyHash, setCompoundKeyHash)
                    }
                    ComposeUpdater.set(rowMaterialized, setModifier, composable)
                    val fontSize = Dimens.textSize(22)
                    val font = androidx.compose.ui.text.font.FontWeight.Bold
                    // The literal "2FA" is shown as it stands, with no StringResolver call, and
                    // the call passes 199686 where the other titles pass 199680.
                    TextComposable.text(
                        "2FA", null, (composable.consume(paletteLocal) as Palette).onBackground, fontSize, font,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composable, 199686, 0, 131026
                    )
                    composable.endNode(true)
                    // Closes the row and then the column, as in the other header branches.
                    composable.endNode(true)
                }
                return Unit
            }
            3 -> {
                val composable = locals as UiComposer
                (p2 as Number).toInt()
                val changed = ComposeUpdater.changedBits(9)
                // Hands the composer to TwoFactorScreenContent with the shared navState and onBack
                // and the same changedBits(9) value as the other content branches.
                TwoFactorScreenContent.show(
                    this.navState,
                    this.onBack,
                    composable,
                    changed
                )
                return Unit
            }
            4 -> {
                val composable = locals as UiComposer
                // nothing changed and skipping is allowed: keep the previous content
                if (((p2 as Number).toInt() and 11) == 2 && composable.getSkipping()) {
                    composable.skipToGroupEnd()
                } else {
                    val companion = BaseModifier.INSTANCE
                    var modifier = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val paletteLocal = ThemeLocals.LocalPalette
                    val background = (composable.consume(paletteLocal) as Palette).background
                    val shape = Shapes.DEFAULT
                    modifier = androidx.compose.foundation.a_2.a(modifier, background, shape)
                    // outer column: top bar, divider and actions
                    val columnPolicy = BoxAlignmentHelper.columnPolicy(BottomSheetDefaults.spacing, Alignments.START, composable, 0)
                    val columnKeyHash = composable.compoundKeyHash
                    val columnScope = composable.currentScope()
                    val columnModifier = ComposedModifier.materialize(modifier, composable)
                    val nodeConstructor = ComposeNodeConstants.nodeConstructor
                    composable.startNode()
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.setMeasurePolicy
                    ComposeUpdater.set(columnPolicy, setMeasurePolicy, composable)
                    val setCompositionLocalScope = ComposeNodeConstants.setCompositionLocalScope
                    ComposeUpdater.set(columnScope, setCompositionLocalScope, composable)
                    val setCompoundKeyHash = ComposeNodeConstants.setCompoundKeyHash
                    if (composable.inserting || composable.rememberedValue() != columnKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(columnKeyHash, composable, columnKeyHash, setCompoundKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.setModifier
                    ComposeUpdater.set(columnModifier, setModifier, composable)
                    // Notes header: the top bar and actions get NotesNavCallback instances built
                    // with 5 and 6.
                    TopBar.nav(this.onBack, NotesNavCallback(this.navState, 5), composable, 0)
                    SectionDivider.show(null, composable, 0, 1)
                    HeaderActions.show(NotesNavCallback(this.navState, 6), composable, 0)
                    var rowModifier = androidx.compose.foundation.layout.b_2.k(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                            (composable.consume(paletteLocal) as Palette).background,
                            shape
                        ),
                        16f, 0.0f, 2
                    )
                    rowModifier = androidx.compose.foundation.layout.b_2.m(rowModifier, 0.0f, 12f, 0.0f, 6f, 5)
                    // title row
                    val rowPolicy = RowColumnHelper.columnPolicy(BottomSheetDefaults.arrangement, Alignments.TOP, composable, 0)
                    val rowKeyHash = composable.compoundKeyHash
                    val rowScope = composable.currentScope()
                    val rowMaterialized = ComposedModifier.materialize(rowModifier, composable)
                    composable.startNode()
                    if (composable.inserting) {
                        composable.createNode(nodeConstructor)
                    } else {
                        composable.useNode()
                    }
                    ComposeUpdater.set(rowPolicy, setMeasurePolicy, composable)
                    ComposeUpdater.set(rowScope, setCompositionLocalScope, composable)
                    if (composable.inserting || composable.rememberedValue() != rowKeyHash) {
                        ComposeRecomposeHelper.setCompoundKeyHash(rowKeyHash, composable, rowKeyHash, setCompoundKeyHash)
                    }
                    ComposeUpdater.set(rowMaterialized, setModifier, composable)
                    // The notes title goes through StringResolver in the same way as the passwords
                    // title.
                    val title = StringResolver.resolve("My Notes", composable)
                    val fontSize = Dimens.textSize(22)
                    val font = androidx.compose.ui.text.font.FontWeight.Bold
                    TextComposable.text(
                        title, null, (composable.consume(paletteLocal) as Palette).onBackground, fontSize, font,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composable, 199680, 0, 131026
                    )
                    composable.endNode(true)
                    // The second endNode closes the column opened at the start of this branch.
                    composable.endNode(true)
                }
                return Unit
            }
            else -> {
                val composable = locals as UiComposer
                (p2 as Number).toInt()
                val changed = ComposeUpdater.changedBits(9)
                // Reached for index 5 and for every other value outside 0 to 4, so an unexpected
                // index shows the notes content rather than failing.
                NotesScreenContent.show(
                    this.navState,
                    this.onBack,
                    composable,
                    changed
                )
                return Unit
            }
        }
    }
}
