/*
 * Unpacks MessagePack server replies into a header/body message and turns each failure into a
 * typed OpenErr. For a normal reply, the seal over the sorted-packed "kps" map is checked with the
 * server signing key, and only then is the box opened. open captures the keys first and decodes on
 * the IO dispatcher. If the caller's identity changed in the meantime, it drops the result as
 * Stale. Other OpenErr failures go through _fail, which logs them, shows banners, and for some
 * server codes clears temporary connection state or logs the user out.
 */
package app.evbefen.services

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.evbefen.screens.AppState
import url.StringResources

object KPS {

    // ── 型別 ──────────────────────────────────────────────────
    sealed class OpenErr : Exception() {
        /**
         * isVerified is true only when the error was read from inside a seal-checked, decrypted
         * box; a top-level "err" reply keeps the default false.
         */
        data class ServerErr(val code: String?, val msg: String?, val isVerified: Boolean = false) : OpenErr()
        /**
         * waitMs is in milliseconds; _fail only logs this variant and shows no banner.
         */
        data class TryLaterAuto(val waitMs: Int) : OpenErr()
        data class TryLater(val waitMs: Int) : OpenErr()
        object DecFailed : OpenErr()
        object SealFailed : OpenErr()
        object Malformed : OpenErr()
        /**
         * Produced by open when isStillCurrent reports false after decoding, whether or not
         * decoding succeeded.
         */
        object Stale : OpenErr()

        // 未經 seal 驗證的身分類錯誤碼
        fun isUnverifiedIdentity(): Boolean =
            this is ServerErr && !isVerified && code in setOf("sign_invalid", "app_404", "ap_404")
    }

    /**
     * open yields a Msg only when the header status is missing or "ok" and the body's _res is not
     * "err".
     */
    data class Msg(val header: Map<String, Any>, val body: Map<String, Any>)

    // 呼叫端衍生字串的 sentinel：silentCodes 含此值 → 全部 err 碼靜默
    const val QUIET_ALL = "*"

    private const val TAG = "KPS"

    // errCode 面向用戶的在地化錯誤訊息對照表
    private val ERR_MSGS: Map<String, () -> String> = mapOf(
        "too_many_attempts"          to { AppContextHolder.context?.let { StringResources.getString(it, "Too many attempts. Please try later.") } ?: "Too many attempts. Please try later." },
        "sign_invalid"               to { AppContextHolder.context?.let { StringResources.getString(it, "Sign key invalid. Please log in again.") } ?: "Sign key invalid. Please log in again." },
        "hash_mismatch"              to { AppContextHolder.context?.let { StringResources.getString(it, "Hash not match") } ?: "Hash not match" },
        "verification_code_error"    to { AppContextHolder.context?.let { StringResources.getString(it, "Verification code error") } ?: "Verification code error" },
        "alias_in_use"               to { AppContextHolder.context?.let { StringResources.getString(it, "This alias is used by an existing user") } ?: "This alias is used by an existing user" },
        "safeid_alias_mismatch"      to { AppContextHolder.context?.let { StringResources.getString(it, "This email or mobile is not linked to that Safe ID.") } ?: "This email or mobile is not linked to that Safe ID." },
        "registered_already"         to { AppContextHolder.context?.let { StringResources.getString(it, "Registered ID already") } ?: "Registered ID already" },
        "user_not_active"            to { AppContextHolder.context?.let { StringResources.getString(it, "User is not activated yet") } ?: "User is not activated yet" },
        "alias_forbid_24hours"       to { AppContextHolder.context?.let { StringResources.getString(it, "This alias is forbidden to use in 24 hours") } ?: "This alias is forbidden to use in 24 hours" },
        "app_404"                    to { AppContextHolder.context?.let { StringResources.getString(it, "Access point does not exist") } ?: "Access point does not exist" },
        "app_delegated_bound_other_safe" to { AppContextHolder.context?.let { StringResources.getString(it, "This SSO request was approved by another Safe.") } ?: "This SSO request was approved by another Safe." },
        "app_delegated_already_processed" to { AppContextHolder.context?.let { StringResources.getString(it, "This SSO request was already completed. Start a new login request.") } ?: "This SSO request was already completed. Start a new login request." },
        "app_delegated_expired"      to { AppContextHolder.context?.let { StringResources.getString(it, "SSO request expired") } ?: "SSO request expired" },
        "app_auth_result_too_large"  to { AppContextHolder.context?.let { StringResources.getString(it, "SSO result is too large. Start a new login request with fewer permissions.") } ?: "SSO result is too large. Start a new login request with fewer permissions." },
        "binding_enc_identity_conflict" to { AppContextHolder.context?.let { StringResources.getString(it, "This device is already paired. Remove the old entry from the device list, then scan again.") } ?: "This device is already paired. Remove the old entry from the device list, then scan again." },
        "app_credential_stale"       to { AppContextHolder.context?.let { StringResources.getString(it, "The old device has changed. Scan the QR code again.") } ?: "The old device has changed. Scan the QR code again." },
        "server_error"               to { AppContextHolder.context?.let { StringResources.getString(it, "Server error. Please try again later.") } ?: "Server error. Please try again later." },
        "fail to open data"          to { AppContextHolder.context?.let { StringResources.getString(it, "Server data unavailable. DEV server may not be initialized.") } ?: "Server data unavailable. DEV server may not be initialized." }
    )

    // ── 公開 API ──────────────────────────────────────────────
    suspend fun open(
        data: ByteArray,
        silentCodes: Set<String> = emptySet(),
        captureKeys: () -> CryptoMgr.KpsKeys? = { CryptoMgr.captureKpsKeys() },
        isStillCurrent: () -> Boolean = { true }
    ): Result<Msg> {
        // Keys are captured before the thread switch, so the whole decode uses one key set.
        val captured = captureKeys()
        val decoded = withContext(Dispatchers.IO) { decode(data, captured) }
        // Checked after decoding, so a reply for an identity that is no longer current is dropped
        // without any banner or log from _fail.
        if (!isStillCurrent()) return Result.failure(OpenErr.Stale)
        // Successes and any exception that is not an OpenErr pass through unchanged.
        val err = decoded.exceptionOrNull() as? OpenErr ?: return decoded
        return _fail(err, silentCodes)
    }

    /**
     * Always returns a failure holding the same error. What differs by kind are the side effects,
     * and for server errors these also depend on isVerified and silentCodes.
     */
    private fun _fail(err: OpenErr, silentCodes: Set<String> = emptySet()): Result<Msg> {
        when (err) {
            is OpenErr.Malformed -> {
                Logger.error("[KPS] 回應格式錯誤，缺少 kps 或 seal", "KPS")
                BannerManager.showDanger(AppContextHolder.context?.let { StringResources.getString(it, "Server response format error.") } ?: "Server response format error.")
            }
            is OpenErr.SealFailed -> {
                Logger.error("[KPS] seal 驗證失敗", "KPS")
                BannerManager.showDanger(AppContextHolder.context?.let { StringResources.getString(it, "Server signature verification failed.") } ?: "Server signature verification failed.")
            }
            is OpenErr.DecFailed -> {
                Logger.error("[KPS] 解密失敗", "KPS")
                BannerManager.showDanger(AppContextHolder.context?.let { StringResources.getString(it, "Encryption key mismatch. Please use recovery.") } ?: "Encryption key mismatch. Please use recovery.")
            }
            is OpenErr.Stale -> {
                Logger.info("[KPS] 解包期間身分已變更，捨棄回覆", "KPS")
            }
            is OpenErr.TryLaterAuto -> {
                Logger.warning("[KPS] 伺服器忙碌，try_later_auto：${err.waitMs} 毫秒", "KPS")
            }
            is OpenErr.TryLater -> {
                // Integer division truncates, so 1500 ms shows as 1 second and anything under 1000
                // ms shows as 0.
                val sec = err.waitMs / 1000
                Logger.warning("[KPS] 伺服器忙碌，try_later：${err.waitMs} 毫秒", "KPS")
                BannerManager.showDanger(AppContextHolder.context?.let { ctx ->
                    val template = StringResources.getString(ctx, "Please wait %d seconds before trying again.")
                    // If the localized template rejects an integer argument, the unformatted
                    // template is shown instead.
                    try {
                        String.format(template, sec)
                    } catch (e: Exception) {
                        template
                    }
                } ?: String.format("Please wait %d seconds before trying again.", sec))
            }
            // isVerified=false 表示回應未經 seal 驗證：身分類錯誤僅記錄，保留本機金鑰，交由 HTTP 端確認。
            is OpenErr.ServerErr -> {
                // Unverified sign_invalid, app_404 or ap_404 returns early, skipping the banner,
                // the logout and the silentCodes check.
                if (err.isUnverifiedIdentity()) {
                    Logger.warning("[KPS] 未驗證身份錯誤，保留金鑰並交由 HTTP 確認", "KPS")
                    return Result.failure(err)
                }
                Logger.error("[KPS] 伺服器傳回錯誤", "KPS")
                // tmpid_expired never shows a banner, whether or not it is in silentCodes.
                if (err.code == "tmpid_expired") {
                    // 臨時連線已失效，清除本機臨時連線狀態
                    CryptoMgr.clearTmpConn()
                } else if (err.code == "sign_invalid" && err.isVerified) {
                    BannerManager.showDanger(formatServerErr(err.code, err.msg))
                    // A false result is only logged; the returned failure is still the original
                    // sign_invalid error.
                    if (!AppState.logoutFromFlags(2)) {
                        Logger.error("[KPS] sign_invalid 後本機清理未完成（金鑰或復原資料未刪除）", "KPS")
                    }
                } else if (err.code !in silentCodes && !silentCodes.contains(QUIET_ALL)) {
                    BannerManager.showDanger(formatServerErr(err.code, err.msg))
                }
            }
        }
        return Result.failure(err)
    }

    /**
     * Synchronous and free of UI calls, so open can run it on the IO dispatcher; every failure it
     * returns is an OpenErr.
     */
    internal fun decode(
        data: ByteArray,
        keys: CryptoMgr.KpsKeys?
    ): Result<Msg> {
        val top = MsgPack.unpack(data) as? Map<String, Any> ?: return Result.failure(OpenErr.Malformed)

        // A top-level "err" reply is handled before any seal check, which is why it is built as
        // unverified.
        val res = top["_res"] as? String
        if (res == "err") {
            return Result.failure(_parseErrBody(top))
        }

        val kps = top["kps"] as? Map<String, Any> ?: return Result.failure(OpenErr.Malformed)
        val seal = top["seal"] as? ByteArray ?: return Result.failure(OpenErr.Malformed)

        // The seal is checked against a re-packed, key-sorted copy of kps rather than the received
        // bytes, so both sides must produce the same encoding.
        val sealSrc = MsgPack.packSortedManual(kps) ?: return Result.failure(OpenErr.Malformed)

        // Missing keys count as a seal failure, not as Malformed.
        if (keys == null ||
            !CryptoMgr.verifySeal(seal, sealSrc, keys.serverSignPk)) {
            return Result.failure(OpenErr.SealFailed)
        }

        // A missing box or nonce after a valid seal counts as DecFailed, while a nonce of the
        // wrong size counts as Malformed.
        val box = kps["box"] as? ByteArray ?: return Result.failure(OpenErr.DecFailed)
        val nonceBytes = kps["n"] as? ByteArray ?: return Result.failure(OpenErr.DecFailed)
        if (nonceBytes.size != 24) {
            Logger.error(
                "[KPS] nonce 大小無效：實際 ${nonceBytes.size}，預期 24",
                "KPS"
            )
            return Result.failure(OpenErr.Malformed)
        }
        // Null here covers both a box that fails to open and a decrypted payload whose header or
        // body is not a map.
        val msg = _openBox(keys, box, nonceBytes) ?: return Result.failure(OpenErr.DecFailed)

        // Errors found inside the box are verified, so a sign_invalid from here can trigger logout
        // in _fail.
        val code = _parseErr(msg.header, msg.body)
        if (code != null) return Result.failure(code)
        return Result.success(msg)
    }

    private fun _openBox(
        keys: CryptoMgr.KpsKeys,
        box: ByteArray,
        nonce: ByteArray
    ): Msg? {
        val dec = keys.openBox(box, nonce)
            ?: return null
        val parsed = MsgPack.unpack(dec) as? Map<String, Any>
            ?: return null

        val header = parsed["header"] as? Map<String, Any> ?: return null
        val body = parsed["body"] as? Map<String, Any> ?: return null
        return Msg(header = header, body = body)
    }

    private fun _parseErr(
        header: Map<String, Any>,
        body: Map<String, Any>
    ): OpenErr? {
        // header 的 status 非 "ok" 或 body 的 _res 為 "err" 即視為錯誤
        val status = header["status"] as? String
        // A status is only an error when it is present and not "ok"; a missing status falls
        // through to the body check.
        if (status != null && status != "ok") {
            return _parseErrBody(body, isVerified = true)
        }

        val res = body["_res"] as? String
        if (res == "err") {
            return _parseErrBody(body, isVerified = true)
        }

        return null
    }

    private fun _parseErrBody(
        map: Map<String, Any>,
        isVerified: Boolean = false
    ): OpenErr {
        val code = map["code"] as? String
        val msg = map["msg"] as? String

        // Prefix match: "try_later_auto" also starts with "try_later", so isAuto chooses between
        // the two variants.
        if (code != null && code.startsWith("try_later")) {
            val isAuto = code.startsWith("try_later_auto")
            // Example: "try_later_auto 3 seconds" gives TryLaterAuto(3000), and "try_later 500
            // milliseconds" gives TryLater(500).
            val ms = _parseTryLaterMs(code)
            if (ms != null) {
                return if (isAuto) OpenErr.TryLaterAuto(ms) else OpenErr.TryLater(ms)
            }
            // 格式非預期 → 降級為一般 ServerErr
        }

        // code and msg are null when absent or not strings.
        return OpenErr.ServerErr(code, msg, isVerified)
    }

    /**
     * Expects a prefix, an integer and a unit separated by single spaces. A missing or non-integer
     * value gives null. Any unit without "millisecond" is read as seconds, so "try_later 30 s"
     * gives 30000.
     */
    private fun _parseTryLaterMs(code: String): Int? {
        val parts = code.split(" ")
        if (parts.size < 3) return null
        val value = parts[1].toIntOrNull() ?: return null
        return if (parts[2].contains("millisecond")) value else value * 1000
    }

    /**
     * Prefers the localized table, then the code with the raw message, then the raw message alone.
     * Example: ("quota_full", "over limit") gives "[quota_full] over limit", and (null, null)
     * gives "Unknown server error".
     */
    fun formatServerErr(errCode: String?, rawMsg: String?): String {
        if (!errCode.isNullOrEmpty()) {
            // The table's lambdas run at lookup, so they use the current context; with no context
            // they return the English text.
            val localized = ERR_MSGS[errCode]?.invoke()
            if (localized != null) return localized
            return if (!rawMsg.isNullOrEmpty()) "[$errCode] $rawMsg" else "[$errCode]"
        }
        if (!rawMsg.isNullOrEmpty()) return rawMsg
        return AppContextHolder.context?.let { StringResources.getString(it, "Unknown server error") } ?: "Unknown server error"
    }
}
