package app.evbefen.passwordgen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.evbefen.services.DataMigrationProgressState

/** The banner list [MigrationStepList] shows: [BannerManager]'s. */
typealias BannerHost = BannerManager

/** Removes [banner] from the list. */
fun BannerManager.dismiss(banner: BannerState) = removeMessage(banner.id)

/** The banner's text. */
val BannerState.message: String get() = msg

/** How long a banner stays visible (as [bannerDismissCoroutine] waits). */
val BannerState.durationMillis: Long get() = 3500L

/**
 * Card of the running data migrations ([MigrationOverlay]): the share of finished work as a bar,
 * and the count of finished over all.
 */
@Composable
internal fun MigrationProgressCard(state: DataMigrationProgressState) {
    val done = state.total - state.remaining
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Card(
            modifier = Modifier.width(contentWidth).padding(top = 8.dp),
            shape = RoundedCornerShape(itemSpacing),
            colors = CardDefaults.cardColors(containerColor = highlightColor, contentColor = Color.White),
        ) {
            Row(
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LinearProgressIndicator(
                    progress = { if (state.total > 0) done.toFloat() / state.total else 0f },
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    trackColor = Color.White.copy(alpha = 0.3f),
                )
                Text("$done / ${state.total}")
            }
        }
    }
}
