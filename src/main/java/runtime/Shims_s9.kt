package runtime

/** Unit.INSTANCE, as the compiled-form lambdas read the Unit they return. */
val kotlin.Unit.INSTANCE: kotlin.Unit get() = this
