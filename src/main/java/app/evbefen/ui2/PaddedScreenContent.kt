/*
 * Picks what the body of the version history screen shows, inside a full-size Box padded by the
 * scaffold's PaddingValues. The branches are checked in order: recentsState wins over isBusy, and
 * only when neither is set does selectedIndex choose between the detail view and the version list.
 * States are read through .value here, so their changes recompose this body and the children
 * receive plain values.
 */
package app.evbefen.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.evbefen.models.FileRevision
import app.evbefen.passwordgen.DiffLine
import app.evbefen.services.FileKeyData
import app.evbefen.ui6.loadEntry
import app.evbefen.ui6.KeyUnavailableContent
import app.evbefen.ui6.RevisionDetailContent
import app.evbefen.ui6.VersionDropdown
import app.evbefen.viewmodels.RevisionsViewModel

/**
 * Body of the version history screen.
 * Shows a progress indicator while loading, otherwise the detail of the
 * selected version or the list of versions.
 */
@Composable
internal fun PaddedScreenContent(
    isBusy: Boolean,
    viewModel: RevisionsViewModel,
    query: String,
    folderName: String,
    fileKeyData: FileKeyData?,
    password: String,
    contentMap: Map<String, String>,
    selectable: Boolean,
    recentsState: MutableState<Boolean>,
    selectedIndex: State<Int?>,
    itemsState: State<List<FileRevision>>,
    metadataState: MutableState<Map<String, String>>,
    flagState: MutableState<Boolean>,
    textState: MutableState<String>,
    toggleState: MutableState<Boolean>,
    confirmState: MutableState<Boolean>,
    tagsState: MutableState<List<DiffLine>>,
    it: androidx.compose.foundation.layout.PaddingValues
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(it)
    ) {
        // Order matters: while recentsState is true the spinner shows even if isBusy is set, and
        // isBusy shows KeyUnavailableContent instead of any version data.
        when {
            recentsState.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            isBusy -> KeyUnavailableContent()
            else -> {
                // The selected index is read once, so the null check and the detail call see the
                // same value.
                val idx = selectedIndex.value
                // A non-null index, including 0, opens that version's detail; null falls back to
                // the list.
                if (idx != null) {
                    RevisionDetailContent(
                        viewModel, itemsState.value, idx,
                        query, folderName, fileKeyData, password, contentMap,
                        metadataState.value, flagState.value, textState.value,
                        toggleState.value, confirmState.value, tagsState.value
                    )
                } else {
                    // onExport is ActionLambdas type 0 (loadEntry), so it must be called with the
                    // version index as an Int. folderName fills the timestampToDelete slot.
                    VersionDropdown(
                        sortedEntries = itemsState.value,
                        selectable = selectable,
                        password = password,
                        onExport = { index: Int -> loadEntry(viewModel, index, fileKeyData, contentMap, folderName) }
                    )
                }
            }
        }
    }
}
