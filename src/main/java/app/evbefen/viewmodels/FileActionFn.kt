package app.evbefen.viewmodels

import app.evbefen.models.LocalFile

/** 將檔案狀態設為 active `{ it.status = "active" }`。 */
val ACTIVATE: (LocalFile) -> Unit = { it.status = "active" }

/** 將檔案狀態設為 trash `{ it.status = "trash" }`。 */
val TRASH: (LocalFile) -> Unit = { it.status = "trash" }

/** 從 [SelectableItem] 取出 key `{ it.key }`。 */
val SELECT_KEY_A: (SelectableItem) -> String = { it.key }

/** 從 [SelectableItem] 取出 key `{ it.key }`。 */
val SELECT_KEY_B: (SelectableItem) -> String = { it.key }

/** 從 [SelectableItem] 取出 key `{ it.key }`。 */
val SELECT_KEY_C: (SelectableItem) -> String = { it.key }

/** 原樣回傳字串。 */
val IDENTITY: (String) -> String = { it }
