/*
 * Holds ready-made lambdas that each take a composer and a change mask, and either call
 * composer.K() or emit one piece of share-screen content. Text labels pass an English string and
 * the composer through StringResources.composeString and hand the result to X3_2.b. Icons hand an
 * image from an a() call to Y0_2.a. None of the lambdas captures outer state, so the same
 * instances can be reused on every call.
 */
package app.evbefen.share
import u0.*

import G0.m_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.e0_2
import app.font.k_2
import t3.B2_2
import t3.Z3_2
import t3.f3_2
import t3.l3_2
import u0.o_2
import url.StringResources
import r0.w

/**
 * Static label and icon content lambdas for the share screen.
 * Each skips its content when the composer reports no change.
 */
object PermissionLabelContent {

    val ShareLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            // Unlike the other labels, this passes k_2.Q in the fifth slot and a nonzero flag
            // after the composer.
            X3_2.b(
                StringResources.composeString("Share", composer),
                null, 0L, 0L, k_2.Q, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 196608, 0, 131038,
            )
        }
    }

    val ReadOnlyLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            X3_2.b(
                StringResources.composeString("Read Only", composer),
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 131070,
            )
        }
    }

    val ReadOnlyIcon: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            // Emits an icon with a 16f modifier built from m_2.a; DefaultIcon below makes exactly
            // the same call.
            Y0_2.a(f3_2.a(), null, androidx.compose.foundation.layout.c_2.k(m_2.a, 16f), 0L, composer, 432, 8)
        }
    }

    val ReadWriteLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            X3_2.b(
                StringResources.composeString("Read & Write", composer),
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 131070,
            )
        }
    }

    val ShareIcon: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            // Passes null where the 16f icons pass a modifier, with 48 and 12 as the trailing
            // arguments; SafeIdIcon uses the same shape.
            Y0_2.a(B2_2.a(), null, null, 0L, composer, 48, 12)
        }
    }

    val SafeIdLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            X3_2.b(
                StringResources.composeString("Safe ID", composer),
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 131070,
            )
        }
    }

    val RecipientLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            X3_2.b(
                StringResources.composeString("Enter recipient's Safe ID", composer),
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 131070,
            )
        }
    }

    val SafeIdIcon: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            Y0_2.a(Z3_2.a(), null, null, 0L, composer, 48, 12)
        }
    }

    val RecipientIconLabel: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            // This is the only icon whose fourth argument is read through composer.k(e0_2.a), cast
            // to c0_2 (field w), instead of 0L, and whose last argument is 0.
            Y0_2.a(
                l3_2.a(), null, androidx.compose.foundation.layout.c_2.k(m_2.a, 16f),
                (composer.k(e0_2.a) as c0_2).w, composer, 432, 0,
            )
        }
    }

    val DefaultIcon: (o_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            Y0_2.a(f3_2.a(), null, androidx.compose.foundation.layout.c_2.k(m_2.a, 16f), 0L, composer, 432, 8)
        }
    }
}
