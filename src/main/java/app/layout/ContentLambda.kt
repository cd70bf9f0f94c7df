/*
 * A two-argument composable lambda whose work is chosen by kind, with the public constructors
 * filling the generic slots. Kind 0 unpacks the slots and hands them to SpanLayout.content. Kind 1
 * builds a row node around a weighted text field. When the text is non-empty and count is
 * positive, the row also gets a one-based position counter and two icon buttons that run the third
 * and fourth slots. The caller passes the composer first and the changed flags second. Every node
 * and group opened in kind 1 must be closed before it returns.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import actions.ActionLambda
import androidx.compose.foundation.layout.LayoutWeightElement
import common.ComposeHelpers
import focus.FocusController
import graphics.Colors
import input.InputActions
import input.InputOptions
import kotlin.jvm.internal.Lambda
import lambdas.ComposableBlock
import lambdas.ComposableBlocks
import material.Buttons
import material.FieldColors
import material.FieldDefaults
import material.Palette
import material.Palettes
import material.TextContentLambda
import material.TextFields
import material.Texts
import nodes.KeySetter
import nodes.NodeFactory
import nodes.NodeOps
import parts.Snippets
import runtime.ComposeContext
import runtime.ComposeOps
import runtime.LocalKey
import runtime.ScopeMap
import runtime.*
import shapes.CornerShape
import shapes.Shapes
import text.TextAppearance
import text.derive
import ui.AlignmentRule
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import ui.UiModifier
import units.Units

/**
 * Kind 0 composes the span layout content; kind 1 composes a text field row with
 * a position counter and two buttons.
 */
class ContentLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val count: Int,
    val position: Int,
    val fourth: Any?,
    val fifth: Any?,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Fills the slots for kind 0. The first slot is the modifier, the second and fourth are the
     * main and cross spacing, the third is the alignment and the fifth is the content.
     */
    constructor(
        modifier: UiModifier,
        spacing: SpacingRule,
        alignment: SpanAlignment,
        count: Int,
        position: Int,
        crossSpacing: SpacingRule,
        content: ComposableBlock,
        unused: Int,
    ) : this(0, modifier, spacing, alignment, count, position, crossSpacing, content)

    /**
     * Fills the slots for kind 1. The first slot is the text and the second the change callback.
     * The third and fourth are the two button callbacks, and the fifth is the focus controller
     * used by the input action.
     */
    constructor(
        text: String,
        onTextChange: (String) -> Unit,
        count: Int,
        position: Int,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        focus: FocusController,
    ) : this(1, text, onTextChange, onFirst, count, position, onSecond, focus)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerValue as ComposeContext
                (changedValue as Number).toInt()
                // The flags passed on come from ComposeOps.changedFlags on a constant, not from
                // changedValue.
                val flags = ComposeOps.changedFlags(1572871)
                val content = fifth as ComposableBlock
                SpanLayout.content(
                    first as UiModifier, second as SpacingRule, third as SpanAlignment, count, position,
                    fourth as SpacingRule, content, composer, flags
                )
                return Unit
            }
            else -> {
                val composer = composerValue as ComposeContext
                // Masking with 0xb keeps three flag bits. For example, changed 6 gives 6 and 0xb =
                // 2, so the row is skipped if the composer can skip. Changed 3 gives 3, so the row
                // is composed.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skip()
                } else {
                    val empty = EmptyModifier.instance
                    val f = 1.0f
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(empty, 1.0f)
                    val gap = 12f
                    val padded = androidx.compose.foundation.layout.b_2.j(fullWidth, 16f, gap)
                    val alignment: AlignmentRule = Alignments.rowAlignment
                    val rule: SpacingRule = SpacingRules.defaultRule
                    // The gap of 12 serves twice: as the second padding argument and as the fixed
                    // spacing between row children.
                    val policy: RowPolicy = RowPolicies.create(FixedSpacing(gap), alignment, composer, 54)
                    val key = composer.compoundKey
                    val locals: ScopeMap = composer.currentLocals()
                    val modifier = Modifiers.resolve(padded, composer)
                    val factory: NodeFactory = NodeOps.factory
                    // The node is opened, then created or reused, and then policy, locals, key and
                    // modifier are written to it. All of this must stay between startNode and the
                    // final endGroup(true).
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeOps.set(policy, NodeOps.setPolicy, composer)
                    ComposeOps.set(locals, NodeOps.setLocals, composer)
                    val setKey: KeySetter = NodeOps.setKey
                    // The key is written only on insert or when the remembered value differs, so
                    // recomposing with the same key leaves the node as it is.
                    if (composer.inserting || composer.rememberedValue() != key) {
                        ComposeHelpers.updateKey(key, composer, key, setKey)
                    }
                    ComposeOps.set(modifier, NodeOps.setModifier, composer)
                    if (!(1.0f > 0.0)) {
                        val s = concatFloat("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(s.toString())
                    }
                    // A weight of 1 with fill set lets the field take the row width left over by
                    // the counter and buttons.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else f, true)
                    val shape: CornerShape = Shapes.rounded(10)
                    val options = InputOptions(0, 116)
                    // The input action is an ActionLambda of kind 1 bound to the focus controller
                    // from the fifth slot.
                    val actions = InputActions(47, ActionLambda(fifth as FocusController, 1))
                    // Derives from the current local text style, passing a text size of 14.
                    val style = TextAppearance.derive(
                        composer.consume(Texts.localStyle) as TextAppearance, 0L, Units.textSize(14), null, null, null,
                        0L, 0L, null, 16777213
                    )
                    val defaults: FieldDefaults = FieldDefaults.instance
                    val paletteKey: LocalKey = Palettes.local
                    // Of the colour arguments, only the palette accent and the palette border at
                    // half alpha come from the theme; the rest are zero or null.
                    val colors: FieldColors = FieldDefaults.colors(
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, (composer.consume(paletteKey) as Palette).accent,
                        Colors.withAlpha((composer.consume(paletteKey) as Palette).border, 0.5f), 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        composer, 3072, 2147477503, 4095
                    )
                    val label: ComposableBlock = Snippets.label
                    val placeholder: ComposableBlock = Snippets.placeholder
                    val text = first as String
                    val onTextChange = second as (String) -> Unit
                    // The trailing slot wraps a TextContentLambda holding the current text and the
                    // change callback.
                    val trailing = ComposableBlocks.create(-1439808123, TextContentLambda(text, 13, onTextChange), composer)
                    TextFields.field(
                        text, onTextChange, element, false, false, style, null, label, placeholder, trailing, null, false,
                        null, options, actions, true, 0, 0, shape, colors, composer, 918552576, 12582912, 1866840
                    )
                    // The counter and buttons sit in their own group, closed with endGroup(false),
                    // before the row node is closed with endGroup(true).
                    composer.startGroup(-1505413603)
                    if (text.length > 0) {
                        val total = count
                        if (total > 0) {
                            // Position is shown one-based: position 2 with count 5 displays "3/5".
                            val counter = "${position + 1}/$total"
                            val fontSize = Units.textSize(14)
                            Texts.text(
                                counter, null, (composer.consume(paletteKey) as Palette).muted, fontSize, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058
                            )
                            // With a count of exactly 1, both buttons are shown but disabled.
                            val firstEnabled = total > 1
                            val buttonSize = 32f
                            val firstModifier = androidx.compose.foundation.layout.c_2.k(empty, buttonSize)
                            val firstIcon: ComposableBlock = Snippets.firstButtonIcon
                            // The first button runs the third slot and the second button runs the
                            // fourth slot. Each button gets a modifier built from the 32 size.
                            Buttons.iconButton(third as () -> Unit, firstModifier, firstEnabled, null, firstIcon, composer, 196656, 24)
                            val secondEnabled = total > 1
                            val secondModifier = androidx.compose.foundation.layout.c_2.k(empty, buttonSize)
                            val secondIcon: ComposableBlock = Snippets.secondButtonIcon
                            Buttons.iconButton(fourth as () -> Unit, secondModifier, secondEnabled, null, secondIcon, composer, 196656, 24)
                        }
                    }
                    composer.endGroup(false)
                    composer.endGroup(true)
                }
                return Unit
            }
        }
    }
}
