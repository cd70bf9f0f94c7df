package app.evbefen.navigation
import u0.*

import kotlin.jvm.internal.Lambda

/**
 * Two-argument composable callback that ignores changed and calls MainScreen with u0.d_2.X(1) and
 * the composer.
 */
class PreviewLambda : Lambda<Unit>, Function2<u0.o_2, Int, Unit> {

    constructor(i: kotlin.Int) : super(i) {
    }

    override fun invoke(composer: u0.o_2, changed: Int) {
        MainScreen(u0.d_2.X(1), composer);
    }
}
