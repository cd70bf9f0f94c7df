/*
 * Defers a call to PushHandler.RequestSourceDetails with the stored source and text, using the
 * first argument as composer and the stored changed value with its lowest bit set.
 */
package screens
import u0.*

import app.evbefen.services.API

class RequestSourceDetailsContent(@JvmField val source: API.SSOReqSource, @JvmField val text: String, @JvmField val changed: Int) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as u0.o_2
        PushHandler.RequestSourceDetails(source, text, composer, u0.d_2.X(this@RequestSourceDetailsContent.changed or 1))
        return Unit
    }
}
