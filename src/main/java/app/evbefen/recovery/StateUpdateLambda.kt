/*
 * Implements a one-argument function whose behaviour is picked by the id given at construction.
 * Most ids cast the argument to an expected type and store it in targetState. Other ids read
 * targetState as a list, a callback or a border stroke and act on the argument with it. Only ids 1
 * and 8 return a real value; all other ids return Unit.
 */
package app.evbefen.recovery

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.evbefen.state.KeyPair
import app.evbefen.ui.ItemKeyLambda
import app.evbefen.ui3.ActionRunnable
import app.evbefen.ui3.ListItemRenderer
import app.evbefen.ui3.TagRowLambda
import app.evbefen.ui3.BackupScreen

class StateUpdateLambda(
    val targetState: MutableState<Any?>,
    val id: Int
) : (Any?) -> Any? {
    /**
     * A mismatch between the id and the argument's type throws a ClassCastException. An id above
     * 19 falls to the final String branch.
     */
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (id) {
            0 -> {
                val it = p1 as String
                targetState.value = it
            }
            1 -> {
                // The argument is ignored here. A new ActionRunnable wrapping targetState is
                // returned on every call.
                return ActionRunnable(
                    0,
                    targetState
                )
            }

            2 -> {
                val it = p1 as String
                val dateFormat = BackupScreen.DATE_FORMAT
                targetState.value = it
            }

            3 -> {
                val it = p1 as String
                targetState.value = it
            }

            4 -> {
                val it = p1 as Boolean
                targetState.value = it
            }

            5 -> {
                val it = p1 as LazyListScope
                // The list is read from targetState on each call, so the item count follows the
                // current list. Each row is drawn by TagRowLambda, which also receives
                // targetState.
                val ruleFilters = targetState.value as List<*>
                it.items(
                    count = ruleFilters.size, 
                    key = ItemKeyLambda(14, ruleFilters), 
                    contentType = ItemKeyLambda(15, ruleFilters), 
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        TagRowLambda(
                            ruleFilters,
                            targetState,
                            1
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            6 -> {
                val it = p1 as Boolean
                targetState.value = it
            }

            7 -> {
                val it = p1 as LazyListScope
                val ruleFilters2 = targetState.value as List<*>
                // No key is supplied, so the lazy list identifies these items by position rather
                // than by a stable key.
                it.items(
                    count = ruleFilters2.size, 
                    contentType = ItemKeyLambda(26, ruleFilters2), 
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        ListItemRenderer(
                            2,
                            ruleFilters2
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            8 -> {
                val it = p1 as Float
                val floatSupplier = targetState.value as (Float) -> Float
                // This is the only branch besides id 1 that returns something other than Unit. It
                // returns the stored function's result for the given float.
                return floatSupplier(it)
            }

            9 -> {
                val it = p1 as Configuration
                // Storing a copy means later changes to the passed Configuration do not alter the
                // stored value.
                targetState.value = Configuration(it)
            }

            10 -> {
                val it = p1 as KeyPair
                // useSecond picks which half of the pair is stored, for example second when it is
                // true.
                targetState.value = if (it.useSecond) it.second else it.first
            }

            11 -> {
                val it = p1 as List<*>
                targetState.value = it
            }

            12 -> {
                val it = p1 as Offset
                val function1 = targetState.value as (Offset) -> Unit
                // The offset is forwarded to the callback held in targetState, and nothing is
                // stored.
                function1(it)
            }

            13 -> {
                // No cast is made, so any value, including null, is stored.
                targetState.value = p1
            }

            14 -> {
                // Draws the content, then a bottom border line with the stroke's width and brush
                val it = p1 as ContentDrawScope
                it.drawContent()
                val border = targetState.value as BorderStroke
                val strokeWidth = with(it) { border.width.toPx() }
                // The line is centred half a stroke above the bottom edge so it lies fully inside
                // the bounds. For example, a height of 100px and a 4px stroke give lineY = 98,
                // covering 96 to 100.
                val lineY = it.size.height - strokeWidth / 2
                it.drawLine(border.brush, Offset(0f, lineY), Offset(it.size.width, lineY), strokeWidth)
            }

            15,
            16,
            17,
            18,
            19 -> {
                // Ids 15 to 19 share this Boolean store.
                val it = p1 as Boolean
                targetState.value = it
            }

            else -> {
                // A null or non-String argument throws here.
                val it = p1 as String
                targetState.value = it
            }
        }
        return Unit
    }
}
