package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.ShareWriteDenial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Whether [session]'s file at [path] may be edited, anew at each store revision: a stored row
 * decides by its share permission; a missing row stays writable unless it was last seen shared.
 */
class SessionWritableFlow(
    private val revision: StateFlow<Long>,
    private val session: FileEditSession,
    private val path: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        revision.collect {
            val file = LocalFileMgr.getFile(path)
            collector.emit(if (file == null) !session.hasShare else file.isContentWritable())
        }
    }
}

/** Reports the editor of [path] closed when its session's scope completes. */
class EditorClosedCallback(private val path: String) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ShareWriteDenial.editorClosed(path)
    }
}

/** [FileEditSession.refreshFromDisk] as a suspend call. */
suspend fun FileEditSession.refreshFromDisk() {
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        refreshFromDisk(object : m5.c_2(cont) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        })
    }
}
