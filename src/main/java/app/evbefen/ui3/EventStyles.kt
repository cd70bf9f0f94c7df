package app.evbefen.ui3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import r0.X3_2
import r0.a
import r0.n
import r0.e4_2
import r0.f4_2
import u0.*

/**
 * How an event row (ComposeContentLambda 4) shows its kind: one colour (the theme's primary), one
 * icon (Info) and a badge with the kind's name; the time as the backup list shows times.
 */
internal object EventStyles {
    fun kindColor(@Suppress("UNUSED_PARAMETER") kind: String, composer: u0.o_2): Color =
        (composer.k(r0.e0_2.a) as r0.c0_2).a

    fun kindIcon(@Suppress("UNUSED_PARAMETER") kind: String, @Suppress("UNUSED_PARAMETER") composer: u0.o_2): ImageVector =
        t3.I3_2.a()

    fun kindBadge(kind: String, composer: u0.o_2, @Suppress("UNUSED_PARAMETER") changed: Int) {
        X3_2.b(kind, null, kindColor(kind, composer), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            (composer.k(f4_2.a) as e4_2).n, composer, 0, 0, 65530)
    }

    fun formatTime(time: Long): String = formatTimestamp(time)
}

/** The backup row's date and size (ComposeContentLambda 1), formatted as the backup screen formats them. */
internal object BackupFormats {
    fun formatDate(seconds: Long): String = formatTimestamp(seconds)
    fun formatFileSize(bytes: Long): String = formatSize(bytes)
}

/** A click that runs [action] (kind 0: the scrim's tap dismisses). */
internal class CallbackLambda(private val action: () -> Any?, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
