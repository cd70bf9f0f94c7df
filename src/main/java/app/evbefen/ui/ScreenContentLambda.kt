/*
 * Passes a stored label to one of several composable bodies chosen by caseIndex, along with the
 * composer. The label, the original flags and the case are fixed at construction, so every invoke
 * calls the same target with the same label. The changedFlags argument of invoke is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import screens.CheckboxLabel
import screens.LabeledRow
import screens.SectionHeader
import screens.StatusLabel
import screens.TextFields

/**
 * Restarts a composable that takes a [label]; [caseIndex] selects which one and
 * [flags] are the change flags it was first called with.
 */
class ScreenContentLambda(
    val label: String,
    val flags: Int,
    val caseIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // The first argument is ignored.
    constructor(unused: Int, flags: Int, caseIndex: Int, label: String) : this(label, flags, caseIndex)

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // Cases 0 to 4 and the else branch OR the stored flags with 1 and pass the result
                // as the only flags argument. For example, stored flags 6 become 7 before
                // updateChangedFlags.
                val dirty = updateChangedFlags(flags or 1)
                StatusLabel.content(label, composer, dirty)
            }
            1 -> {
                val dirty = updateChangedFlags(flags or 1)
                TextFields.labelContent(label, composer, dirty)
            }
            2 -> {
                val dirty = updateChangedFlags(flags or 1)
                RecoveryScreen.labelContent(label, composer, dirty)
            }
            3 -> {
                val dirty = updateChangedFlags(flags or 1)
                ProgressScreen.labelContent(label, composer, dirty)
            }
            4 -> {
                val dirty = updateChangedFlags(flags or 1)
                CheckboxLabel.content(label, composer, dirty)
            }
            5 -> {
                // Cases 5 and 6 run identical code. Here dirty is built from 1 alone, and the
                // stored flags go to LabeledRow.content as a separate fourth argument.
                val dirty = updateChangedFlags(1)
                LabeledRow.content(label, composer, dirty, flags)
            }
            6 -> {
                val dirty = updateChangedFlags(1)
                LabeledRow.content(label, composer, dirty, flags)
            }
            else -> {
                // Any index outside 0 to 6, negative ones included, lands here and draws
                // SectionHeader.
                val dirty = updateChangedFlags(flags or 1)
                SectionHeader.content(label, composer, dirty)
            }
        }
    }
}
