/*
 * Supplies the inner content of a button, chosen by kind. Kinds 0 to 4 draw a translated text
 * label, or, when enabled is true, a sized r0.C2_2 element in place of the text. Any other kind
 * draws an 8-unit r0.x_2 element, and only when enabled. invoke reads the composer and the change
 * flags from its second and third arguments and ignores the first. Kinds 0 and 2 produce the same
 * output under different composer.R constants.
 */
package screens
import u0.*

import i18n.Translations
import r0.b
import r0.h
import r0.x

/**
 * kind picks the branch inside invoke, and enabled picks between the non-text element and the
 * label. Both are fixed at construction, so showing a different button state needs a new instance.
 */
class ButtonLabelContent(@JvmField val kind: Int, @JvmField val enabled: Boolean) : kotlin.jvm.internal.Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any? {
        // The arguments arrive untyped: o2 must be a u0.o_2 and o3 a Number, otherwise these casts
        // throw.
        val composer = o2 as u0.o_2
        val changed = (o3 as Number).toInt()
        when (kind) {
            0 -> {
                // Worked mask: changed 16 gives 16 & 0x51 = 16, so composer.x() decides whether
                // composer.K() runs instead of drawing. Changed 17 gives 17, which is not 16, so
                // the content is always drawn.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    // Every drawing branch of kinds 0 to 4 opens with composer.R and a constant
                    // unique to that branch, and closes with composer.p(false). The final else
                    // branch calls neither.
                    composer.R(169954849)
                    // Uses modifier size 24 and the x field of composer.k(r0.e0_2.a). Kind 3 reads
                    // field b instead, and kind 1 passes 0L in this slot.
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24), (composer.k(r0.e0_2.a) as r0.c0_2).x, 2, 0L, 0, composer, 390, 24)
                    composer.p(false)
                } else {
                    composer.R(169955086)
                    // The label text goes through Translations.translate with the composer. The
                    // fifteenth argument is field h of composer.k(r0.f4_2.a).
                    r0.X3_2.b(Translations.translate("I Understand, Continue", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(r0.f4_2.a) as r0.e4_2).h, composer, 0, 0, 65534)
                    composer.p(false)
                }
            }
            1 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    composer.R(-412095437)
                    // Unlike the other kinds, this one uses size 16, passes 0L where the others
                    // pass a looked-up value, and ends with 26 instead of 24.
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 16), 0L, 2, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else {
                    composer.R(-412095329)
                    // Passes null where the other labels pass field h, and uses 131070 as the last
                    // argument instead of 65534.
                    r0.X3_2.b(Translations.translate("Save", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.p(false)
                }
            }
            2 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    composer.R(539481776)
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24), (composer.k(r0.e0_2.a) as r0.c0_2).x, 2, 0L, 0, composer, 390, 24)
                    composer.p(false)
                } else {
                    composer.R(539482013)
                    r0.X3_2.b(Translations.translate("I Understand, Continue", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(r0.f4_2.a) as r0.e4_2).h, composer, 0, 0, 65534)
                    composer.p(false)
                }
            }
            3 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    composer.R(-1162862344)
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24), (composer.k(r0.e0_2.a) as r0.c0_2).b, 2, 0L, 0, composer, 390, 24)
                    composer.p(false)
                } else {
                    composer.R(-1162862081)
                    r0.X3_2.b(Translations.translate("Retry", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(r0.f4_2.a) as r0.e4_2).h, composer, 0, 0, 65534)
                    composer.p(false)
                }
            }
            4 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    composer.R(294530674)
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 16), (composer.k(r0.e0_2.a) as r0.c0_2).b, 2, 0L, 0, composer, 390, 24)
                    composer.p(false)
                } else {
                    composer.R(294530961)
                    // n3.g_2.c(13) fills the fourth slot here, together with 3072 and 131062 in
                    // place of the 0 and 65534 used by the other labels.
                    r0.X3_2.b(Translations.translate("Accept", composer), null, 0L, n3.g_2.c(13), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                    composer.p(false)
                }
            }
            else -> {
                // Badge content: a small dot only while enabled
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    r0.x_2.a(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 8), 0L, 0L, null, composer, 6, 14)
                }
            }
        }
        return Unit
    }
}
