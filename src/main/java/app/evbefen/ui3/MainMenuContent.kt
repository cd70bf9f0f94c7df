/*
 * Builds the content lambdas a screen hands to the composer, using one class whose kind field
 * picks which of four bodies runs. Each secondary constructor fixes a kind and packs its arguments
 * into the five generic slots in a set order. invoke casts them back from those same slots, so the
 * order in a constructor and in its matching branch must agree. Kind 0 emits the main menu: a
 * full-size column with a header, a divider, four navigation entries, a version row and a
 * clickable footer. The other branches only cast the stored slots and forward them, with flags, to
 * ScanReportFileLabel, SlotLayouts or LabeledInputs.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3

import androidx.compose.foundation.layout.FillElement
import app.evbefen.services.UpdateInfo
import app.evbefen.services.UpdateMgr
import app.evbefen.services.VerMgr
import app.evbefen.ui.ClickActions
import common.ComposeHelpers
import components.ClipModifiers
import components.ScanReportFileLabel
import concurrency.LaunchScope
import content.ComposableContent
import graphics.Colors
import graphics.GraphicsDefaults
import graphics.SolidColor
import icons.LabelIcon
import icons.ProfileIcon
import icons.QrCodeIcon
import icons.SettingsIcon
import interaction.InteractionSource
import kotlin.jvm.internal.Lambda
import material.*
import graphics.shade
import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicies
import layout.ColumnScope
import layout.PathStarts
import layout.RowPolicies
import layout.Spacers
import localization.Translations
import material.ColorScheme
import material.ColorSchemes
import material.ColorSet
import material.Dividers
import material.SlotLayouts
import material.Surfaces
import material.Texts
import material.Typographies
import material.Typography
import navigation.NavController
import node.NodeSetters
import records.Record
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableIntState
import runtime.Runtime
import runtime.State
import runtime.*
import shapes.Shapes
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.Modifier
import vector.ImageVectorBuilder
import vector.VectorDefaults
import viewmodels.ScreenModel
import widgets.LabeledInputs

/**
 * Every instance carries a kind tag, one Int of flags and five untyped slots. What each slot holds
 * depends on kind and is set by the secondary constructors below. The superclass arity of 2
 * matches invoke, which takes a composer and a changed-flags value.
 */
class MainMenuContent private constructor(
    @JvmField val kind: Int,
    @JvmField val flags: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val quinary: Any?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Kind 2: the five slots hold the contents in argument order. Flags is later passed on with
     * bit 0 forced on.
     */
    constructor(
        firstSlot: ComposableContent,
        secondSlot: ComposableContent,
        thirdSlot: ComposableContent,
        fourthSlot: ComposableContent,
        fifthSlot: ComposableContent,
        flags: Int,
    ) : this(2, flags, firstSlot, secondSlot, thirdSlot, fourthSlot, fifthSlot)

    /**
     * Kind 1: the record goes to primary, and line1 to line4 fill secondary through quinary in
     * order, matching the casts in the kind 1 branch.
     */
    constructor(
        record: Record,
        line1: String,
        line2: String,
        line3: String,
        line4: String,
        screenModel: ScreenModel,
        changed: Int,
        flags: Int,
    ) : this(1, flags, record, line1, line2, line3, line4)

    /**
     * Kind 3, reached through the else branch: text, modifier, colors and label fill the first
     * four slots and onChange the fifth. Flags is handed through unchanged as the input's own
     * flags argument.
     */
    constructor(
        text: String,
        modifier: Modifier,
        colors: ColorSet,
        label: String,
        flags: Int,
        onChange: Function1<*, *>,
        defaultMask: Int,
    ) : this(3, flags, text, modifier, colors, label, onChange)

    /**
     * Kind 0: settingsBadge is kept as flags and later passed to the Settings entry. The slots
     * hold onClose, onFooter, navController, settingsAlerts and scope in that order, which is not
     * the argument order, so the casts in the kind 0 branch follow the slot order.
     */
    constructor(
        onClose: Function0<*>,
        navController: NavController,
        settingsBadge: Int,
        settingsAlerts: State<*>,
        scope: LaunchScope,
        secondaryState: State<*>,
        onFooter: Function0<*>,
    ) : this(0, settingsBadge, onClose, onFooter, navController, settingsAlerts, scope)

    /**
     * p1 is always cast to Composer. p2 is read as the changed mask only in kind 0; the other
     * branches compute their own changed flags.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Skips only when the value masked by 0xb is exactly 2 and the composer allows it.
                // For example, p2 = 2 gives 2 and may skip, while p2 = 3 gives 3 and always
                // re-runs the body.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = EmptyModifier.INSTANCE
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The value 16 is the shared inset for the column, the first spacer, the
                    // divider, the version row and the footer row.
                    val padding = 16f
                    val columnModifier = androidx.compose.foundation.layout.b_2.k(fillMaxSize, 0f, padding, 1)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnContent = ComposedModifiers.materialize(columnModifier, composer)
                    val nodeFactory = NodeSetters.constructor
                    // The column node is opened in the usual way: create it on first insertion,
                    // otherwise reuse it, then push the measure policy, composition locals, key
                    // hash and modifier onto it. Its matching end(true) is the last call of this
                    // branch, after the footer.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Runtime.applyToNode(columnPolicy, setMeasurePolicy, composer)
                    val setCompositionLocals = NodeSetters.setCompositionLocals
                    Runtime.applyToNode(columnLocals, setCompositionLocals, composer)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on first insertion or when the stored value
                    // differs, so an unchanged hash is not reapplied on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    Runtime.applyToNode(columnContent, setModifier, composer)
                    val onClose = primary as Function0<*>
                    // The header receives onClose directly. A 16 spacer and a divider follow it,
                    // then an 8 spacer before the entries.
                    MenuItems.header(onClose, composer, 0)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.e(modifier, padding), composer)
                    Dividers.horizontalDivider(
                        androidx.compose.foundation.layout.b_2.k(modifier, padding, 0f, 2), 0f, 0L, composer, 6, 6,
                    )
                    val smallGap = 8f
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.e(modifier, smallGap), composer)

                    // Scan and Profile take their icons from QrCodeIcon.get and ProfileIcon.get,
                    // while Tags and Settings build their vectors inline below.
                    val qrIcon = QrCodeIcon.get()
                    val scanLabel = Translations.translate("Scan QR Code", composer)
                    // Each navigation entry remembers its click handler inside its own replace
                    // group. The non-short-circuit or runs both changed calls every time, which
                    // keeps the composer reading its slots in the same order on every pass.
                    composer.startReplaceGroup(2132704927)
                    val navController = tertiary as NavController
                    val scanChanged = composer.changed(onClose) or composer.changed(navController)
                    var onScan = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    // The handler is rebuilt only when onClose or navController changed or nothing
                    // was remembered yet, so recompositions with the same pair reuse one
                    // MenuItemClick.
                    if (scanChanged || onScan === empty) {
                        // Scan uses index 0, and Profile, Tags and Settings use 1, 2 and 3. Apart
                        // from the index, the four handlers are built from the same onClose and
                        // navController.
                        onScan = MenuItemClick(onClose, navController, 0)
                        composer.updateRememberedValue(onScan)
                    }
                    composer.end(false)
                    // Scan, Profile and Tags pass 0 for the badge and 0L for both colors. Only
                    // Settings passes the stored flags and a computed color.
                    MenuItems.item(qrIcon, scanLabel, 0, 0L, 0L, onScan as Function0<*>, composer, 0, 60)

                    val profileIcon = ProfileIcon.get()
                    val profileLabel = Translations.translate("Profile", composer)
                    composer.startReplaceGroup(2132705246)
                    val profileChanged = composer.changed(onClose) or composer.changed(navController)
                    var onProfile = composer.rememberedValue()
                    if (profileChanged || onProfile === empty) {
                        onProfile = MenuItemClick(onClose, navController, 1)
                        composer.updateRememberedValue(onProfile)
                    }
                    composer.end(false)
                    MenuItems.item(profileIcon, profileLabel, 0, 0L, 0L, onProfile as Function0<*>, composer, 0, 60)

                    // Icons are built on first use and cached
                    var labelIcon = LabelIcon.cached
                    // The vector is built once and stored in LabelIcon.cached, so later runs skip
                    // straight to the label. The builder's boolean argument is true here and false
                    // for Settings.
                    if (labelIcon == null) {
                        val builder = ImageVectorBuilder("AutoMirrored.Filled.Label", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                        val fillType = VectorDefaults.defaultFillType
                        val fill = SolidColor(Colors.black)
                        val path = PathStarts.startAt(17.63f, 5.84f)
                        path.curveTo(17.27f, 5.33f, 16.67f, 5.0f, 16.0f, 5.0f)
                        path.lineTo(5.0f, 5.01f)
                        path.curveTo(3.9f, 5.01f, 3.0f, 5.9f, 3.0f, 7.0f)
                        path.verticalLineToRelative(10.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 1.99f, 2.0f, 1.99f)
                        path.lineTo(16.0f, 19.0f)
                        path.curveToRelative(0.67f, 0.0f, 1.27f, -0.33f, 1.63f, -0.84f)
                        path.lineTo(22.0f, 12.0f)
                        path.lineToRelative(-4.37f, -6.16f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        labelIcon = builder.build()
                        LabelIcon.cached = labelIcon
                    }
                    val tagsLabel = Translations.translate("Tags", composer)
                    composer.startReplaceGroup(2132705570)
                    val tagsChanged = composer.changed(onClose) or composer.changed(navController)
                    var onTags = composer.rememberedValue()
                    if (tagsChanged || onTags === empty) {
                        onTags = MenuItemClick(onClose, navController, 2)
                        composer.updateRememberedValue(onTags)
                    }
                    composer.end(false)
                    MenuItems.item(labelIcon, tagsLabel, 0, 0L, 0L, onTags as Function0<*>, composer, 0, 60)

                    // Same lazy build-and-cache scheme as the label icon, held in
                    // SettingsIcon.cached.
                    var settingsIcon = SettingsIcon.cached
                    if (settingsIcon == null) {
                        val builder = ImageVectorBuilder("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.defaultFillType
                        val fill = SolidColor(Colors.black)
                        val path = PathStarts.startAt(19.14f, 12.94f)
                        path.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                        path.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                        path.lineToRelative(2.03f, -1.58f)
                        path.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                        path.lineToRelative(-1.92f, -3.32f)
                        path.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                        path.lineToRelative(-2.39f, 0.96f)
                        path.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                        path.lineTo(14.4f, 2.81f)
                        path.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                        path.horizontalLineToRelative(-3.84f)
                        path.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                        path.lineTo(9.25f, 5.35f)
                        path.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                        path.lineTo(5.24f, 5.33f)
                        path.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                        path.lineTo(2.74f, 8.87f)
                        path.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                        path.lineToRelative(2.03f, 1.58f)
                        path.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                        path.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
                        path.lineToRelative(-2.03f, 1.58f)
                        path.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                        path.lineToRelative(1.92f, 3.32f)
                        path.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                        path.lineToRelative(2.39f, -0.96f)
                        path.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                        path.lineToRelative(0.36f, 2.54f)
                        path.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                        path.horizontalLineToRelative(3.84f)
                        path.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                        path.lineToRelative(0.36f, -2.54f)
                        path.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                        path.lineToRelative(2.39f, 0.96f)
                        path.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                        path.lineToRelative(1.92f, -3.32f)
                        path.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                        path.lineTo(19.14f, 12.94f)
                        path.close()
                        // moveTo after the first close starts a second closed subpath within the
                        // same path, and both subpaths are added to the builder together.
                        path.moveTo(12.0f, 15.6f)
                        path.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                        path.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
                        path.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
                        path.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        settingsIcon = builder.build()
                        SettingsIcon.cached = settingsIcon
                    }
                    val settingsLabel = Translations.translate("Settings", composer)
                    // Settings takes the alert color while the count is above zero
                    composer.startReplaceGroup(-683244018)
                    // The state's value is read as a Number and compared with zero, so a zero or
                    // negative count gives the fixed color from GraphicsDefaults. The replace
                    // group wraps the branch because only one side consumes ColorSchemes.local,
                    // which keeps the slot layout the same in both cases.
                    val settingsColor = if (((quaternary as State<*>).value as Number).toInt() > 0) {
                        (composer.consume(ColorSchemes.local) as ColorScheme).alert
                    } else {
                        GraphicsDefaults.color(4294940672L)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(2132706074)
                    val settingsChanged = composer.changed(onClose) or composer.changed(navController)
                    var onSettings = composer.rememberedValue()
                    if (settingsChanged || onSettings === empty) {
                        onSettings = MenuItemClick(onClose, navController, 3)
                        composer.updateRememberedValue(onSettings)
                    }
                    composer.end(false)
                    // The badge argument here is the stored flags, which kind 0 takes from
                    // settingsBadge.
                    MenuItems.item(settingsIcon, settingsLabel, flags, settingsColor, 0L, onSettings as Function0<*>, composer, 0, 48)

                    // A null update info and one whose hasUpdate is false both leave hasUpdate
                    // false. The dot below is drawn only when a record is present and reports an
                    // update.
                    val updateInfo = Runtime.collectAsState(UpdateMgr.updateInfo, composer, 8).value as UpdateInfo?
                    val hasUpdate = updateInfo != null && updateInfo.hasUpdate
                    // The counter is remembered with no keys. It starts at 0 once, lasts across
                    // recompositions, and is given only to the version row's click handler.
                    var counter = composer.rememberedValue()
                    if (counter === empty) {
                        counter = Runtime.mutableIntStateOf(0)
                        composer.updateRememberedValue(counter)
                    }
                    val counterState = counter as MutableIntState
                    val versionRowWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // The interaction source reuses the remembered value when one exists; on an
                    // empty slot it calls ComposeHelpers.rememberInteractionSource instead.
                    val remembered = composer.rememberedValue()
                    // The version row's click runs ClickActions built from the launch scope in
                    // quinary, the code 3 and the counter. The row takes padding 16 and 12 after
                    // the click is attached.
                    val versionRowModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.a_2.c(
                            versionRowWidth,
                            (if (remembered === empty) ComposeHelpers.rememberInteractionSource(composer) else remembered) as InteractionSource,
                            null, false, null,
                            ClickActions(quinary as LaunchScope, 3, counterState), 28,
                        ),
                        padding, 12f,
                    )
                    val start = Arrangements.start
                    // The version row is a row node opened with the same steps as the column, and
                    // it is closed by the end(true) after the dot.
                    val versionRowPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.centerVertically, composer, 54)
                    val versionRowKeyHash = composer.compoundKeyHash
                    val versionRowLocals = composer.currentCompositionLocalMap()
                    val versionRowContent = ComposedModifiers.materialize(versionRowModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Runtime.applyToNode(versionRowPolicy, setMeasurePolicy, composer)
                    Runtime.applyToNode(versionRowLocals, setCompositionLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != versionRowKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(versionRowKeyHash, composer, versionRowKeyHash, setCompositeKeyHash)
                    }
                    Runtime.applyToNode(versionRowContent, setModifier, composer)
                    composer.startReplaceGroup(1231882442)
                    composer.end(false)
                    // Version label, followed by a dot when an update is available
                    val version = "${VerMgr.shortVer} (${VerMgr.buildNumber})"
                    val captionStyle = (composer.consume(Typographies.local) as Typography).caption
                    val colorSchemes = ColorSchemes.local
                    Texts.text(
                        version, null, Colors.withAlpha((composer.consume(colorSchemes) as ColorScheme).content, 0.5f), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, captionStyle, composer, 0, 0, 65530,
                    )
                    // The dot sits in its own replace group, so adding or removing it when
                    // hasUpdate flips does not shift the groups after it. It is a 6 spacer
                    // followed by a box of size 8, clipped to a circle and filled with the alert
                    // color.
                    composer.startReplaceGroup(-683240868)
                    if (hasUpdate) {
                        Spacers.spacer(androidx.compose.foundation.layout.c_2.o(modifier, 6f), composer)
                        Boxes.box(
                            androidx.compose.foundation.a_2.a(
                                ClipModifiers.clip(androidx.compose.foundation.layout.c_2.k(modifier, smallGap), Shapes.circle),
                                (composer.consume(colorSchemes) as ColorScheme).alert, GraphicsDefaults.rectangleShape,
                            ),
                            composer, 0,
                        )
                    }
                    composer.end(false)
                    // Closes the version row node; the following spacer belongs to the column
                    // again.
                    composer.end(true)
                    // This spacer takes its modifier from ColumnScope.fillRemaining and sits
                    // between the version row and the footer row.
                    Spacers.spacer(ColumnScope.fillRemaining(modifier), composer)

                    // The footer row spans full width with 16 given for both padding values, and
                    // it holds a single surface.
                    val footerRowModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), padding, padding,
                    )
                    val footerRowPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.top, composer, 6)
                    val footerRowKeyHash = composer.compoundKeyHash
                    val footerRowLocals = composer.currentCompositionLocalMap()
                    val footerRowContent = ComposedModifiers.materialize(footerRowModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Runtime.applyToNode(footerRowPolicy, setMeasurePolicy, composer)
                    Runtime.applyToNode(footerRowLocals, setCompositionLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != footerRowKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(footerRowKeyHash, composer, footerRowKeyHash, setCompositeKeyHash)
                    }
                    Runtime.applyToNode(footerRowContent, setModifier, composer)
                    // The surface uses a rounded shape built from smallGap and Colors.shade at 70
                    // percent alpha.
                    val surfaceShape = Shapes.rounded(smallGap)
                    val surfaceColor = Colors.withAlpha(Colors.shade, 0.7f)
                    composer.startReplaceGroup(2132710123)
                    val onFooter = secondary as Function0<*>
                    val footerChanged = composer.changed(onClose) or composer.changed(onFooter)
                    var onFooterClick = composer.rememberedValue()
                    // The footer handler is keyed on onClose and onFooter rather than
                    // navController, and it bundles both callbacks in ClickActions with code 4.
                    if (footerChanged || onFooterClick === empty) {
                        onFooterClick = ClickActions(onClose, 4, onFooter)
                        composer.updateRememberedValue(onFooterClick)
                    }
                    composer.end(false)
                    Surfaces.surface(
                        androidx.compose.foundation.a_2.d(modifier, false, null, onFooterClick as Function0<*>, 7), surfaceShape, surfaceColor, 0L, 0.0f, 0.0f, null,
                        FooterContent.content, composer, 12583296, 120,
                    )
                    // These two ends close the footer row and then the column opened at the start
                    // of this branch.
                    composer.end(true)
                    composer.end(true)
                }
                return
            }
            1 -> {
                val composer = p1 as Composer
                // Kind 1 ignores p2 and always reports changed flags from updateChangedFlags(9),
                // while the stored flags go through as the last argument.
                val changed = Runtime.updateChangedFlags(9)
                ScanReportFileLabel.content(
                    this.primary as Record,
                    this.secondary as String,
                    this.tertiary as String,
                    this.quaternary as String,
                    this.quinary as String,
                    composer, changed, flags,
                )
                return
            }
            2 -> {
                val composer = p1 as Composer
                // Kind 2 sets bit 0 of the stored flags before updateChangedFlags, so flags 6
                // becomes 7. In the usual composer convention that bit forces the slots to
                // recompose rather than skip.
                SlotLayouts.slots(
                    this.primary as ComposableContent,
                    this.secondary as ComposableContent,
                    this.tertiary as ComposableContent,
                    this.quaternary as ComposableContent,
                    this.quinary as ComposableContent,
                    composer, Runtime.updateChangedFlags(flags or 1),
                )
                return
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, and the constructors only build kind 3
                // for it. The input gets the stored flags as a plain argument and fixed changed
                // flags from updateChangedFlags(49).
                val composer = p1 as Composer
                LabeledInputs.input(
                    this.primary as String,
                    this.secondary as Modifier,
                    this.tertiary as ColorSet,
                    this.quaternary as String,
                    this.flags,
                    this.quinary as Function1<*, *>, composer, Runtime.updateChangedFlags(49),
                )
                return
            }
        }
    }
}
