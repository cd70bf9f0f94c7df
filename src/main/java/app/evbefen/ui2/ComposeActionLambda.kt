/*
 * Holds the arguments of one of four composables and, when invoked with a composer as its first
 * argument, calls the chosen one again by kind, ignoring the second argument. The public
 * constructors fix kind at 0 to 3, and invoke casts content back to the type its constructor took.
 */
package app.evbefen.ui2
import u0.*

import app.evbefen.ui.EntryScreens
import app.evbefen.ui.SettingsScreen
import app.evbefen.ui.StatusLabel
import app.evbefen.ui6.TagScreens
import j2.*

/**
 * Restart lambda that calls a composable again with its captured arguments,
 * selected by [kind].
 */
class ComposeActionLambda private constructor(
    val kind: Int,
    val changed: Int,
    val flag: Boolean,
    val content: Any?,
    val flags: Int
) : (Any?, Any?) -> Unit {

    // Kinds 0 and 3 keep the caller's value in changed and its flags in flags, so invoke derives
    // the passed bits from flags; kinds 1 and 2 keep the changed bits in changed and the defaults
    // in flags, so invoke derives them from changed.
    constructor(value: Int, flag: Boolean, action: IndexedAction, flags: Int) :
        this(3, value, flag, action, flags)

    constructor(navController: j2.E_2, flag: Boolean, changed: Int, defaults: Int) :
        this(2, changed, flag, navController, defaults)

    constructor(list: List<*>, value: Int, flag: Boolean, flags: Int) :
        this(0, value, flag, list, flags)

    constructor(flag: Boolean, content: C0.a_2, changed: Int, defaults: Int) :
        this(1, changed, flag, content, defaults)

    override fun invoke(first: Any?, second: Any?) {
        val composer = first as u0.o_2
        when (kind) {
            0 -> {
                // Bit 0 is set before the call to u0.d_2.X: flags 6 becomes 7, and 7 stays 7.
                val changedFlags = u0.d_2.X(flags or 1)
                EntryScreens.revisionList(content as List<*>, changed, flag, composer, changedFlags)
            }
            1 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                StatusLabel.status(flag, content as C0.a_2, composer, changedFlags, flags)
            }
            2 -> {
                val changedFlags = u0.d_2.X(changed or 1)
                SettingsScreen.settingsCard(content as j2.E_2, flag, composer, changedFlags, flags)
            }
            else -> {
                val changedFlags = u0.d_2.X(flags or 1)
                TagScreens.tagItem(changed, flag, content as IndexedAction, composer, changedFlags)
            }
        }
    }
}
