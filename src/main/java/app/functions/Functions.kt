package app.functions

import androidx.compose.runtime.Composer

// Readable names a rewrite gave the kotlin.jvm.functions interfaces, joined to them with the
// argument and result types their implementations declare.

/** Function0 of a callback. */
typealias NoArgFunction = Function0<Unit>

/** Function1 of a string predicate. */
typealias OneArgFunction = Function1<String, Boolean>

/** Function2 of a composable lambda body (composer, changed flags). */
typealias ComposeLambda2 = Function2<Any?, Any?, Unit>

/** Function3 of a composable content lambda with a scope (scope, composer, changed flags). */
typealias ComposableContentFunction = Function3<Any, Composer, Int, Unit>
