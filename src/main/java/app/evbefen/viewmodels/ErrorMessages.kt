/*
 * Maps failures to short error codes and logs account-action failures with them, so log lines
 * carry the same codes as this mapping.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LinkFlowErr
import app.evbefen.services.Logger

// ─────────────────────────────────────────────
// 共用工具 / 擴展
// ─────────────────────────────────────────────

/**
 * 從例外中取得穩定錯誤代碼；未知的伺服器代碼一律回傳 "server_error"。
 */
internal fun Throwable?.errorCode(): String {
    // Link-flow and server errors yield a raw code that is filtered below. Every other error type
    // returns a fixed code at once, and null counts as a malformed response.
    val code = when (this) {
        is LinkFlowErr -> this.code
        is API.APIErr.Server -> this.errCode
        is API.APIErr.Network -> return "network_error"
        is API.APIErr.Http -> return "http_error"
        API.APIErr.Handshake -> return "handshake_error"
        API.APIErr.Encoding -> return "encoding_error"
        API.APIErr.Crypto -> return "crypto_error"
        API.APIErr.Malformed -> return "malformed_response"
        is API.APIErr.MissingKeys -> return "missing_keys"
        is API.APIErr.ClockDrift -> return "clock_drift"
        null -> return "malformed_response"
        else -> return "transport_error"
    }
    // Only listed codes pass through unchanged, so an unlisted server code such as "foo" becomes
    // "server_error".
    return when (code) {
        "send_seq_required", "send_seq_invalid", "alias_required", "alias_404",
        "alias_ambiguous", "alias_mismatch", "verification_code_error",
        "verify_expired", "invalid_token", "too_many_attempts",
        "challenge_superseded", "alias_service_unavailable",
        "internal_error",
            -> code
        else -> "server_error"
    }
}

/**
 * 記錄帳號操作失敗及其錯誤代碼。
 */
internal fun logAccountActionError(action: String, e: Throwable?) {
    Logger.error("[AccountAction] $action ${e.errorCode()}", "AccountAction")
}
