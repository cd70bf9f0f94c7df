@file:Suppress("UNCHECKED_CAST")

package r0

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

// App lambdas R8 merged into this package (the bottom bar's tab icon, an editor's save label).


/**
 * App lambda z0_2 (kind 2): a bottom-bar tab's icon, filled while selected; the devices tab
 * carries the number of unlocked accounts ([count], an Int state) as a badge when it is above 0.
 */
class z0_2(private val tab: app.evbefen.tabs.Tab, private val count: androidx.compose.runtime.State<*>, private val selected: Boolean, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        check(kind == 2) { "r0.z0_2 has no body $kind" }
        (composer as Composer).bridge {
            val unlocked = count.value as Int
            if (tab === app.evbefen.tabs.DevicesTab && unlocked > 0) {
                androidx.compose.material3.BadgedBox(badge = { androidx.compose.material3.Badge { Text(unlocked.toString()) } }) {
                    app.evbefen.navigation.TabIcon(tab, selected)
                }
            } else {
                app.evbefen.navigation.TabIcon(tab, selected)
            }
        }
        return Unit
    }
}

/**
 * App lambda y0_2: kind 6 is the note editor's top-bar save button content, the "Save" label; kind 2
 * the recovery banner dialog's dismiss button ("Later"), which hides the dialog ([state] set to false).
 */
class y0_2(private val state: androidx.compose.runtime.MutableState<*>, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?>, Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 6) { "r0.y0_2 has no body $kind" }
        (composer as Composer).bridge { Text(url.StringResources.localized("Save")) }
        return Unit
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Kind 6 is an IconButton's content, which is called without a scope.
        if (kind == 6) return invoke(null, composer, changed)
        check(kind == 2) { "r0.y0_2 has no body $kind" }
        (composer as Composer).bridge {
            androidx.compose.material3.TextButton(onClick = { (state as androidx.compose.runtime.MutableState<Any?>).value = false }) {
                Text(url.StringResources.localized("Later"))
            }
        }
        return Unit
    }
}

/**
 * App lambda d1_2: the recovery banner dialog's confirm button ("Verify Now"): hides the dialog
 * ([showDialog] set to false) and runs the banner's [onClick].
 */
class d1_2(private val onClick: Function0<*>, private val showDialog: androidx.compose.runtime.MutableState<*>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).bridge {
            androidx.compose.material3.TextButton(onClick = {
                (showDialog as androidx.compose.runtime.MutableState<Any?>).value = false
                onClick()
            }) { Text(url.StringResources.localized("Verify Now")) }
        }
        return Unit
    }
}
