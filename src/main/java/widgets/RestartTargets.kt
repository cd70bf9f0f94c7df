package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.ui6.BulletLine
import app.evbefen.ui6.DecReqLists
import app.evbefen.ui6.DeletionScreens
import r0.bridge

// Compiled-form entries (explicit composer, changed flags) of small views, the targets of
// screens.ScreenContentLambda; each runs the readable view it stands for.

object AppListKt {
    /** A running step of the app list: a small spinner and its [text]. */
    @JvmStatic
    fun ProcessingContent(text: String, composer: Composer, changed: Int) = composer.bridge {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

object BiometricLoginScreenKt {
    /** One line of a bullet list. */
    @JvmStatic
    fun BulletRow(text: String, composer: Composer, changed: Int) = composer.bridge { BulletLine(text) }
}

object BulletsKt {
    /** One line of a warning list. */
    @JvmStatic
    fun BulletItem(text: String, composer: Composer, changed: Int) = composer.bridge { DeletionScreens.bulletItem(text) }
}

object DecReqsKt {
    /** The pending decryption requests of app [appId]; bit 1 of [defaults] leaves appId out (all apps). */
    @JvmStatic
    fun showDecReqs(appId: String?, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge { DecReqLists.showDecReqs(if (defaults and 1 != 0) null else appId) }
}

object NotesKt {
    @JvmStatic
    fun NoteTitle(title: String, composer: Composer, changed: Int) = composer.bridge { app.evbefen.ui6.NoteTitle(title) }
}
