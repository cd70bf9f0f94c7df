// Joins the obfuscated names of androidx.compose.runtime.internal (package C0) to Compose 1.7.6.
// a_2 is ComposableLambdaImpl in both generations; b_2 is ComposableLambdaKt in generation A (the
// generation-B constructor calls C0.b_2(...) are written C0.a_2(...)); c_2 is ComposableLambdaKt in
// generation B.
package C0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda (the runtime's ComposableLambdaImpl, which is internal): a class, so that the
 * Java ComposableSingletons holders can construct it. R8 put the constructor's parameters in the
 * order (block, tracked, key).
 */
class a_2 internal constructor(@JvmField val lambda: ComposableLambda) : ComposableLambda by lambda {
    // A block that is already a composable lambda (a Kotlin slot such as KeyRecoveryContent's) is kept:
    // wrapped again, the runtime's cast of it to the caller's arity fails.
    constructor(block: Any, tracked: Boolean, key: Int) : this(block as? ComposableLambda ?: composableLambdaInstance(key, tracked, block))

    /** invoke(p1, p2, composer, changed) under its generation-A name. */
    fun e(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? = lambda.invoke(p1, p2, c, changed)

    /** invoke(p1, p2, composer, changed) under its generation-B names. */
    fun c(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? = lambda.invoke(p1, p2, c, changed)

    fun g(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? = lambda.invoke(p1, p2, c, changed)
}

/** ComposableLambdaKt (generation A). */
object b_2 {
    /**
     * rememberComposableLambda(key, true, block): the lambda kept at this place of the
     * composition, updated to the current block.
     */
    @JvmStatic
    fun b(key: Int, block: Any, composer: Composer): a_2 = kept(composableLambda(composer, key, true, block), composer)

    /** The a_2 of [lambda], remembered next to it so that it stays the same object while lambda does. */
    private fun kept(lambda: ComposableLambda, composer: Composer): a_2 {
        val kept = composer.rememberedValue()
        if (kept is a_2 && kept.lambda === lambda) return kept
        return a_2(lambda).also { composer.updateRememberedValue(it) }
    }
}

/** ComposableLambdaKt (generation B). */
object c_2 {
    /** rememberComposableLambda(key, true, block), as b_2.b. */
    @JvmStatic
    fun b(key: Int, block: Any, composer: Composer): a_2 = b_2.b(key, block, composer)
}
