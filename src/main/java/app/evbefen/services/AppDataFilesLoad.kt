/*
 * Process-wide load status, starting at NEVER_LOADED; @Volatile makes writes visible across
 * threads.
 */
package app.evbefen.services

/** 全量載入狀態的程序層旗標。 */
object AppDataFilesLoad {
    @Volatile
    var status: FilesLoadStatus = FilesLoadStatus.NEVER_LOADED
}
