/*
 * Two-argument composable callback with two modes that reuse four untyped slots. Kind 1 forwards a
 * plugin, two sets and two callbacks to PluginSection. Kind 0 builds a NoteScreenLambda from
 * strings, a controller, preferences and a state holder, and shows it through r0.e2_2.a only when
 * flag is true. Each constructor fixes the kind and the slot order, so the casts in invoke depend
 * on it.
 */
package app.evbefen.navigation
import u0.*

import android.content.SharedPreferences
import app.evbefen.models.Plugin
import kotlin.jvm.internal.Lambda
import plugins.PluginSection
import app.evbefen.ui.NoteScreenLambda
import j2.*

// kind 0 shows the note sheet when the flag is set; any other kind renders a plugin section.
class PluginScreenLambda private constructor(
    val kind: Int,
    val list: List<*>,
    val flag: Boolean,
    val subject: Any,
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
) : Lambda<Unit>(2), Function2<u0.o_2, Int, Unit> {

    // Kind 1 slot order: subject holds the plugin, first and second the two sets, third and fourth
    // the two callbacks.
    constructor(
        plugin: Plugin,
        list: List<*>,
        flag: Boolean,
        set: Set<*>,
        otherSet: Set<*>,
        callback: (Any?) -> Unit,
        otherCallback: (Any?) -> Unit,
        flags: Int,
    ) : this(1, list, flag, plugin, set, otherSet, callback, otherCallback)

    // Kind 0 slot order: subject is str, first is str2, second is navController, third is
    // sharedPreferences and fourth is mutableState. invoke casts them back in that order.
    constructor(
        flag: Boolean,
        list: List<*>,
        str: String,
        str2: String,
        navController: j2.E_2,
        sharedPreferences: SharedPreferences,
        mutableState: u0.V_2<*>,
    ) : this(0, list, flag, str, str2, navController, sharedPreferences, mutableState)

    override fun invoke(composer: u0.o_2, changed: Int) {
        if (kind != 0) {
            val i = u0.d_2.X(36937)
            PluginSection(
                subject as Plugin,
                list,
                flag,
                first as Set<*>,
                second as Set<*>,
                third as (Any?) -> Unit,
                fourth as (Any?) -> Unit,
                composer,
                i
            )
        } else if ((changed and 11) == 2 && composer.x()) {
            // Reached only in kind 0, which skips when changed and 11 equals 2 and composer.x() is
            // true. For example, changed 6 gives 0110 and 1011 = 0010 = 2. The plugin branch runs
            // without this check.
            composer.K()
        } else if (flag) {
            // With flag false and no skip, this branch emits nothing.
            val preferences = third as SharedPreferences
            val mutableState = fourth as u0.V_2<*>
            val str = subject as String
            val str2 = first as String
            val navController = second as j2.E_2
            r0.e2_2.a(
                null, 0L, 0L, 0.0F, null,
                C0.b_2.b(-1394567096, NoteScreenLambda(list, str, str2, navController, preferences, mutableState), composer),
                composer, 196608
            )
        }
    }
}
