package app.evbefen.viewmodels

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import app.evbefen.i18n.localized
import app.evbefen.models.LocalFile
import app.evbefen.models.TOTPCode
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.services.CryptoMgr
import app.evbefen.services.FileEnc
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.SyncMgr
import app.evbefen.services.TwoFASavedSecrets
import app.evbefen.services.TwoFASecretDedup
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

class TwoFAImportViewModel: ViewModel() {

    /**
     * Raw pasted text; the no-argument parseUri is its only reader here, and it trims the text
     * first.
     */
    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText.asStateFlow()

    /**
     * Entries waiting to be imported; importPayloads appends to it, and importEntries narrows it
     * to the not-yet-saved ones before writing.
     */
    internal val _entries = MutableStateFlow<List<ImportItem>>(emptyList())
    val entries: StateFlow<List<ImportItem>> = _entries.asStateFlow()

    /**
     * True while importEntries runs its try block; the finally resets it, including on the early
     * returns inside the loop.
     */
    private val _importing = MutableStateFlow(false)
    val importing: StateFlow<Boolean> = _importing.asStateFlow()

    /**
     * Last user-facing message; parseUri writes it on unsupported or unreadable input, and
     * importPayloads clears it before each batch.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Cleared when an import starts, and set true only after the files are inserted and a sync has
     * been started.
     */
    private val _imported = MutableStateFlow(false)
    val imported: StateFlow<Boolean> = _imported.asStateFlow()

    /**
     * HOTP entries seen since the last reset; it spans several parseUri calls, so one batch
     * produces a single banner.
     */
    internal var skippedHotpCount: Int = 0

    fun parseUri(sourceUri: String): List<ImportItem> {
        val entries = mutableListOf<ImportItem>()

        // Only the lines that are otpauth:// URIs are parsed.
        if (sourceUri.startsWith("otpauth://")) {
            val parseableUris = sourceUri.lines().filter { it.startsWith("otpauth://") }
            entries.addAll(parseableUris.mapNotNull { candidate ->
                try {
                    // A null from TOTPCode.parse drops the line quietly, while a thrown exception
                    // drops it with a warning.
                    val totp = TOTPCode.parse(candidate) ?: return@mapNotNull null
                    // Without an issuer, the text before the first ':' in the label is used, or ""
                    // if the label has no colon.
                    val issuer = totp.issuer ?: totp.label.substringBefore(':', "")
                    ImportItem(
                        name = totp.label,
                        issuer = issuer,
                        secret = totp.secret,
                        algorithm = totp.algorithm,
                        digits = totp.digits,
                        period = totp.period
                    )
                } catch (e: Exception) {
                    Logger.warning("[TwoFAImportVM] 解析 otpauth URI 失敗: ${e.message}", "TwoFAImportVM")
                    null
                }
            })
            // HOTP URIs are counted so they can be reported as skipped
            skippedHotpCount += parseableUris.count { candidate ->
                candidate.startsWith("otpauth://hotp", ignoreCase = true)
            }

            if (entries.isNotEmpty()) {
                Logger.info("[TwoFAImportVM] 解析 ${entries.size} 個 otpauth URI", "TwoFAImportVM")
                return entries
            }
        }

        if (sourceUri.startsWith("otpauth-migration://")) {
            try {
                val uri = Uri.parse(sourceUri)
                val dataParam = uri.getQueryParameter("data")
                // getQueryParameter returns the decoded value; a missing or blank data parameter
                // ends parsing here with an error.
                if (dataParam.isNullOrBlank()) {
                    _error.value = "Missing 'data' parameter in URI"
                    return emptyList()
                }

                // A malformed base64 string makes Base64.decode throw IllegalArgumentException,
                // which the catch below turns into the "Failed to parse" message.
                val decoded = Base64.decode(dataParam, Base64.DEFAULT)
                val migrationEntries = parseMigrationPayload(decoded)

                if (migrationEntries.isNotEmpty()) {
                    Logger.info("[TwoFAImportVM] 解析 ${migrationEntries.size} 個遷移條目", "TwoFAImportVM")
                    return migrationEntries
                }

                // Reached when the payload decodes but yields no TOTP entry, for example when
                // every entry was HOTP or had an empty secret.
                _error.value = "No valid 2FA entries found in data"
            } catch (e: Exception) {
                _error.value = "Failed to parse: ${e.message}"
                Logger.error("[TwoFAImportVM] 解析失敗: ${e.message}", "TwoFAImportVM")
            }
            return emptyList()
        }

        _error.value = "Unsupported URI format. Expected otpauth:// or otpauth-migration://"
        return emptyList()
    }

    /**
     * Walks the top-level protobuf message. Each tag is read as one byte, so only field numbers up
     * to 15 are understood; any tag other than 0x0A (field 1, length-delimited) ends the walk and
     * keeps the entries already collected.
     */
    private fun parseMigrationPayload(data: ByteArray): List<ImportItem> {
        val results = mutableListOf<ImportItem>()
        var pos = 0

        while (pos < data.size) {
            val tag = data[pos].toInt() and 0xFF
            pos++

            // field 1 (otp_parameters), wire type 2 (LEN)
            if (tag == 0x0A && pos < data.size) {
                val lenResult = readVarint(pos, data)
                val length = lenResult.first
                pos = lenResult.second

                // A length running past the buffer means truncated data, so decoding stops here
                // instead of reading out of range.
                if (pos + length > data.size) break

                val entryData = data.copyOfRange(pos, pos + length)
                pos += length

                // Parse sub-message fields
                var secret = byteArrayOf()
                var name = ""
                var issuer = ""
                var algorithm = 1  // default SHA1
                var digits = 1     // default SIX
                var entryType = 2  // 1=HOTP, 2=TOTP

                var subPos = 0
                while (subPos < entryData.size) {
                    // The tag byte splits into field number (upper bits) and wire type (low three
                    // bits); for example 0x20 gives field 4, wire type 0, the algorithm varint.
                    val subTag = entryData[subPos].toInt() and 0xFF
                    subPos++

                    val fieldNum = subTag shr 3
                    val wireType = subTag and 0x07

                    // Only varint and length-delimited fields are handled; any other wire type
                    // stops reading this entry but keeps the fields already found.
                    when (wireType) {
                        0 -> { // varint
                            val vResult = readVarint(subPos, entryData)
                            val value = vResult.first
                            subPos = vResult.second

                            when (fieldNum) {
                                4 -> algorithm = value
                                5 -> digits = value
                                6 -> entryType = value
                            }
                        }
                        2 -> { // length-delimited
                            val sLenResult = readVarint(subPos, entryData)
                            val sLength = sLenResult.first
                            subPos = sLenResult.second

                            // A length past the end leaves the field empty, and the jump that
                            // follows pushes subPos beyond the end, which ends the loop.
                            val fieldData = if (subPos + sLength <= entryData.size) {
                                entryData.copyOfRange(subPos, subPos + sLength)
                            } else byteArrayOf()

                            subPos += sLength

                            when (fieldNum) {
                                1 -> secret = fieldData
                                // String(ByteArray) decodes with the platform default charset,
                                // which is UTF-8 on Android.
                                2 -> name = String(fieldData)
                                3 -> issuer = String(fieldData)
                            }
                        }
                        else -> break
                    }
                }

                // Entries without a secret are skipped silently and are not counted as HOTP.
                if (secret.isEmpty()) continue

                // HOTP (type=1) is not supported
                if (entryType == 1) { skippedHotpCount++; continue }
                // Any type value other than 1 or 2 is dropped without being counted.
                if (entryType != 2) continue

                // Convert raw secret bytes to Base32
                val base32Secret = zeroBytesToBase32(secret)
                // Values other than 2 and 3, including the default 1, fall back to SHA1; digits
                // likewise become 8 only for value 2.
                val algoStr = when (algorithm) {
                    2 -> "SHA256"
                    3 -> "SHA512"
                    else -> "SHA1"
                }
                val digitsInt = if (digits == 2) 8 else 6

                // The period is always 30 because the decoder reads no period field.
                results.add(
                    ImportItem(
                        name = name,
                        issuer = issuer,
                        secret = base32Secret,
                        algorithm = TOTPCode.normalizeAlgorithm(algoStr),
                        digits = TOTPCode.normalizeDigits(digitsInt),
                        period = 30
                    )
                )
            } else break
        }

        return results
    }

    /**
     * Decodes a base-128 varint, low seven bits first, and returns the value with the position
     * after its last byte. For bytes 0xAC 0x02: 0x2C is 44, then 2 shl 7 adds 256, giving 300 and
     * startPos + 2. If the data ends before a byte without the 0x80 flag, the partial value is
     * returned with pos at data.size.
     */
    private fun readVarint(startPos: Int, data: ByteArray): Pair<Int, Int> {
        var result = 0
        var shift = 0
        var pos = startPos

        while (pos < data.size) {
            val byte = data[pos].toInt() and 0xFF
            pos++
            result = result or ((byte and 0x7F) shl shift)
            if ((byte and 0x80) == 0) break
            shift += 7
        }

        return result to pos
    }

    /**
     * Encodes bytes as unpadded Base32 (A-Z, 2-7), taking five bits at a time from a bit buffer.
     * Only the low bits of buffer are ever read, so older bits shifted out of the Int do no harm.
     * Example: the single byte 0xFF yields index 31 ('7') and leaves 3 bits, which the tail pads
     * with zeros to 11100 = 28 ('4'), giving "74".
     */
    private fun zeroBytesToBase32(bytes: ByteArray): String {
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        val sb = StringBuilder()
        var buffer = 0
        var bitsLeft = 0

        for (byte in bytes) {
            buffer = (buffer shl 8) or (byte.toInt() and 0xFF)
            bitsLeft += 8
            while (bitsLeft >= 5) {
                bitsLeft -= 5
                val index = (buffer shr bitsLeft) and 0x1F
                sb.append(alphabet[index])
            }
        }

        if (bitsLeft > 0) {
            val index = (buffer shl (5 - bitsLeft)) and 0x1F
            sb.append(alphabet[index])
        }

        return sb.toString()
    }

    /**
     * 掃描結束：跳過的 HOTP 條目在 parseUri() 即時累計。
     * 需在全部 URI 解析完成後呼叫，輸出統計 Log 並清除計數器。
     */
    fun reportSkippedHotp() {
        val count = skippedHotpCount
        // The counter is reset only when non-zero, so a second call with nothing new shows no
        // banner.
        if (count > 0) {
            Logger.warning("[TwoFAImportVM] 略過 $count 個 HOTP 條目", "TwoFAImportVM")
            BannerManager.show(
                localized("%d entries skipped (HOTP is not supported)", skippedHotpCount),
                BannerType.WARNING
            )
            skippedHotpCount = 0
        }
    }

    /**
     * Writes each not-yet-saved entry as one encrypted local file and inserts them all in a single
     * LocalFileMgr call, so a failure before the insert saves none. Needs a non-empty list and a
     * safe id; the list is replaced by the deduplicated entries first, so already-saved ones leave
     * the list even if a later step fails.
     */
    suspend fun importEntries() {
        val currentEntries = _entries.value
        if (currentEntries.isEmpty()) return

        val safeId = CryptoMgr.getSafeId() ?: run {
            _error.value = "Not logged in"
            return
        }

        // Entries whose secret is already saved are dropped; when nothing remains the import stops
        // before any flag changes.
        val newEntries = TwoFASecretDedup.fresh(currentEntries, TwoFASavedSecrets.loadNormalized()) { it.secret }
        if (newEntries.isEmpty()) {
            _error.value = localized("All codes have already been added")
            return
        }

        _entries.value = newEntries
        _importing.value = true
        _error.value = null
        _imported.value = false

        try {
            val localFiles = mutableListOf<LocalFile>()

            // Each entry gets its own random file key, which is stored only in the encrypted form
            // FileEnc.encFileKeyToData returns.
            for (entry in newEntries) {
                // Generate encryption key
                val keyData = FileEnc.generateFileKeyData()
                // Returning from inside the try still runs the finally, so importing goes back to
                // false while imported stays false.
                val encKeyData = FileEnc.encFileKeyToData(keyData) ?: run {
                    _error.value = localized("Encryption key not available")
                    return
                }

                // Label, issuer, algorithm, digits and period are packed into dataPlain without
                // encryption; the issuer key is left out when blank.
                val metaMap = mutableMapOf<String, Any?>(
                    "l" to entry.name
                )
                if (!entry.issuer.isNullOrBlank()) metaMap["i"] = entry.issuer
                metaMap["a"] = entry.algorithm
                metaMap["d"] = entry.digits
                metaMap["p"] = entry.period

                val metaBytes = MsgPack.pack(metaMap) ?: run {
                    _error.value = localized("Failed to save")
                    return
                }

                // Only the secret is packed separately and encrypted with the entry's file key
                // into dataEnc.
                val secretMap = mapOf("s" to entry.secret)
                val secretBytes = MsgPack.pack(secretMap) ?: run {
                    _error.value = localized("Failed to save")
                    return
                }

                val encSecretBytes = FileEnc.encFileData(secretBytes, keyData) ?: run {
                    _error.value = localized("Failed to save")
                    return
                }

                // The id is local_ plus a random UUID, so every file in the batch gets its own id.
                val uuid = UUID.randomUUID().toString()
                val fileId = "local_$uuid"

                localFiles.add(
                    LocalFile(
                        id = fileId,
                        safeId = safeId,
                        type = "2fa",
                        status = "active",
                        ver = "0",
                        dataPlain = metaBytes,
                        dataFilekey = encKeyData,
                        dataEnc = encSecretBytes,
                        needsSync = true
                    )
                )
            }

            // All files go in through one call; on false, the event, the sync and the imported
            // flag are all skipped.
            if (!LocalFileMgr.insertNewFilesChecked(localFiles)) {
                _error.value = localized("Failed to save")
                return
            }
            // The event carries the ids of the inserted files as added.
            WsMgr.emitEvent(WsEvent.TwoFAsChanged(LocalFileMgr.TypeChanges(added = localFiles.mapTo(mutableListOf()) { it.id })))
            SyncMgr.syncAll()
            _imported.value = true
            Logger.success("[TwoFAImportVM] 已匯入 ${newEntries.size} 個 2FA 條目", "TwoFAImportVM")
        } catch (e: Exception) {
            _error.value = "Import failed: ${e.message}"
            Logger.error("[TwoFAImportVM] 匯入失敗: ${e.message}", "TwoFAImportVM")
        } finally {
            _importing.value = false
        }
    }

    /**
     * Parse multiple 2FA URI payloads and add fresh entries to the current list only.
     */
    fun importPayloads(payloads: List<String>): Int {
        // Clears the old message first; parseUri may set a new one while parsing, which stays if
        // nothing is added but is cleared below when anything is. Example: one unsupported payload
        // plus one valid URI ends with no error shown.
        _error.value = null

        val entries = _entries.value.toMutableList()
        val existingSecrets = TwoFASavedSecrets.loadNormalized()
        // Secrets already saved plus those already in the list, so a secret already listed is not
        // added again.
        val seenSecrets = existingSecrets + TwoFASecretDedup.normalizeAll(entries.map { it.secret })

        // Reset before parsing so the banner counts only this batch's HOTP entries.
        skippedHotpCount = 0

        val newEntries = TwoFASecretDedup.fresh(
            payloads.flatMap(::parseUri),
            seenSecrets
        ) { it.secret }

        reportSkippedHotp()

        entries.addAll(newEntries)
        val addedCount = newEntries.size

        // The flow changes only when something was added, so an all-duplicate batch leaves the
        // list as it was; the returned count tells the caller which case happened.
        if (addedCount > 0) {
            _entries.value = entries
            _error.value = null
            Logger.info("[TwoFAImportVM] 相簿匯入新增 $addedCount 個條目", "TwoFAImportVM")
        }

        return addedCount
    }

    /** The pasted text, as typed. */
    fun setUriInput(text: String) {
        _inputText.value = text
    }

    /** The Parse button: the pasted URIs' entries not saved yet join the list ([importPayloads]). */
    fun parseUri() {
        importPayloads(listOf(_inputText.value.trim()))
    }

    /** Clears the message of the last parse or import, so it is not shown against newer input. */
    fun clearError() {
        _error.value = null
    }
}
