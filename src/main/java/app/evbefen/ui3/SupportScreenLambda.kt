/*
 * Runs one of several fixed call sequences against a composer, chosen by an index set at
 * construction, all inside a single two-argument Lambda class. Each call casts its first argument
 * to u0.o_2 and its second to a Number, may return early, and otherwise runs the branch for its
 * index. A branch is either one X3_2.b call on a resolved string, one r0.Y0_2.a call on a value
 * from an a() factory, or a longer composer sequence wrapped around one r0.Y0_2.a call. The
 * companion holds one preset per index from 0 to 29, and index 29 falls to the else branch.
 */
package app.evbefen.ui3
import u0.*

import kotlin.jvm.internal.Lambda
import outline.ComposerOutlines
import r0.X3_2
import t3.C4_2
import t3.N3_2
import t3.O3_2
import t3.c3_2
import t3.l3_2
import t3.t3_2
import t3.v3
import url.StringResources
import r0.a
import r0.w

/**
 * index never changes after construction and is the only instance state invoke reads; every preset
 * passes arity 2 to Lambda, which matches the two parameters of invoke.
 */
class SupportScreenLambda(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // A first argument of another type, or a second that is not a Number, makes these casts
        // throw instead of returning.
        val composer = arg1 as u0.o_2
        // Skip the content when nothing changed and the composer allows skipping
        if (((arg2 as Number).toInt() and 0xb) == 2 && composer.x()) {
            composer.K()
            return Unit
        }
        when (index) {
            0 -> {
                // Every X3_2.b branch passes the same arguments apart from the resolved string,
                // down to the final 131070, so a new label of this kind should copy one of these
                // lines and change only the string.
                X3_2.b(StringResources.resolve("Tags", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            1 -> {
                // Branches 1 and 26 make the identical call, so BackNavigation and BackLabel give
                // the same result.
                r0.Y0_2.a(t3.B2_2.a(), StringResources.resolve("Back", composer), null, 0L, composer, 0, 12)
            }
            2 -> {
                X3_2.b(StringResources.resolve("Tag name", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            3 -> {
                r0.Y0_2.a(O3_2.a(), StringResources.resolve("Move Up", composer), null, 0L, composer, 0, 12)
            }
            4 -> {
                r0.Y0_2.a(N3_2.a(), StringResources.resolve("Move Down", composer), null, 0L, composer, 0, 12)
            }
            5 -> {
                // Unlike the other single-call branches, this one passes N0.u_2.c in place of 0L
                // and ends with 3072, 4 instead of 0, 12.
                r0.Y0_2.a(t3_2.a(), StringResources.resolve("Delete", composer), null, N0.u_2.c, composer, 3072, 4)
            }
            6 -> {
                X3_2.b(StringResources.resolve("Ticket Details", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            7 -> {
                // Branches 7, 15 and 21 make the identical call, so BackIconOnly, ArrowIcon and
                // ReturnIcon can be swapped without changing the output.
                r0.Y0_2.a(t3.B2_2.a(), null, null, 0L, composer, 48, 12)
            }
            8 -> {
                X3_2.b(StringResources.resolve("Write your comment...", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            9 -> {
                X3_2.b(StringResources.resolve("New Feedback", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            10 -> {
                r0.Y0_2.a(l3_2.a(), null, null, 0L, composer, 48, 12)
            }
            11 -> {
                X3_2.b(StringResources.resolve("Title", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            12 -> {
                X3_2.b(StringResources.resolve("Describe your feedback...", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            13 -> {
                X3_2.b(StringResources.resolve("Category", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            14 -> {
                X3_2.b(StringResources.resolve("Feedback", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            15 -> {
                r0.Y0_2.a(t3.B2_2.a(), null, null, 0L, composer, 48, 12)
            }
            16 -> {
                r0.Y0_2.a(t3.N2_2.a(), null, null, 0L, composer, 48, 12)
            }
            17 -> {
                X3_2.b(StringResources.resolve("Trash", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            18 -> {
                // The fourth argument is read from composer.k(r0.e0_2.a) on every call instead of
                // being a fixed 0L, and the last argument becomes 4; branch 23 repeats this exact
                // call.
                r0.Y0_2.a(C4_2.a(), null, null, (composer.k(r0.e0_2.a) as r0.c0_2).w, composer, 48, 4)
            }
            19 -> {
                X3_2.b(StringResources.resolve("Empty Trash", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            20 -> {
                X3_2.b(StringResources.resolve("All items in trash will be permanently deleted. This action cannot be undone.", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            21 -> {
                r0.Y0_2.a(t3.B2_2.a(), null, null, 0L, composer, 48, 12)
            }
            22 -> {
                r0.Y0_2.a(v3.a(), null, null, (composer.k(r0.e0_2.a) as r0.c0_2).w, composer, 48, 4)
            }
            23 -> {
                r0.Y0_2.a(C4_2.a(), null, null, (composer.k(r0.e0_2.a) as r0.c0_2).w, composer, 48, 4)
            }
            24 -> {
                X3_2.b(StringResources.resolve("Delete Permanently", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            25 -> {
                X3_2.b(StringResources.resolve("Delete User", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            26 -> {
                r0.Y0_2.a(t3.B2_2.a(), StringResources.resolve("Back", composer), null, 0L, composer, 0, 12)
            }
            27 -> {
                // Branches 27, 28 and else follow one sequence. 27 and else are identical, so
                // ContentLayout and ContentLayoutDefault match; 28 differs only by taking its
                // first value from c3_2.a() and reading field a instead of w.
                val alignment = G0.b_2.O
                val modifier = G0.m_2.a
                val measurePolicy = b0.o_2.e(alignment, false)
                // keyHash is read from composer.P before composer.U() runs, so the later
                // comparison with composer.G() uses the value from branch entry.
                val keyHash = composer.P
                val handle = composer.m()
                val handle2 = G0.a_2.c(modifier, composer)
                val factory = f1.j_2.b
                // Inline box layout: create or reuse the node, then set its policy, locals and modifier
                composer.U()
                // The O flag selects exactly one of l(factory) or d0(), and the same flag is
                // checked again below to force updateKeyHash.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                // These three u0.d_2.T calls each pair a value with a different f1.j_2 field, in
                // the order f, e, then d after the key-hash step.
                u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                u0.d_2.T(handle, f1.j_2.e, composer)
                val setter = f1.j_2.g
                // updateKeyHash runs when O is set or when G() no longer equals the captured
                // keyHash; otherwise the step is skipped.
                if (composer.O || composer.G() != keyHash) {
                    ComposerOutlines.updateKeyHash(keyHash, composer, keyHash, setter)
                }
                u0.d_2.T(handle2, f1.j_2.d, composer)
                val vectorImageVector = C4_2.a()
                val tint = (composer.k(r0.e0_2.a) as r0.c0_2).w
                // The base modifier G0.m_2.a goes through c_2.k with 40 here, while the same
                // unmodified value went to G0.a_2.c above.
                r0.Y0_2.a(vectorImageVector, null, androidx.compose.foundation.layout.c_2.k(modifier, 40), tint, composer, 432, 0)
                // Every composer call in this branch falls between U() and this p(true); any new
                // calls should stay inside that span.
                composer.p(true)
            }
            28 -> {
                val alignment2 = G0.b_2.O
                val modifier2 = G0.m_2.a
                val measurePolicy2 = b0.o_2.e(alignment2, false)
                val keyHash2 = composer.P
                val handle3 = composer.m()
                val handle4 = G0.a_2.c(modifier2, composer)
                val factory2 = f1.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory2)
                } else {
                    composer.d0()
                }
                u0.d_2.T(measurePolicy2, f1.j_2.f, composer)
                u0.d_2.T(handle3, f1.j_2.e, composer)
                val setter2 = f1.j_2.g
                if (composer.O || composer.G() != keyHash2) {
                    ComposerOutlines.updateKeyHash(keyHash2, composer, keyHash2, setter2)
                }
                u0.d_2.T(handle4, f1.j_2.d, composer)
                val scanInfoResultImageVector = c3_2.a()
                val tint2 = (composer.k(r0.e0_2.a) as r0.c0_2).a
                r0.Y0_2.a(scanInfoResultImageVector, null, androidx.compose.foundation.layout.c_2.k(modifier2, 40), tint2, composer, 432, 0)
                composer.p(true)
            }
            else -> {
                val alignment3 = G0.b_2.O
                val modifier3 = G0.m_2.a
                val measurePolicy3 = b0.o_2.e(alignment3, false)
                val keyHash3 = composer.P
                val handle5 = composer.m()
                val handle6 = G0.a_2.c(modifier3, composer)
                val factory3 = f1.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory3)
                } else {
                    composer.d0()
                }
                u0.d_2.T(measurePolicy3, f1.j_2.f, composer)
                u0.d_2.T(handle5, f1.j_2.e, composer)
                val setter3 = f1.j_2.g
                if (composer.O || composer.G() != keyHash3) {
                    ComposerOutlines.updateKeyHash(keyHash3, composer, keyHash3, setter3)
                }
                u0.d_2.T(handle6, f1.j_2.d, composer)
                val vectorImageVector2 = C4_2.a()
                val tint3 = (composer.k(r0.e0_2.a) as r0.c0_2).w
                r0.Y0_2.a(vectorImageVector2, null, androidx.compose.foundation.layout.c_2.k(modifier3, 40), tint3, composer, 432, 0)
                composer.p(true)
            }
        }
        return Unit
    }

    /**
     * Each preset is created once when the companion loads and carries only its index, so one
     * instance can be shared by many callers; indices 0 to 29 each appear exactly once, and
     * ContentLayoutDefault with 29 is the only preset that reaches the else branch.
     */
    companion object {
        @JvmField val BackIconOnly = SupportScreenLambda(2, 7)
        @JvmField val BackLabel = SupportScreenLambda(2, 26)
        @JvmField val BackNavigation = SupportScreenLambda(2, 1)
        @JvmField val CategoryLabel = SupportScreenLambda(2, 13)
        @JvmField val CommentPlaceholder = SupportScreenLambda(2, 8)
        @JvmField val ContentLayout = SupportScreenLambda(2, 27)
        @JvmField val ContentLayoutAlt = SupportScreenLambda(2, 28)
        @JvmField val ContentLayoutDefault = SupportScreenLambda(2, 29)
        @JvmField val DeletePermanentlyLabel = SupportScreenLambda(2, 24)
        @JvmField val DeleteUserLabel = SupportScreenLambda(2, 25)
        @JvmField val DeleteAction = SupportScreenLambda(2, 5)
        @JvmField val DescribeFeedbackHint = SupportScreenLambda(2, 12)
        @JvmField val EmptyTrashTitle = SupportScreenLambda(2, 19)
        @JvmField val EmptyTrashWarning = SupportScreenLambda(2, 20)
        @JvmField val FeedbackLabel = SupportScreenLambda(2, 14)
        @JvmField val InboxIcon = SupportScreenLambda(2, 16)
        @JvmField val ArrowIcon = SupportScreenLambda(2, 15)
        @JvmField val ListIcon = SupportScreenLambda(2, 10)
        @JvmField val MoveDownIcon = SupportScreenLambda(2, 4)
        @JvmField val MoveUpIcon = SupportScreenLambda(2, 3)
        @JvmField val NewFeedbackTitle = SupportScreenLambda(2, 9)
        @JvmField val ReturnIcon = SupportScreenLambda(2, 21)
        @JvmField val RestoreIcon = SupportScreenLambda(2, 22)
        @JvmField val TagNameLabel = SupportScreenLambda(2, 2)
        @JvmField val TagsTitle = SupportScreenLambda(2, 0)
        @JvmField val TicketDetailsTitle = SupportScreenLambda(2, 6)
        @JvmField val TitleLabel = SupportScreenLambda(2, 11)
        @JvmField val TrashIconTinted = SupportScreenLambda(2, 18)
        @JvmField val TrashIconSmall = SupportScreenLambda(2, 23)
        @JvmField val TrashLabel = SupportScreenLambda(2, 17)
    }
}
