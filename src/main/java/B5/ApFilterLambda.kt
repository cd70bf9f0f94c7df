/*
 * Closes over one string and uses kind to pick the body. Some kinds compare or slice with the
 * string and return a value. Others write the string into an m1.j_2 argument and return Unit. Any
 * kind above 10 returns a CandidateSnapshot built from 14 and the string.
 */
package B5

import D2.CandidateSnapshot
import app.evbefen.models.Ap
import kotlin.jvm.internal.Lambda
import m1.a
import m1.e

// One-argument lambda bodies over a captured string; [kind] selects the body.
class ApFilterLambda(
    @JvmField val text: String,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The type expected for p1 depends on kind, so a mismatched argument throws ClassCastException
     * at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (kind) {
            // Slices by an inclusive range, so text "abcdef" with 1..3 yields "bcd". A range past
            // the end throws.
            0 -> { val intRange = p1 as IntRange;return text.substring(intRange) }
            // Kinds 1 and 2 are identical: true exactly when the Ap's id equals the text.
            1 -> return (p1 as Ap).id == text
            2 -> return (p1 as Ap).id == text
            3 -> { val progressHolder = p1 as m1.j_2;m1.s_2.d(progressHolder, text);m1.s_2.f(progressHolder, 5);return unit }
            4 -> return (p1 as String) == text
            5 -> { val progressHolder = p1 as m1.j_2;m1.s_2.d(progressHolder, text);return unit }
            6 -> { val progressHolder = p1 as m1.j_2;val properties = m1.s_2.a;val propertyKey = m1.q_2.d;val property = m1.s_2.a[2];propertyKey.a(progressHolder, text);return unit }
            7 -> { val progressHolder = p1 as m1.j_2;m1.s_2.d(progressHolder, text);return unit }
            8 -> { val progressHolder = p1 as m1.j_2;m1.s_2.d(progressHolder, text);m1.s_2.f(progressHolder, 5);return unit }
            // Writes the text through m1.q_2.d as kind 6 does, then writes 0.0f through m1.q_2.n.
            // Kinds 3 and 8 are likewise identical to each other.
            9 -> { val progressHolder = p1 as m1.j_2;val properties = m1.s_2.a;val propertyKey = m1.q_2.d;val properties2 = m1.s_2.a;val property = properties2[2];propertyKey.a(progressHolder, text);val floatKey = m1.q_2.n;val property2 = properties2[9];floatKey.a(progressHolder, 0.0f);return unit }
            10 -> { val progressHolder = p1 as m1.j_2;val properties = m1.s_2.a;progressHolder.e(m1.q_2.D, text);return unit }
            else -> return CandidateSnapshot(14, text)
        }
    }
}
