package composables

import androidx.compose.runtime.internal.composableLambdaInstance

// composables = androidx.compose.runtime.internal under a package name a rewrite gave it.

/**
 * A composable lambda (the runtime's ComposableLambdaImpl, which is internal), as C0.a_2: a class,
 * so that the Java ComposableSingletons holders can construct it; parameters (block, tracked, key).
 */
class ComposableLambda(block: Any, tracked: Boolean, key: Int) :
    androidx.compose.runtime.internal.ComposableLambda by composableLambdaInstance(key, tracked, block)
