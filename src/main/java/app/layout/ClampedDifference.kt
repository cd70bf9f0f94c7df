/*
 * Derives each width and height, constrained or not, as a's value minus b's and clamps it at zero.
 * Two instances are equal when both sources are equal, and toString shows the subtraction.
 */
package app.layout

import app.motion.Constraints
import app.motion.Sample
import kotlin.math.max

/** Measure source whose values are those of [a] minus those of [b], never below zero. */
class ClampedDifference(
    val a: MeasureSource,
    val b: MeasureSource,
) : MeasureSource {
    /**
     * For example, 40 minus 55 gives -15, which is reported as 0.
     */
    override fun width(s: Sample, c: Constraints) =
        max(0, a.width(s, c) - b.width(s, c))

    override fun width(s: Sample) =
        max(0, a.width(s) - b.width(s))

    override fun height(s: Sample, c: Constraints) =
        max(0, a.height(s, c) - b.height(s, c))

    override fun height(s: Sample) =
        max(0, a.height(s) - b.height(s))

    override fun equals(other: Any?) =
        other is ClampedDifference && other.a == a && other.b == b

    override fun hashCode() =
        a.hashCode() * 31 + b.hashCode()

    override fun toString() =
        "($a - $b)"
}
