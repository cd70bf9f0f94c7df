/*
 * Holds top-level composable lambdas used as fixed slot content: a one-line title text and several
 * icons. They capture no state, so each lambda is created once when the file's values initialise
 * and can be handed to any slot as is.
 */
package app.evbefen.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.evbefen.ui.stringResource
import icons.SearchIcon
import icons.SettingsIcon

/**
 * Shared content slots that capture no state.
 */
internal val versionHistoryScreen: @Composable () -> Unit =
    {
        Text(stringResource("Version History"), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

/**
 * Unlike settingsScreen, this sets no size, so the icon takes Icon's default size.
 */
internal val aboutScreen = @Composable {
    Icon(SettingsIcon, contentDescription = null)
}

internal val settingsScreen = @Composable {
    Icon(SettingsIcon, contentDescription = null,
        modifier = Modifier.size(20.dp))
}

/**
 * emptyStateScreen, tagsScreen, fileListScreen and searchScreen all draw the same 16.dp search
 * icon, tinted with the theme's primary color.
 */
internal val emptyStateScreen = @Composable {
    Icon(SearchIcon, contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.primary)
}

internal val tagsScreen = @Composable {
    Icon(SearchIcon, contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.primary)
}

internal val fileListScreen = @Composable {
    Icon(SearchIcon, contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.primary)
}

internal val searchScreen = @Composable {
    Icon(SearchIcon, contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.primary)
}
