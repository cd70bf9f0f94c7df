/*
 * Acts as a two-argument function reference that sends each call to one of two targets, chosen by
 * the `_kind` fixed at construction, while FunctionReferenceImpl keeps the reference's name, owner
 * and signature.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.viewmodels

import kotlin.coroutines.Continuation
import g1.d
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DispatchFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val `_kind`: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (`_kind`) {
        // The continuation is passed through; a value returned without suspending is wrapped in
        // Result.success, and COROUTINE_SUSPENDED is returned unchanged.
        0 -> {
            val scanResult = AppScanInfoResolver.resolveAppScanInfo((receiver as AppScanInfoResolver), (p1 as AppScanRequest), (p2 as Continuation<Any?>))
            if (scanResult !== COROUTINE_SUSPENDED) Result.success(scanResult) else scanResult
        }
        else -> g1.u_2.d((receiver as g1.u_2), (p1 as L0.b_2), (p2 as M0.d_2))
    }
}
