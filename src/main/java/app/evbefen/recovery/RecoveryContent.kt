/*
 * Packs eight bodies, each taking three arguments, into one Function3 class: composable screens,
 * modifier builders, a measure step and a slider thumb. The kind integer fixed at construction
 * chooses which body invoke runs. The four typed constructors set kinds 3, 4, 6 and 7 and map
 * their arguments onto the shared entry, enabled and onSave fields. Kinds 0, 1, 2 and 5 can only
 * be built through the general constructor. Each body casts entry and onSave to the types it
 * needs, so a kind paired with the wrong field types fails with a cast exception when invoked, not
 * when constructed. Composable bodies read the composer from the second argument and change flags
 * from the third, while measureLayout reads a measure scope, a measurable and packed constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.evbefen.recovery
import u0.*

import A.Outlines
import A.PathBuilder
import A1.Constraints
import A1.LayoutDirection
import A2.NavigatorLambda
import A2.StateAction
import E1.PlaceableAction
import F4.ConstraintHelpers
import G0.Alignment
import G0.ComposedModifiers
import G0.ModifierCompanion
import I2.Strings
import N0.Color
import N0.Shapes
import N0.SolidColor
import T0.ImageVector
import T0.ImageVectorBuilder
import T0.VectorDefaults
import W.Indication
import W.IndicationNodeFactory
import X.ChoiceScope
import X.Choices
import Y.DefaultScrollableState
import Y.Orientation
import Y.ScrollableState
import Z0.ScrollDeltaLambda
import a0.InteractionSource
import a0.MutableInteractionSource
import androidx.compose.foundation.FoundationModifiers
import app.evbefen.recovery.IndicationJoins as IndicationKt
import app.evbefen.recovery.ScrollableJoins as ScrollableKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.layout.Paddings as PaddingKt
import app.layout.Sizes as SizeKt
import app.evbefen.recovery.DrawJoins as DrawModifierKt
import app.layout.Arrangement
import app.layout.Boxes
import app.layout.ColumnScope
import app.layout.Columns
import app.layout.LayoutOutlines
import app.layout.PaddingValues
import app.layout.Rows
import app.layout.Spacers
import d1.MeasureScope
import d1.Measurable
import f1.ComposeUiNode
import g1.CompositionLocals
import h0.RoundedShapes
import app.evbefen.ui5.TextFieldScrollableState
import app.evbefen.ui5.TextFieldScrollerPosition
import j2.Navigator
import kotlin.jvm.internal.Lambda
import r0.ColorScheme
import r0.ColorSchemeKt
import r0.ComponentSizes
import r0.IconKt
import r0.MaterialComponents
import r0.SliderColors
import r0.SliderDefaults
import r0.TextFieldColors
import r0.TextFieldDefaults
import r0.TextFieldLayout
import r0.TextKt
import r0.Typography
import r0.TypographyKt
import app.evbefen.screens.ComposeOutlines
import s0.IndicatorLine
import app.evbefen.ui6.ClipModifiers
import app.evbefen.ui6.FocusInteraction
import androidx.compose.ui.text.font.FontWeight
import t3.CancelIcon
import t3.CloudIcon
import t3.ConfiguredIcon
import t3.TrailingIcon
import u0.ComposeUtils
import u0.Composer
import u0.ComposerImpl
import u0.IntState
import u0.MutableState
import app.brush.TextAlign
import j2.*
import runtime.end
import runtime.currentCompositionLocalMap
import A1.copy
import A1.getMinWidth
import A1.getMaxWidth

/**
 * Several three-argument lambda bodies in one class; [kind] selects which body runs.
 */
class RecoveryContent : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the body run by invoke. Values 0 to 6 each pick one body, and any other value, 7
     * included, falls through to indicatorLineModifier.
     */
    val kind: Int
    /**
     * First captured input, typed per kind: a MutableState for 0, a nullable version String for 1,
     * a nullable String passed to clickable for 2, a TextLambda for 3, a TextFieldScrollerPosition
     * for 4, an IntState width for 5, a MutableInteractionSource for 6 and an InteractionSource
     * for 7.
     */
    val entry: Any?
    val enabled: Boolean
    /**
     * Second captured input, typed per kind: a Navigator for 0, the detail String for 1, a click
     * callback for 2 and 3, a nullable MutableInteractionSource for 4, an IntState height for 5,
     * SliderColors for 6 and TextFieldColors for 7.
     */
    val onSave: Any?

    constructor(label: TextLambda, enabled: Boolean, onClick: () -> Any?) : super(3) {
        // Kind 3 renders an option: the label lambda goes in entry and onClick goes in onSave,
        // where renderLabelContent casts it back to a callback.
        kind = 3
        entry = label
        this.enabled = enabled
        onSave = onClick
    }

    /**
     * Kind 7 builds the indicator line modifier: the interaction source is watched for focus, and
     * colors is handed to the border stroke animation.
     */
    constructor(interactionSource: InteractionSource, enabled: Boolean, colors: TextFieldColors) : super(3) {
        kind = 7
        entry = interactionSource
        this.enabled = enabled
        onSave = colors
    }

    /**
     * Kind 6 draws the slider thumb. The parameter order puts colors before enabled, unlike the
     * other constructors, but the fields end up in the same slots.
     */
    constructor(interactionSource: MutableInteractionSource, colors: SliderColors, enabled: Boolean) : super(3) {
        kind = 6
        entry = interactionSource
        onSave = colors
        this.enabled = enabled
    }

    /**
     * Kind 4 builds the scrollable modifier: the scroller position goes in entry, and the optional
     * interaction source goes in onSave for the scrollable call.
     */
    constructor(position: TextFieldScrollerPosition, enabled: Boolean, interactionSource: MutableInteractionSource?) : super(3) {
        kind = 4
        entry = position
        this.enabled = enabled
        onSave = interactionSource
    }

    /**
     * The only way to create kinds 0, 1, 2 and 5. The caller must supply entry and onSave of the
     * types that kind's body casts to, because nothing is checked here.
     */
    constructor(enabled: Boolean, entry: Any?, onSave: Any?, kind: Int) : super(3) {
        this.kind = kind
        this.enabled = enabled
        this.entry = entry
        this.onSave = onSave
    }

    /**
     * Passes all three arguments through unchanged. Composable bodies return Unit, the two
     * modifier builders and the indicator line return a Modifier, and measureLayout returns the
     * result of scope.layout.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> renderSetupContent(p1, p2, p3)
        1 -> renderCardContent(p1, p2, p3)
        2 -> clickableModifier(p1, p2, p3)
        3 -> renderLabelContent(p1, p2, p3)
        4 -> scrollableModifier(p1, p2, p3)
        5 -> measureLayout(p1, p2, p3)
        6 -> renderThumb(p1, p2, p3)
        else -> indicatorLineModifier(p1, p2, p3)
    }

    // Scaffold content of the recovery setup screen.
    private fun renderSetupContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as ComposerImpl
        val changed = (p3 as Number).toInt()
        // If the caller's flags leave the padding bits unset, the padding is compared with the
        // previous composition and the result is recorded as changed (4) or unchanged (2) before
        // the skip test.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed
        // The body is skipped only when the flags report no change and the composer permits
        // skipping. Otherwise every node below is emitted again.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Fills the whole available size, applies the scaffold's padding values inside it,
            // then adds more symmetric padding built from 42f.
            val columnModifier = PaddingKt.paddingSymmetricDefault(
                PaddingKt.padding(SizeKt.FillWholeMaxSize, paddingValues), 42f, 0f, 2
            )
            // Emits a node in the usual order: measure policy, key hash, local map and
            // materialized modifier are all read before startReusableNode. The node is then
            // created on first insertion or reused on recomposition.
            val columnPolicy = Columns.measurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = ComposedModifiers.materialize(columnModifier, composer)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            ComposeUtils.set(columnPolicy, setMeasurePolicy, composer)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            ComposeUtils.set(columnLocals, setLocals, composer)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // Writes the key hash only on insertion or when the remembered hash differs, so an
            // unchanged node gets no extra update.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                Outlines.applyCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            ComposeUtils.set(columnMaterialized, setModifier, composer)
            // This weighted spacer and the one before the bottom button share the column's free
            // space equally, which centres the content between them vertically.
            Spacers.Spacer(ColumnScope.fillWeight(ModifierCompanion.INSTANCE), composer)
            val description = Strings.translate(
                "Setting a recovery method is vital to avoid losing access to your account.", composer
            )
            val localTypography = TypographyKt.LocalTypography
            val descriptionStyle = (composer.consume(localTypography) as Typography).titleMedium
            val descriptionWeight = FontWeight.W300
            val localColorScheme = ColorSchemeKt.LocalColorScheme
            val descriptionColor = (composer.consume(localColorScheme) as ColorScheme).onSurface
            TextKt.Text(
                description,
                PaddingKt.paddingDefault(SizeKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1f), 0f, 0f, 0f, 30f, 7),
                descriptionColor, 0L, descriptionWeight, null, 0L, null, TextAlign(3), 0L, 0, false,
                0, 0, descriptionStyle, composer, 196656, 0, 64984
            )
            // Builds the cloud vector once and stores it in CloudIcon.cached so later compositions
            // reuse it. A null cache means it has not been built yet.
            var cloud: ImageVector? = CloudIcon.cached
            if (cloud == null) {
                val builder = ImageVectorBuilder("Filled.Cloud", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                val fillType = VectorDefaults.DefaultFillType
                val fill = SolidColor(Color.Black)
                val path = LayoutOutlines.startPath(19.35f, 10.04f)
                path.curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                path.curveTo(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
                path.curveTo(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                path.curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                path.horizontalLineToRelative(13.0f)
                path.curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                path.curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                path.close()
                ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
                cloud = builder.build()
                CloudIcon.cached = cloud
            }
            val navigator: Navigator
            // The option's label text depends on enabled. NavigatorAction gets the navigator and
            // the enabled flag, and the also block keeps the same navigator for the bottom button.
            RecoveryOption.show(
                cloud,
                if (enabled) ComposeOutlines.groupedString(composer, -465110232, "Security Questions", composer, false)
                else ComposeOutlines.groupedString(composer, -465110203, "Set Up Security Answers", composer, false),
                NavigatorAction(onSave as Navigator, enabled, 0).also { navigator = onSave },
                composer, 0
            )
            // Full-width row for the status line, with top padding from 14f.
            val rowModifier = PaddingKt.paddingDefault(
                SizeKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1f), 0f, 14f, 0f, 0f, 13
            )
            val rowPolicy = Rows.measurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materialize(rowModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.set(rowPolicy, setMeasurePolicy, composer)
            ComposeUtils.set(rowLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                Outlines.applyCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
            }
            ComposeUtils.set(rowMaterialized, setModifier, composer)
            // When enabled, the status icon comes from ConfiguredIcon. Otherwise a cancel vector
            // is built on first use and cached in CancelIcon.cached, the same way as the cloud.
            var statusIcon: ImageVector?
            if (enabled) {
                statusIcon = ConfiguredIcon.get()
            } else {
                statusIcon = CancelIcon.cached
                if (statusIcon == null) {
                    val builder = ImageVectorBuilder("Filled.Cancel", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.DefaultFillType
                    val fill = SolidColor(Color.Black)
                    val path = LayoutOutlines.startPath(12.0f, 2.0f)
                    path.curveTo(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.47f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.47f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.53f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(17.0f, 15.59f)
                    path.lineTo(15.59f, 17.0f)
                    path.lineTo(12.0f, 13.41f)
                    path.lineTo(8.41f, 17.0f)
                    path.lineTo(7.0f, 15.59f)
                    path.lineTo(10.59f, 12.0f)
                    path.lineTo(7.0f, 8.41f)
                    path.lineTo(8.41f, 7.0f)
                    path.lineTo(12.0f, 10.59f)
                    path.lineTo(15.59f, 7.0f)
                    path.lineTo(17.0f, 8.41f)
                    path.lineTo(13.41f, 12.0f)
                    path.lineTo(17.0f, 15.59f)
                    path.close()
                    ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
                    statusIcon = builder.build()
                    CancelIcon.cached = statusIcon
                }
            }
            // Each branch opens a replace group under its own key and reads a different colour
            // from the scheme. The single end(false) below closes whichever group was opened.
            val tint: androidx.compose.ui.graphics.Color
            if (enabled) {
                composer.startReplaceGroup(910979287)
                tint = (composer.consume(localColorScheme) as ColorScheme).primary
            } else {
                composer.startReplaceGroup(910979326)
                tint = (composer.consume(localColorScheme) as ColorScheme).onSurfaceVariant
            }
            composer.end(false)
            // Status icon at size 15 with no content description, tinted primary when enabled and
            // onSurfaceVariant otherwise.
            IconKt.Icon(statusIcon, null, SizeKt.size(ModifierCompanion.INSTANCE, 15f), tint, composer, 432, 0)
            // The value 8 sets both the spacer width next to the icon and the top padding of the
            // first button.
            val gap = 8f
            Spacers.Spacer(SizeKt.width(ModifierCompanion.INSTANCE, gap), composer)
            val status = if (enabled) ComposeOutlines.groupedString(composer, 910979530, "Security Questions", composer, false)
            else ComposeOutlines.groupedString(composer, 910979559, "Security questions not set up for this account", composer, false)
            val statusStyle = (composer.consume(localTypography) as Typography).bodySmall
            TextKt.Text(
                status, null, (composer.consume(localColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null,
                0L, null, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 65530
            )
            // Closes the status row node, so the following emissions go back into the column.
            composer.end(true)
            // Remembers a StateAction over the MutableState held in entry. It is rebuilt only when
            // that state object changes, so the button keeps the same callback across
            // recompositions.
            composer.startReplaceGroup(-488312836)
            val state = entry as MutableState
            val stateChanged = composer.changed(state)
            var action = composer.rememberedValue()
            if (stateChanged || action === Composer.Empty) {
                action = StateAction(state, 7)
                composer.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.end(false)
            val centered = Alignment.CenterHorizontally
            // Primary button, centred horizontally in the column and padded by the shared gap
            // above.
            MaterialComponents.button(
                onClick,
                PaddingKt.paddingDefault(HorizontalAlignElement(centered), 0f, gap, 0f, 0f, 13),
                false, null, null, null, ButtonLabels.primary, composer, 805306368, 508
            )
            Spacers.Spacer(ColumnScope.fillWeight(ModifierCompanion.INSTANCE), composer)
            // Bottom button: it follows the second weighted spacer, has bottom padding from 18f
            // and calls NavigatorLambda on the same navigator.
            MaterialComponents.button(
                NavigatorLambda(navigator, 6),
                PaddingKt.paddingDefault(HorizontalAlignElement(centered), 0f, 0f, 0f, 18f, 7),
                false, null, null, null, ButtonLabels.secondary, composer, 805306368, 508
            )
            // Closes the outer column node opened at the start of this body.
            composer.end(true)
        }
        return Unit
    }

    // Card content showing one version entry.
    private fun renderCardContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as ComposerImpl
        val changed = (p3 as Number).toInt()
        // Skips the whole card when the flags report no change and the composer permits skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer row: full width, 16 padding on every side, children centred vertically and
            // packed from the start.
            val rowModifier = PaddingKt.paddingAll(SizeKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1f), 16f)
            val verticalAlignment = Alignment.CenterVertically
            val horizontalArrangement = Arrangement.Start
            val rowPolicy = Rows.measurePolicy(horizontalArrangement, verticalAlignment, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materialize(rowModifier, composer)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            ComposeUtils.set(rowPolicy, setMeasurePolicy, composer)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            ComposeUtils.set(rowLocals, setLocals, composer)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                Outlines.applyCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            ComposeUtils.set(rowMaterialized, setModifier, composer)
            // The badge is a 40-by-40 box clipped to a circle. Its background is painted after the
            // clip, so the colour fills only the circle.
            val badgeShape = ClipModifiers.clip(SizeKt.size(ModifierCompanion.INSTANCE, 40f), RoundedShapes.Circle)
            val badgeColor: androidx.compose.ui.graphics.Color
            // When enabled, the badge background is the primary colour at 15 percent alpha.
            // Otherwise it is the plain surfaceVariant colour. Each branch opens and closes its
            // own replace group.
            if (enabled) {
                composer.startReplaceGroup(1261756064)
                badgeColor = Color.withAlpha(
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary, 0.15f
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(1261756167)
                badgeColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surfaceVariant
                composer.end(false)
            }
            val badgeModifier = FoundationModifiers.background(badgeShape, badgeColor, Shapes.Rectangle)
            val boxPolicy = Boxes.measurePolicy(Alignment.Center, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap()
            val boxMaterialized = ComposedModifiers.materialize(badgeModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.set(boxPolicy, setMeasurePolicy, composer)
            ComposeUtils.set(boxLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                Outlines.applyCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
            }
            ComposeUtils.set(boxMaterialized, setModifier, composer)
            // entry is read as a nullable String and used both in the badge text and in the title
            // format.
            val version = entry as String?
            val badgeText = "v" + version
            val badgeStyle = MaterialComponents.typography(composer).labelMedium
            val badgeTextColor: androidx.compose.ui.graphics.Color
            // The badge text colour follows enabled: primary for the current version,
            // onSurfaceVariant for the others.
            if (enabled) {
                composer.startReplaceGroup(-1620325272)
                badgeTextColor = MaterialComponents.colorScheme(composer).primary
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1620325189)
                badgeTextColor = MaterialComponents.colorScheme(composer).onSurfaceVariant
                composer.end(false)
            }
            val strongWeight = FontWeight.W700
            TextKt.Text(
                badgeText, null, badgeTextColor, 0L, strongWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                badgeStyle, composer, 196608, 0, 65498
            )
            composer.end(true)
            Spacers.Spacer(SizeKt.width(ModifierCompanion.INSTANCE, 12f), composer)
            // The weight is the constant 1.0f, so this check always passes and the clamp to
            // Float.MAX_VALUE keeps 1.0f. The column therefore takes the row width left after the
            // badge, the 12-wide spacer and the trailing icon.
            if (!(1.0f > 0.0)) {
                val message = LayoutOutlines.concat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            val element = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            val columnPolicy = Columns.measurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = ComposedModifiers.materialize(element, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.set(columnPolicy, setMeasurePolicy, composer)
            ComposeUtils.set(columnLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                Outlines.applyCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            ComposeUtils.set(columnMaterialized, setModifier, composer)
            // Inner title row with the same start arrangement and vertical centring as the outer
            // row, holding the version title and the optional tag.
            val titlePolicy = Rows.measurePolicy(horizontalArrangement, verticalAlignment, composer, 48)
            val titleHash = composer.compoundKeyHash
            val titleLocals = composer.currentCompositionLocalMap()
            val titleMaterialized = ComposedModifiers.materialize(ModifierCompanion.INSTANCE, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.set(titlePolicy, setMeasurePolicy, composer)
            ComposeUtils.set(titleLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != titleHash) {
                Outlines.applyCompositeKeyHash(titleHash, composer, titleHash, setKeyHash)
            }
            ComposeUtils.set(titleMaterialized, setModifier, composer)
            // Formats the translated pattern with the version, so an entry of "2.1" produces the
            // title Version 2.1 after translation.
            val title = Strings.translateFormat("Version %s", arrayOf<Any?>(version), composer)
            val titleStyle = MaterialComponents.typography(composer).bodyLarge
            val titleWeight = FontWeight.W500
            TextKt.Text(
                title, null, MaterialComponents.colorScheme(composer).onSurface, 0L, titleWeight, null, 0L, null,
                null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65498
            )
            // The Current tag is emitted only when enabled. It sits in its own replace group, so
            // toggling enabled does not disturb the slots of the detail text that follows.
            composer.startReplaceGroup(-1620324599)
            if (enabled) {
                val current = ComposeOutlines.spacedString(ModifierCompanion.INSTANCE, 8f, composer, "Current", composer)
                val currentStyle = MaterialComponents.typography(composer).labelSmall
                TextKt.Text(
                    current, null, MaterialComponents.colorScheme(composer).primary, 0L, strongWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, currentStyle, composer, 196608, 0, 65498
                )
            }
            // Closes the Current group, then the title row node.
            composer.end(false)
            composer.end(true)
            Spacers.Spacer(SizeKt.height(ModifierCompanion.INSTANCE, 2f), composer)
            val detailStyle = MaterialComponents.typography(composer).bodySmall
            val detailColor = MaterialComponents.colorScheme(composer).onSurfaceVariant
            // onSave is cast to a non-null String here, so kind 1 must always supply detail text
            // or the cast throws.
            TextKt.Text(
                onSave as String, null, detailColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, detailStyle,
                composer, 0, 0, 65530
            )
            // Closes the weighted column, so the trailing icon becomes the outer row's last child.
            composer.end(true)
            // Trailing icon with no description, tinted onSurfaceVariant at half alpha.
            IconKt.Icon(
                TrailingIcon.get(), null, null,
                Color.withAlpha(MaterialComponents.colorScheme(composer).onSurfaceVariant, 0.5f), composer, 48, 4
            )
            // Closes the outer row node.
            composer.end(true)
        }
        return Unit
    }

    // Clickable modifier that remembers its own interaction source unless the indication is a node factory.
    private fun clickableModifier(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as ComposerImpl
        // Every path below ends the outer replaceable group before returning the modifier.
        composer.startReplaceableGroup(-756081143)
        val indication = composer.consume(IndicationKt.LocalIndication) as Indication
        val interactionSource: MutableInteractionSource?
        if (indication is IndicationNodeFactory) {
            composer.startReplaceableGroup(617140216)
            composer.end(false)
            interactionSource = null
        } else {
            composer.startReplaceableGroup(617248189)
            // The remembered source is reused on recomposition. rememberInteractionSource is
            // called only while the slot is still empty.
            val remembered = composer.rememberedValue()
            interactionSource = (if (remembered === Composer.Empty) Outlines.rememberInteractionSource(composer)
            else remembered) as MutableInteractionSource
            composer.end(false)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = onSave as () -> Unit
        // Builds the clickable modifier from the captured enabled flag, the nullable String in
        // entry and the onSave callback, on top of an empty Modifier.
        val modifier = FoundationModifiers.clickable(
            ModifierCompanion.INSTANCE, interactionSource, indication, enabled, entry as String?, null, onClick
        )
        composer.end(false)
        return modifier
    }

    // Option whose label comes from a composable text lambda.
    private fun renderLabelContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as ChoiceScope
        val composer = p2 as ComposerImpl
        var changed = (p3 as Number).toInt()
        // If the caller left the scope's flag bits unset, they are filled from a comparison with
        // the previous scope, either changed (4) or unchanged (2).
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Skips only when the scope is unchanged and the composer permits skipping.
        if ((changed and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Runs the label lambda inside this composition, then requires a non-blank result. A
            // label made only of spaces throws IllegalStateException before any option is emitted.
            val label = (entry as TextLambda).invoke(composer, 0) as String
            if (label.isBlank()) {
                throw IllegalStateException("Label must not be blank")
            }
            @Suppress("UNCHECKED_CAST")
            Choices.option(label, enabled, scope, onSave as () -> Unit, composer, (changed shl 6) and 0x380)
        }
        return Unit
    }

    // Scrollable modifier for a text field's scroller position.
    private fun scrollableModifier(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as ComposerImpl
        composer.startReplaceableGroup(805428266)
        // rtl is 1 only when the layout direction is right-to-left.
        val rtl = if (composer.consume(CompositionLocals.LocalLayoutDirection) === LayoutDirection.Rtl) 1 else 0
        val position = entry as TextFieldScrollerPosition
        // The direction is reversed for vertical fields and for any field in a left-to-right
        // layout. Only a horizontal field in a right-to-left layout scrolls unreversed.
        val reverseDirection = position.orientation.value as Orientation == Orientation.Vertical || rtl == 0
        val positionChanged = composer.changed(position)
        var onDelta = composer.rememberedValue()
        // Rebuilds the delta lambda only when the scroller position object changes.
        if (positionChanged || onDelta === Composer.Empty) {
            onDelta = ScrollDeltaLambda(17, position)
            composer.updateRememberedValue(onDelta)
        }
        // Puts the latest delta lambda in a state, so the scrollable state created once below
        // always calls the current lambda without being recreated.
        val deltaState = ComposeUtils.rememberUpdatedState(onDelta as Function1<*, *>, composer)
        var remembered = composer.rememberedValue()
        // The default scrollable state is made on first composition only. Its StateLambda reads
        // the delta through deltaState.
        if (remembered === Composer.Empty) {
            val consumeDelta = StateLambda(deltaState, 8)
            val defaultState = DefaultScrollableState(consumeDelta)
            composer.updateRememberedValue(defaultState)
            remembered = defaultState
        }
        val baseState = remembered as ScrollableState
        // Uses a non-short-circuit or, so both change checks run on every pass and the composer's
        // slot order stays fixed. The wrapper is rebuilt when either input changes.
        val statesChanged = composer.changed(baseState) or composer.changed(position)
        var wrapped = composer.rememberedValue()
        if (statesChanged || wrapped === Composer.Empty) {
            wrapped = TextFieldScrollableState(baseState, position)
            composer.updateRememberedValue(wrapped)
        }
        val scrollableState = wrapped as TextFieldScrollableState
        // Scrolling is on only when the flag is set and the position's maximum is non-zero, so a
        // field whose maximum is 0 cannot scroll. onSave may be null here.
        val modifier = ScrollableKt.scrollable(
            ModifierCompanion.INSTANCE, scrollableState, position.orientation.value as Orientation, null,
            enabled && position.maximum.floatValue != 0.0f, reverseDirection, null, onSave as MutableInteractionSource?
        )
        composer.end(false)
        return modifier
    }

    // Measures the content with its width and height limited by the two captured sizes.
    private fun measureLayout(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as MeasureScope
        val measurable = p2 as Measurable
        // The packed constraints value is unwrapped once and reused for both limits and the copy
        // below.
        val constraints = (p3 as Constraints).value
        val defaultSize = ComponentSizes.DEFAULT
        // The captured width and height are each passed through the matching constraint helper
        // together with the incoming constraints before use.
        val width = ConstraintHelpers.constrainWidth((entry as IntState).intValue, constraints)
        val height = ConstraintHelpers.constrainHeight((onSave as IntState).intValue, constraints)
        // When enabled, the constrained width becomes both the minimum and the maximum, so a width
        // of 120 gives 120 to 120. When disabled, the incoming width range is kept. Height always
        // runs from 0 up to the constrained height.
        val placeable = measurable.measure(
            Constraints.copy(
                constraints,
                if (enabled) width else Constraints.getMinWidth(constraints),
                if (!enabled) Constraints.getMaxWidth(constraints) else width,
                0, height, 4
            )
        )
        // The layout takes exactly the measured child's size, and PlaceableAction places the
        // child.
        val placeableWidth = placeable.width
        val placeableHeight = placeable.height
        val placement = PlaceableAction(placeable, 13)
        return scope.layout(placeableWidth, placeableHeight, emptyMap(), placement)
    }

    // Slider thumb.
    private fun renderThumb(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as ComposerImpl
        // Draws the default slider thumb with the captured source, colours and enabled flag. p1
        // and p3 are not read.
        val defaults = SliderDefaults.INSTANCE
        val colors = onSave as SliderColors
        defaults.thumb(entry as MutableInteractionSource, null, colors, enabled, 0L, composer, 196608)
        return Unit
    }

    // Indicator line drawn under a text field, thicker while focused.
    private fun indicatorLineModifier(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as ComposerImpl
        composer.startReplaceableGroup(-891038934)
        // Collects the focus state from the interaction source during composition, so a change in
        // focus recomposes this modifier.
        val focused = FocusInteraction.collectIsFocusedAsState(entry as InteractionSource, composer, 0).value as Boolean
        val colors = onSave as TextFieldColors
        val focusedThickness = TextFieldDefaults.FocusedIndicatorThickness
        val unfocusedThickness = TextFieldDefaults.UnfocusedIndicatorThickness
        // Animates the border stroke between the focused and unfocused indicator thicknesses
        // according to enabled, focus and colours. The second argument is passed as false.
        val stroke = IndicatorLine.animateBorderStrokeAsState(
            enabled, false, focused, colors, focusedThickness, unfocusedThickness, composer, 0
        )
        val layoutDefault = TextFieldLayout.DEFAULT
        // Hands the stroke state object, not its current value, to the lambda passed to
        // drawWithContent.
        val modifier = DrawModifierKt.drawWithContent(ModifierCompanion.INSTANCE, StateLambda(stroke, 14))
        // Closes the replaceable group opened at the start before returning the modifier.
        composer.end(false)
        return modifier
    }
}
