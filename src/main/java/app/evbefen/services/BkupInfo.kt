package app.evbefen.services

import java.io.File

/**
 * 單一備份檔的摘要資訊（檔案、所屬 safeId、建立時間與檔案大小）。
 */
data class BkupInfo(
    val file: File,
    val safeId: String,
    val createdAt: Long,
    val fileSize: Long
)
