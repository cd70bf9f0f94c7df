package app.evbefen.services

import kotlin.coroutines.Continuation

/**
 * UpdateMgr's suspend calls in the form a hand-written coroutine step makes them: the step passes
 * itself as the continuation and gets the result or COROUTINE_SUSPENDED back.
 */
object UpdateMgrCalls {
    @Suppress("UNCHECKED_CAST")
    fun checkUpdate(force: Boolean, completion: Continuation<*>): Any? =
        (UpdateMgr::checkUpdate as (Boolean, Continuation<Any?>) -> Any?)(force, completion as Continuation<Any?>)
}

/** The JVM name of the UpdateMgr object, as the coroutine steps call it. */
val UpdateMgr.INSTANCE: UpdateMgrCalls get() = UpdateMgrCalls
