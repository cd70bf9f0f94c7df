package app.functions

import androidx.compose.runtime.Composer

// app.functions = the kotlin.jvm.functions interfaces under a package name a rewrite gave them.

/** Function3 of a composable slot with a receiver scope (scope, composer, changed flags). */
typealias ComposableContentFunction = Function3<Any, Composer, Int, Unit>

/** Function2, the shape of a composable lambda (composer, changed flags). */
typealias ComposeLambda2 = Function2<Any?, Any?, Unit>

/** Function0 of a click callback. */
typealias NoArgFunction = Function0<Unit>

/** Function1 of a text predicate. */
typealias OneArgFunction = Function1<String, Boolean>
