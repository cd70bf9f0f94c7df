package app.evbefen.verify

/**
 * The verification page's WebView factory (url, page-loaded state, progress state, kind 0): the
 * web view ApsLambda kind 0 makes.
 */
typealias VerificationWebViewFactory = app.evbefen.ui7.ApsLambda
