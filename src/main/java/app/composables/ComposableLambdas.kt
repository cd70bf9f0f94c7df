package app.composables

import androidx.compose.runtime.Composer

// app.composables = androidx.compose.runtime.internal under a package name a rewrite gave it.

/** ComposableLambdaKt: composableLambda (key, true, block), remembered (as C0.b_2.b). */
object ComposableLambdas {
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer) = C0.b_2.b(key, block, composer)
}
