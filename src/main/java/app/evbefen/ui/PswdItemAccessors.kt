package app.evbefen.ui

import app.evbefen.models.PswdItem

// PswdItem's properties under the accessor names the detail pieces call.

internal fun PswdItem.getTitle(): String = title
internal fun PswdItem.getUrl(): String = url
internal fun PswdItem.getOwnerNick(): String? = ownerNick
internal fun PswdItem.getSharePerm(): String? = sharePerm
internal fun PswdItem.isShared(): Boolean = isShared
internal fun PswdItem.isDecFailed(): Boolean = isDecFailed
