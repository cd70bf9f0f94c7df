package ui

/** Shows [message] as a short notice (see [svg.ToastPresenter]). */
fun showToast(message: String) = svg.ToastPresenter.show(message)
