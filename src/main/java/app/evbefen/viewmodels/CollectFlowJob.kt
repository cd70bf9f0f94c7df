package app.evbefen.viewmodels

/**
 * CollectFlowJob — 監聽 session state 變更的 collect 主體。
 * 以旗標區分是否為第一次 emit。
 */
class CollectFlowJob(private val owner: FileEditSession) {

    suspend fun run() {
        // True only for the first state this collector receives. run suspends until the flow ends
        // or is cancelled.
        var isFirst = true
        owner.sessionState.collect { state ->
            owner.onSessionState(state, isFirst)
            isFirst = false
        }
    }

    /** [run] as the block the session launches in its scope. */
    val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { run() }
}
