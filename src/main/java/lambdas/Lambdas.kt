package lambdas

import androidx.compose.runtime.Composer

// lambdas = androidx.compose.runtime.internal under a package name a rewrite gave it.

/** A composable lambda as compiled-form code invokes it: (composer, changed). */
typealias ComposableBlock = Function2<Composer, Int, Unit>

/** ComposableLambdaKt: composableLambda and rememberComposableLambda, both (key, true, block) (as C0.b_2.b). */
object ComposeLambdaKt {
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer) = C0.b_2.b(key, block, composer)
}
