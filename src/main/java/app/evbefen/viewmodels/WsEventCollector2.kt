package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects real-time events from the WebSocket flow.
 * On PswdsChanged: applies only the delta (added/updated/trashed items)
 *   to the in-memory list.
 * On ShareRevoked / SharePermUpdated: triggers a full reload.
 */
class WsEventCollector2(
  private val model: PasswordListViewModel
) : FlowCollector<WsEvent> {

  override suspend fun emit(event: WsEvent) {
    when (event) {
      is WsEvent.PswdsChanged -> {
        val changes = event.changes
        // Edits go to a copy so the published list changes once, after all three passes.
        val current = model.allItems.value.toMutableList()

        // Added items go to the top of the list
        for (id in changes.added) {
          // Ids with no local file or no parsable item are skipped.
          val file = LocalFileMgr.getFile(id) ?: continue
          val item = file.toPswdItem() ?: continue
          // Each insert goes to index 0, so added ids a, b end up as b, a at the top.
          current.add(0, item)
        }

        // Updated items replace their existing entry in place
        for (id in changes.updated) {
          val file = LocalFileMgr.getFile(id) ?: continue
          val item = file.toPswdItem() ?: continue
          val idx  = current.indexOfFirst { it.id == id }
          // An updated id not already listed is dropped, not inserted.
          if (idx != -1) current[idx] = item
        }
        // Trashed items are removed from the list
        for (id in changes.trashed) {
          val idx = current.indexOfFirst { it.id == id }
          if (idx != -1) current.removeAt(idx)
        }

        // Without changes the copy is discarded; filters rerun only after the new list is set.
        if (changes.hasChanges) {
          model.allItems.value = current
          model.applyFilters()
        }
      }

      // Permission changes \u2014 full reload
      is WsEvent.ShareRevoked,
      is WsEvent.SharePermUpdated -> {
        model.reloadItems()
      }

      else -> {}
    }
  }
}
