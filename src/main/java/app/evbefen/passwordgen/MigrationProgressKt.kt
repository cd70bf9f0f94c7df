/*
 * Composables that show data-migration progress and a stack of short-lived banners.
 * KeepScreenOnWhileMigrating and MigrationOverlay both watch DataMigrationProgress.state: while it
 * is non-null, the screen is kept on and a progress card slides in from the top. MigrationStepList
 * draws each entry of BannerHost.banners as a card that animates in, hides itself after its own
 * duration and can be tapped to dismiss. The overlay is optionally layered over that list, and the
 * top-level values fix the card width, corner radius, colors and overlay offset.
 */
package app.evbefen.passwordgen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.evbefen.services.DataMigrationProgress
import kotlinx.coroutines.delay

/**
 * Fixed width given to every banner card.
 */
val contentWidth = 320.dp

/**
 * Used as the corner radius for both the shadow outline and the card shape, so the two outlines
 * match.
 */
val itemSpacing = 14.dp

val pendingColor = Color(0xFFDE3B3B)

val runningColor = Color(0xFFFAC832)

val doneColor = Color(0xFF339BDB)

val failedColor = Color(0xFF3BA651)

val highlightColor = Color(0xFF0D8585)

val topInset = 64.dp

@Composable
fun KeepScreenOnWhileMigrating() {
    val state by DataMigrationProgress.state.collectAsState()
    val view = LocalView.current
    val active = state != null
    // Keying on active restarts the effect each time the state flips between null and non-null;
    // onDispose clears the flag before a restart and when this leaves composition, so the screen
    // is not kept on afterwards.
    DisposableEffect(view, active) {
        view.keepScreenOn = active
        onDispose { view.keepScreenOn = false }
    }
}

@Composable
fun MigrationOverlay(modifier: Modifier = Modifier) {
    val state by DataMigrationProgress.state.collectAsState()

    // The card is built from the current non-null state; the vertical slide uses the negative full
    // height, so it enters and leaves through the top edge.
    AnimatedVisibility(
        visible = state != null,
        modifier = modifier.fillMaxWidth(),
        enter = slideInVertically { -it } + fadeIn(),
        exit = slideOutVertically { -it } + fadeOut(),
        content = {
            state?.let { MigrationProgressCard(it) }
        },
    )
}

@Composable
fun MigrationStepList(showOverlay: Boolean = true) {
    val steps by BannerHost.banners.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            steps.forEach { step ->
                key(step.id) {
                    var visible by remember { mutableStateOf(false) }
                    // Start hidden so the banner animates in on first composition.
                    LaunchedEffect(Unit) { visible = true }
                    // Runs once per id: with durationMillis of 3000, the banner slides out three
                    // seconds after it first appears.
                    LaunchedEffect(step.id) {
                        delay(step.durationMillis)
                        visible = false
                    }
                    AnimatedVisibility(
                        visible = visible,
                        enter = slideInVertically { -it } + fadeIn(),
                        exit = slideOutVertically { -it } + fadeOut(),
                        content = {
                            MigrationStepRow(step)
                        },
                    )
                }
            }
        }
        // Drawn after the column inside the Box, so the overlay sits above the banners, pushed
        // below the status bar plus topInset.
        if (showOverlay) {
            MigrationOverlay(modifier = Modifier.statusBarsPadding().padding(top = topInset))
        }
    }
}

@Composable
fun MigrationStepRow(step: BannerState) {
    val rowModifier =
        Modifier
            .width(contentWidth)
            .shadow(8.dp, RoundedCornerShape(itemSpacing), ambientColor = Color.Black.copy(alpha = 0.15f))
    // Remembered so the same source survives recomposition; with indication set to null, a tap
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Each banner type picks one of the shared colors as the card background.
    val statusColor =
        when (step.type) {
            BannerType.DANGER -> pendingColor
            BannerType.WARNING -> runningColor
            BannerType.INFO -> doneColor
            BannerType.SUCCESS -> failedColor
        }
    // A tap anywhere on the card passes this banner to BannerHost.dismiss.
    Card(
        modifier = rowModifier.clickable(interactionSource, indication = null) { BannerHost.dismiss(step) },
        shape = RoundedCornerShape(itemSpacing),
        colors = CardDefaults.cardColors(containerColor = statusColor),
    ) {
        Text(text = step.message)
    }
}
