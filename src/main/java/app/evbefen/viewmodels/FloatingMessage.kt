package app.evbefen.viewmodels

import svg.ToastPresenter

/** A short message floating over the page, in the app's language. */
internal object FloatingMessage {
    fun shortMessage(text: String) = ToastPresenter.show(localize(text))
}
