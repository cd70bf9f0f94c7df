/*
 * Draws a list screen body from two caller-supplied state holders, a loading flag and a list of
 * items, which it reads on each composition so changes to their values re-render it. It picks one
 * main state: a centered spinner while loading with nothing to show, EmptyState when empty and
 * idle, or a lazy list of EntryRow items that each receive the navController. A thin top progress
 * bar is layered on when a reload runs over items already shown.
 */
package app.evbefen.recovery

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import i18n.I18n
import ui.EmptyState

/**
 * Only reads loadingState and itemsState and never writes them.
 */
class EntryListContentLambda(
    private val loadingState: MutableState<Boolean>,
    private val itemsState: MutableState<List<Any?>>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // For example, loading with 0 items shows the spinner, while loading with 3 items
            // shows the list plus the top bar.
            if (loadingState.value && itemsState.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (itemsState.value.isEmpty()) {
                // Reached only when loading is false and the list is empty.
                EmptyState()
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items may be null because the list is typed List<Any?>, so EntryRow receives
                    // each element as it is.
                    items(itemsState.value) { item ->
                        EntryRow(item, navController)
                    }
                }
            }
            // Thin bar on top while refreshing a list that already has content
            if (loadingState.value && itemsState.value.isNotEmpty()) {
                // Declared after the list inside the same Box, so it draws above the list, aligned
                // to the top center.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)
                )
            }
        }
    }
}
