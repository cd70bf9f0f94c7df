package app.evbefen.detail

/** The card body of a recent share (ComposeContentLambda index 5: its nick or Safe ID, then the Safe ID). */
typealias ShareRecentContent = app.evbefen.ui3.ComposeContentLambda
