/*
 * Loads trashed files into a FileItemsViewModel, decoding each file's MessagePack payload to pick
 * a display title. The view model's busy flag is set for the duration.
 */
package app.evbefen.ui3

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.TrashItem

internal suspend fun TrashLoader(vm: FileItemsViewModel) {
    vm.busy.value = true
    vm.items.value =
        LocalFileMgr.getTrashedFiles().map { file ->
            val unpacked = MsgPack.unpack(file.dataPlain)
            val map = unpacked as? Map<*, *>
            // Note and password items take "title", else "t"; 2fa items take "l". A missing key, a
            // non-string value, an unknown type or a non-map payload gives "?".
            val title = when (file.type) {
                "note", "password" -> {
                    (map?.get("title") ?: map?.get("t")) as? String
                        ?: "?"
                }
                "2fa" -> (map?.get("l") as? String ?: "?")
                else -> "?"
            }
            TrashItem(
                id = file.id,
                type = file.type,
                title = title,
                deletedAt = file.tsM.time / 1000,
            )
        }
    vm.busy.value = false
    val trashItems = vm.items.value
    Logger.info("[TrashVM] 載入 ${trashItems.size} 個回收站項目", "TrashVM")
}
