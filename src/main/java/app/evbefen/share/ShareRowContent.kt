/*
 * Provides three-argument content lambdas for share-screen buttons and list headers. The first
 * argument is ignored, and the composer and change mask decide whether to call composer.K() or
 * emit content. ButtonContent emits a 16f-modified V2_2 icon, RejectContent emits a label, and the
 * two header lambdas emit styled labels.
 */
package app.evbefen.share
import u0.*

import G0.m_2
import app.layout.n0
import c0.c_2
import n3.g_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.e0_2
import r0.e4_2
import r0.f4_2
import t3.V2_2
import u0.o_2
import url.StringResources
import r0.n
import r0.s

/**
 * Content lambdas for the share screen's outlined buttons and list headers.
 * None of them captures state; each skips its content when the composer reports no change.
 */
object ShareRowContent {

    val ButtonContent: (n0, o_2, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            Y0_2.a(V2_2.a(), null, androidx.compose.foundation.layout.c_2.k(m_2.a, 16f), 0L, composer, 432, 8)
        }
    }

    val RejectContent: (n0, o_2, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            // Passes g_2.c(13) in the fourth slot where the other labels pass 0L, and a nonzero
            // flag after the composer.
            X3_2.b(
                StringResources.composeString("Reject", composer),
                null, 0L, g_2.c(13), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 3072, 0, 131062,
            )
        }
    }

    val RecentContent: (c_2, o_2, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val text = StringResources.composeString("Recent", composer)
            // The style comes from composer.k(f4_2.a) cast to e4_2 (field n), and the third
            // argument from c0_2's field s. RecipientsContent repeats this with only the text
            // changed.
            val style = (composer.k(f4_2.a) as e4_2).n
            X3_2.b(
                text, null, (composer.k(e0_2.a) as c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                composer, 0, 0, 65530,
            )
        }
    }

    val RecipientsContent: (c_2, o_2, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val text = StringResources.composeString("Recipients", composer)
            val style = (composer.k(f4_2.a) as e4_2).n
            X3_2.b(
                text, null, (composer.k(e0_2.a) as c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                composer, 0, 0, 65530,
            )
        }
    }
}
