/*
 * Acts as a two-argument composable lambda whose body is picked by kind. Some kinds draw a
 * numbered security-question label with X3_2.b, others pass index or 1 to a screen's Content, and
 * kind 9 returns a localized clipboard action label. p1 is cast to the composer and p2 to a Number
 * in every branch, and any kind not matched falls to ProcessingContent.
 */
package app.evbefen.recovery
import u0.*

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.evbefen.ui3.BackupScreen
import app.evbefen.ui3.EmptyFeedback
import app.evbefen.ui3.VaultScreens
import app.evbefen.ui6.DeletionScreens
import app.evbefen.ui6.EmptyDevicesState
import app.evbefen.ui6.EmptyPluginsState
import app.evbefen.ui6.NoRevisionsContent
import app.evbefen.ui6.ProcessingContent
import r0.X3_2
import u0.d_2
import u0.o_2
import url.StringResources

/**
 * Composable lambdas sharing one class; [kind] selects the body and [index] is the
 * number shown in a label or the flags passed on to the called composable.
 */
class SecurityQuestionComposables(
    private val index: Int,
    private val kind: Int,
) : Function2<Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        0 -> {
            val composer = p1 as o_2
            // p2 is masked with 11, so 6 gives 2 and 0 gives 0. The text is drawn unless the
            // masked value is 2 and composer.x() returns true, in which case composer.K() is
            // called instead.
            val changed = (p2 as Number).toInt() and 11
            if (changed != 2 || !composer.x()) {
                // The label number is index plus one here, so index 0 shows "1. Security answer".
                X3_2.b(StringResources.localizeFormat("%d. Security answer", arrayOf<Any>(index + 1), composer),
                    null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.K()
            }
            Unit
        }
        1 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            // index or 1 sets the lowest bit, so index 0 and 1 both pass 1 and index 2 passes 3.
            DeletionScreens.Content(d_2.X(index or 1), composer)
            Unit
        }
        2 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            BackupScreen.Content(d_2.X(index or 1), composer)
            Unit
        }
        3 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            EmptyDevicesState.Content(d_2.X(index or 1), composer)
            Unit
        }
        4 -> {
            val composer = p1 as o_2
            val changed = (p2 as Number).toInt() and 11
            if (changed != 2 || !composer.x()) {
                // Unlike kind 0, kinds 4 and 5 show index itself, so index 1 shows "1.".
                X3_2.b(StringResources.localizeFormat("%d. Choose a security question, or type your own.",
                    arrayOf<Any>(index), composer),
                    null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.K()
            }
            Unit
        }
        5 -> {
            val composer = p1 as o_2
            val changed = (p2 as Number).toInt() and 11
            if (changed != 2 || !composer.x()) {
                X3_2.b(StringResources.localizeFormat("%d. Security answer", arrayOf<Any>(index), composer),
                    null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.K()
            }
            Unit
        }
        6 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            EmptyFeedback.Content(d_2.X(index or 1), composer)
            Unit
        }
        7 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            VaultScreens.Content(d_2.X(index or 1), composer)
            Unit
        }
        8 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            EmptyPluginsState.Content(d_2.X(index or 1), composer)
            Unit
        }
        9 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            // Resolve the system label of the clipboard action selected by index.
            composer.Q(-1451087197)
            val action = index
            // Action 0 and any value above 4 throw NullPointerException; values 1 to 4 map to the
            // platform cut, copy, paste and select-all strings.
            if (action == 0) {
                throw NullPointerException()
            }
            composer.k(LocalConfiguration)
            val resources: Resources = (composer.k(LocalContext) as Context).resources
            val plural = when (action) {
                1 -> {
                    android.R.string.cut
                }
                2 -> {
                    android.R.string.copy
                }
                3 -> {
                    android.R.string.paste
                }
                4 -> {
                    android.R.string.selectAll
                }
                else -> throw NullPointerException()
            }
            // This kind returns the resolved string rather than Unit, and the lookup sits between
            // the composer.Q call and composer.p(false).
            val value = resources.getString(plural)
            composer.p(false)
            value
        }
        10 -> {
            val composer = p1 as o_2
            (p2 as Number).toInt()
            NoRevisionsContent.Content(d_2.X(index or 1), composer)
            Unit
        }
        else -> {
            // Any kind not matched above, including 11, renders ProcessingContent with index or 1.
            val composer = p1 as o_2
            (p2 as Number).toInt()
            ProcessingContent.Content(d_2.X(index or 1), composer)
            Unit
        }
    }

}
