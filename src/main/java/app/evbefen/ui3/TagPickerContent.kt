/*
 * Supplies two three-argument content lambdas for picking tags, with kind choosing the body. Kind
 * 0 draws a translated Select Question heading above a lazy column whose items come from
 * QuestionItems. Kind 1 draws one clickable chip per tag in the state's list. Both bodies hand the
 * same tags state, selected ids and toggle callback on, to QuestionItems or to each TagToggle, so
 * this class only reads the selection and never changes it itself.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.evbefen.ui3

import app.evbefen.services.Tag
import app.evbefen.ui.QuestionItems
import common.ComposeHelpers
import components.LazyLists
import fonts.FontWeights
import kotlin.jvm.internal.Lambda
import layout.Boxes
import localization.Translations
import material.TagToggle
import material.Texts
import material.Typographies
import material.Typography
import node.NodeSetters
import runtime.Composer
import runtime.Runtime
import runtime.State
import runtime.*
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import widgets.TagChips

/**
 * p1 is never read; p2 is the composer and p3 the changed mask.
 */
class TagPickerContent private constructor(
    @JvmField val kind: Int,
    @JvmField val tags: State<*>,
    @JvmField val selectedIds: List<String>,
    @JvmField val onToggle: Function1<*, *>,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    /**
     * The two public constructors differ only in argument order: (selectedIds, onToggle, tags)
     * builds kind 0 and (tags, selectedIds, onToggle) builds kind 1. Reordering the arguments at a
     * call site therefore switches which body runs.
     */
    constructor(selectedIds: List<String>, onToggle: Function1<*, *>, tags: State<*>) : this(0, tags, selectedIds, onToggle)

    constructor(tags: State<*>, selectedIds: List<String>, onToggle: Function1<*, *>) : this(1, tags, selectedIds, onToggle)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // The 0x51 mask keeps bits 0, 4 and 6, and only a result of exactly 16 allows a
                // skip. For example, p3 = 16 may skip while p3 = 17 always re-runs.
                if ((flags and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val title = Translations.translate("Select Question", composer)
                    val headingStyle = (composer.consume(Typographies.local) as Typography).heading
                    val weight = FontWeights.titleWeight
                    val modifier = EmptyModifier.INSTANCE
                    Texts.text(
                        title, androidx.compose.foundation.layout.b_2.j(modifier, 16f, 8f), 0L, 0L, weight, null, 0L, null, null,
                        0L, 0, false, 0, 0, headingStyle, composer, 196656, 0, 65500,
                    )
                    val listModifier = androidx.compose.foundation.layout.b_2.m(modifier, 0f, 0f, 0f, 32f, 7)
                    // The lazy column gets its items from QuestionItems, built from the same
                    // selected ids, callback and tags state that kind 1 uses.
                    LazyLists.column(
                        6, 254, null, listModifier, null, null, null, null, QuestionItems(selectedIds, onToggle, tags), composer, false,
                    )
                }
                return
            }
            else -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // One selectable chip per tag
                    for (tag in tags.value as List<Tag>) {
                        val id = tag.id
                        // contains scans the whole list, so each pass costs one scan of
                        // selectedIds per tag.
                        val selected = selectedIds.contains(id)
                        val gap = 6f
                        val chipPadding = androidx.compose.foundation.layout.b_2.m(EmptyModifier.INSTANCE, 0f, 0f, gap, gap, 3)
                        // Each chip's click is a TagToggle capturing the callback, the selected
                        // flag, the full id list and the tag, so a toggle acts on the selection as
                        // it stood in this composition.
                        val chipModifier = androidx.compose.foundation.a_2.d(
                            chipPadding, false, null,
                            TagToggle(onToggle, selected, selectedIds, tag), 7,
                        )
                        val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentCompositionLocalMap()
                        val chipContent = ComposedModifiers.materialize(chipModifier, composer)
                        val nodeFactory = NodeSetters.constructor
                        // Each chip is its own box node, opened with the usual create-or-reuse
                        // steps and closed by the end(true) after TagChips.chip.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Runtime.applyToNode(boxPolicy, NodeSetters.setMeasurePolicy, composer)
                        Runtime.applyToNode(locals, NodeSetters.setCompositionLocals, composer)
                        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            ComposeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
                        }
                        Runtime.applyToNode(chipContent, NodeSetters.setModifier, composer)
                        TagChips.chip(0, 4, tag, composer, selected, false)
                        composer.end(true)
                    }
                }
                return
            }
        }
    }
}
