/*
 * Applies TwoFAsChanged events to a TwoFAViewModel's items and ignores every other WsEvent. Added
 * ids are appended. Updated ids are replaced in place, or appended if absent. Trashed ids are
 * removed along with their codes. Ids whose file is missing or unparsable are skipped. The new
 * list is published once, then codes are refreshed and the ticker is started.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TwoFAItem
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsEvent
import kotlinx.coroutines.flow.FlowCollector

class TwoFAChangeCollector(private val owner: TwoFAViewModel) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        if (value is WsEvent.TwoFAsChanged) {
            val changes = value.changes
            val result: MutableList<TwoFAItem> = owner._items.value.toMutableList()
            for (id in changes.added) {
                // An added id already in the list is left as it is, so no duplicates appear.
                if (result.any { it.id == id }) continue
                val file = LocalFileMgr.getFile(id) ?: continue
                val item = TwoFAViewModel.parseItem(file) ?: continue
                result.add(item)
            }
            for (id in changes.updated) {
                val file = LocalFileMgr.getFile(id) ?: continue
                val item = TwoFAViewModel.parseItem(file) ?: continue
                val index2 = result.indexOfFirst { it.id == id }
                if (index2 != -1) {
                    result[index2] = item
                } else {
                    result.add(item)
                }
            }
            for (id in changes.trashed) {
                result.removeAll { it.id == id }
                // The trashed id is also dropped from the codes map.
                owner._codes.value = owner._codes.value - id
            }
            owner._items.value = result
            owner.refreshCodes()
            owner.startTicker()
        }
    }
}
