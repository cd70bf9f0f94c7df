package toast

/** The short-notice helper under the name the decryption-request code uses (see [svg.ToastPresenter]). */
typealias Toaster = svg.ToastPresenter
