package composition

import androidx.compose.runtime.Composer

// composition = androidx.compose.runtime.internal under a package name a rewrite gave it.

/** ComposableLambdaKt.rememberComposableLambda(key, true, block) in compiled form (as C0.b_2.b). */
object ComposableLambdas {
    @JvmStatic fun create(key: Int, block: Any, composer: Composer) = C0.b_2.b(key, block, composer)
}
