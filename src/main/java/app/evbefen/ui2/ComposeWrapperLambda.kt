/*
 * Stores the arguments for one of seven composables and calls the chosen one again when invoked
 * with a composer; the second argument is ignored. Each public constructor maps its parameters
 * onto the shared text, content, extra and changed fields, whose meaning differs by kind, and
 * invoke casts them back from the same slots. Except for kind 5, the passed bits are derived from
 * changed with bit 0 set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.evbefen.ui2
import u0.*

import app.evbefen.detail.DetailItem
import app.evbefen.ui.DetailScreens
import app.evbefen.fields.TextFieldMeta
import app.evbefen.handlers.DetailHandler
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.ui.EntryScreens
import java.io.Serializable

/**
 * Restart lambda that calls a composable again with its captured arguments,
 * selected by [kind].
 */
class ComposeWrapperLambda private constructor(
    val kind: Int,
    val changed: Int,
    val text: Any?,
    val flag: Boolean,
    val content: Any?,
    val extra: Any?
) : (Any?, Any?) -> Unit {

    /**
     * Kind 5 stores width in changed, so invoke passes it as the first argument to
     * editableTextField and derives the bits from the constant 1 instead of from changed.
     */
    constructor(
        width: Int,
        text: String,
        flag: Boolean,
        onChange: (String) -> Unit,
        state: u0.m0_2,
        changedFlags: Int
    ) : this(5, width, text, flag, onChange, state)

    /**
     * Kind 6 keeps the icon in content and the second text in extra, the slots that the else
     * branch reads.
     */
    constructor(icon: T0.f_2, text: String, secondText: String, flag: Boolean, changed: Int) :
        this(6, changed, text, flag, icon, secondText)

    /**
     * The caller chooses the kind. Invoke casts content to String for kind 1 and to DetailItem for
     * kind 2, so the Serializable passed must match the kind or the cast throws
     * ClassCastException.
     */
    constructor(
        text: String,
        content: Serializable,
        flag: Boolean,
        action: () -> Unit,
        changed: Int,
        kind: Int
    ) : this(kind, changed, text, flag, content, action)

    constructor(text: String, flag: Boolean, content: X.a_2, action: () -> Unit, changed: Int) :
        this(3, changed, text, flag, content, action)

    constructor(list: List<*>, flag: Boolean, text: String, handler: ListHandler, changed: Int) :
        this(0, changed, text, flag, list, handler)

    /**
     * Kind 4 keeps the modifier in the text slot, and invoke casts it back to G0.p_2.
     */
    constructor(flag: Boolean, content: n1.a_2, modifier: G0.p_2, extra: r0.Q_2, changed: Int) :
        this(4, changed, modifier, flag, content, extra)

    override fun invoke(first: Any?, second: Any?) {
        val composer = first as u0.o_2
        when (kind) {
            0 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                EntryScreens.revisionDropdown(content as List<*>, flag, text as String, extra as ListHandler, composer, changedFlags)
            }
            1 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                EntryScreens.RevisionRow(text as String, content as String, flag, extra as () -> Unit, composer, changedFlags)
            }
            2 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                DetailScreens.actionCard(text as String, content as DetailItem, flag, extra as DetailHandler, composer, changedFlags)
            }
            3 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                X.m_2.b(text as String, flag, content as X.a_2, extra as () -> Unit, composer, changedFlags)
            }
            4 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                r0.T_2.b(flag, content as n1.a_2, text as G0.p_2, extra as r0.Q_2, composer, changedFlags)
            }
            5 -> {
                val changedFlags = u0.d_2.X(1)
                TextFieldMeta.editableTextField(changed, text as String, flag, content as (String) -> Unit, extra as u0.m0_2, composer, changedFlags)
            }
            else -> {
                val changedFlags = u0.d_2.X(changed or 1)
                ComposeComponents.iconLabelRow(content as T0.f_2, text as String, extra as String, flag, composer, changedFlags)
            }
        }
    }
}
