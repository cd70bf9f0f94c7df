package app.evbefen.services

import kotlin.jvm.internal.Ref

/**
 * Merges a pulled file list into the local store ([SaveToLocalAction]); [standInIds] are the rows
 * the trust layer replaced with stand-ins. Returns true when a pending local change was kept, so
 * it still has to be pushed. Call under the write lock.
 */
fun LocalFileMgr.mergeRemoteFiles(files: List<Map<String, Any?>>, safeId: String, standInIds: Set<String>): Boolean {
    val pendingKept = Ref.BooleanRef()
    SaveToLocalAction(files, safeId, standInIds, pendingKept)()
    return pendingKept.element
}
