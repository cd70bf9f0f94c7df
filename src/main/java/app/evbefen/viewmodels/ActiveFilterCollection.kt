/*
 * Keeps NoteListVM's shown notes in step with the active tag filter: each emission from
 * TagsMgr.activeFilter re-filters the view model's frozenList and publishes the result to
 * notesState, while emissions are skipped whenever frozenList is null.
 */
package app.evbefen.viewmodels

import app.evbefen.services.TagsMgr
import kotlinx.coroutines.CoroutineScope

internal class ActiveFilterCollection(private val viewModel: NoteListVM) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        with(viewModel) {
            TagsMgr.activeFilter.collect { state ->
                val frozen = frozenList ?: return@collect
                // 凍結清單逐條重套篩選（快照不重讀 DB，無感）；雙空 = 全雙鎖池
                val filtered = if (state.selectedTagIds.isEmpty() && state.useMode == null)
                    frozen
                else
                    frozen.filter { note ->
                        NoteMetaStore.applyTagFilter(
                            note.id, state.selectedTagIds, state.twoFactorTagIds,
                            state.validTagIds, state.useMode
                        )
                    }
                // Replaces the whole list on each emission, so the newest filter state wins.
                notesState.setValue(filtered)
            }
        }
    }
}
