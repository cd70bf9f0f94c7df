package app.evbefen.services

/** The account the synced data belongs to: the current safe id. */
internal val SyncMgr.accountId: String? get() = CryptoMgr.getSafeId()

/** The server environment of the synced data: "dev" or "prod". */
internal val SyncMgr.env: String get() = if (API.isUsingDevServer.value) "dev" else "prod"
