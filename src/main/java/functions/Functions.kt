package functions

// Readable names a rewrite gave the kotlin.jvm.functions interfaces, joined to them.

/** Function2, the shape of a composable lambda (composer, changed flags). */
typealias BinaryThunk = Function2<Any?, Any?, Any?>

/** Function2, the shape of a composable lambda (composer, changed flags). */
typealias ComposeLambda2 = Function2<Any?, Any?, Any?>

/** Function0 of an on-click or on-back callback. */
typealias BackAction = Function0<Unit>

/** Function1. */
typealias OneArgFunction = Function1<Any?, Any?>
