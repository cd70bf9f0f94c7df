/*
 * Casts the first argument to MeasureItem and returns the entry of values at the second argument's
 * index, whatever kind and the third argument are.
 */
package app.layout

import kotlin.jvm.internal.Lambda
import measure.MeasureItem

/** Returns the entry of [values] at the index passed as second argument. */
class IndexLookupLambda(
    val values: IntArray,
    val kind: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(itemValue: Any?, indexValue: Any?, extraValue: Any?): Any? {
        when (kind) {
            0 -> {
                itemValue as MeasureItem
                val index = (indexValue as Number).toInt()
                (extraValue as Number).toInt()
                // An index outside values' bounds throws ArrayIndexOutOfBoundsException, and a
                // non-number index throws ClassCastException.
                return values[index]
            }
            else -> {
                itemValue as MeasureItem
                val index = (indexValue as Number).toInt()
                (extraValue as Number).toInt()
                return values[index]
            }
        }
    }
}
