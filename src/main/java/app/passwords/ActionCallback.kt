package app.passwords

import app.evbefen.ui.SheetCloseHandler

/** A job's completion handler; [kind] 5 closes the sheet through [target] once its hide job has ended. */
class ActionCallback(private val kind: Int, private val target: SheetCloseHandler) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        target()
    }
}
