package runtime

/** Unit.INSTANCE, as the compiled-form lambdas read the Unit they return. */
val kotlin.Unit.INSTANCE: kotlin.Unit get() = this

/** The theme's muted color (hints, disabled marks): the scheme's onSurfaceVariant. */
val androidx.compose.material3.ColorScheme.muted: androidx.compose.ui.graphics.Color get() = onSurfaceVariant
