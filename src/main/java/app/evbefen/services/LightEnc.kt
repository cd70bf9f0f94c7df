/*
 * Decodes the `data_plain` payload of server records and stamps each result with a trust verdict
 * under VERDICT_KEY, plus any pending trust-store operations under EFFECT_KEY. decryptDict copies
 * the record, strips incoming trust keys and runs one Pass over it; a Pass collects operations
 * into the TrustEffect it shares with decryptDict. Pass.run picks a path from the record's shape:
 * id checks, recipient versus owner shape, the `share_data_plain` sideband, `share_data_plain_enc`
 * and the AK flag. Successful opens go through finish; failed ones go to _plainVerdict (TrustMgr's
 * judgement), _baseline (local plaintext or empty) or an unstamped copy. For non-revision records
 * _guardUnverifiedExit then re-checks unverified results, and bootstrapTrust separately gathers
 * owner evidence to seed TrustMgr.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * Decodes `data_plain` on records read from the server and stamps each result with a trust verdict.
 */
object LightEnc {

  private const val TAG = "LightEnc"

  /**
   * Marks a record whose `data_plain` opens with the AK; finish and _removeDataPlain drop it from
   * `flags` whenever the payload is rewritten.
   */
  private const val FLAG_AK = "ak"

  const val VERDICT_VERIFIED = "verified"
  const val VERDICT_UNVERIFIED = "unverified"
  const val VERDICT_UNMANAGED = "unmanaged"
  const val VERDICT_QUARANTINED = "quarantined"

  const val VERDICT_KEY = "trust_verdict"

  /**
   * Set to true on results whose `data_plain` is not the record's own decoded payload.
   */
  const val STANDIN_KEY = "trust_standin"

  /**
   * Holds the TrustEffect, added to the output only when it is not empty.
   */
  const val EFFECT_KEY = "trust_effect"

  /**
   * Volatile, so each call reads the latest assigned implementation across threads.
   */
  @Volatile
  internal var crypto: LightCrypto = LiveLightCrypto

  fun decryptDict(
    dict: Map<String, Any?>,
    fileId: String? = null,
    ctx: ReadContext = ReadContext.LIST,
  ): Map<String, Any?> {
    val working = dict.toMutableMap()
    // Trust keys are only ever set here; drop any that arrived with the record.
    working.remove(VERDICT_KEY)
    working.remove(STANDIN_KEY)
    working.remove(EFFECT_KEY)
    val effect = TrustEffect()
    // A non-null fileId makes this Pass a revision decode.
    var result = Pass(working, fileId, ctx, effect).run()
    // Only non-revision calls reach the guard; revision results keep whatever the Pass returned.
    if (fileId == null) {
      result = _guardUnverifiedExit(result, working)
    }
    // With no collected operations the Pass result is returned as is, with no EFFECT_KEY entry.
    if (effect.isEmpty) return result
    val out = result.toMutableMap()
    out[EFFECT_KEY] = effect
    return out
  }

  /**
   * No fileId is passed, so every entry is decoded as a non-revision record.
   */
  fun decryptList(
    list: List<Map<String, Any?>>,
    ctx: ReadContext = ReadContext.LIST,
  ): List<Map<String, Any?>> = list.map { decryptDict(it, ctx = ctx) }

  /**
   * fileId is the parent file's id; passing it switches the Pass into revision mode.
   */
  fun decryptRevisionDict(
    dict: Map<String, Any?>,
    fileId: String,
  ): Map<String, Any?> = decryptDict(dict, fileId)

  /**
   * Collects the owned, unshared records whose plaintext can seed the trust store: ids that open
   * with the AK, and hashes of plaintexts that unpack.
   */
  fun bootstrapTrust(list: List<Map<String, Any?>>): Boolean {
    val akVerified = HashSet<String>()
    val plainHashes: MutableMap<String, String> = HashMap()
    for (row in list) {
      val id = row["id"] as? String ?: continue
      // Rows that are shared in, exempt, carry a sideband or are share-encoded are skipped,
      // leaving owner rows with plain payloads.
      if (row["share_id"] != null) continue
      val mgr = TrustMgr
      if (mgr.isExemptType(row["type"] as? String)) continue
      val sideband = row["share_data_plain"] as? ByteArray
      if (sideband != null && sideband.isNotEmpty()) continue
      if ((MsgPack.toInt(row["share_data_plain_enc"]) ?: 0) == 1) continue
      val plain = row["data_plain"] as? ByteArray ?: continue
      if (plain.isEmpty()) continue
      // A row that opens with the AK counts only as AK-verified and is not also hashed.
      if (_dictFlags(row).contains(FLAG_AK) && crypto.decPlainWithAK(plain) != null) {
        akVerified.add(id)
        continue
      }
      // Only plaintexts that unpack are hashed, keyed by row id.
      if (mgr.unpackMap(plain) != null) {
        plainHashes[id] = mgr.sha256Hex(plain)
      }
    }
    return TrustMgr.bootstrap(akVerified, plainHashes)
  }

  /** Stand-in record: local plaintext (or empty) in place of the wire data, marked with [verdict]. */
  private fun _baseline(map: Map<String, Any?>, fileId: String?, verdict: String): Map<String, Any?> {
    val out = map.toMutableMap()
    // With a null or empty fileId no local file is looked up, so `data_plain` becomes an empty
    // array.
    val file = fileId?.takeIf { it.isNotEmpty() }?.let { TrustMgr.local.file(it) }
    out["data_plain"] = file?.dataPlain ?: ByteArray(0)
    out["share_data_plain_enc"] = 0
    out.remove("share_data_plain")
    out[VERDICT_KEY] = verdict
    out[STANDIN_KEY] = true
    // Without a local file the record keeps its own `data_filekey`.
    if (file != null) {
      _setKey(out, file.dataFilekey)
    }
    return out
  }

  private fun _dictFlags(map: Map<String, Any?>): List<String> {
    // A missing or non-list `flags` yields an empty list; null elements are dropped and the rest
    // stringified.
    val raw = map["flags"] ?: return emptyList()
    val list = raw as? List<*> ?: return emptyList()
    return list.mapNotNull { it?.toString() }
  }

  /** For managed, non-exempt files, marks unreadable unverified results as stand-ins and restores the local file key. */
  private fun _guardUnverifiedExit(result: Map<String, Any?>, source: Map<String, Any?>): Map<String, Any?> {
    if (result[VERDICT_KEY] == VERDICT_VERIFIED) return result
    val mgr = TrustMgr
    if (!mgr.isManaged()) return result
    // `file_id` is preferred over `id`; with neither as a string the result passes through.
    val fileId = source["file_id"] as? String ?: source["id"] as? String ?: ""
    if (fileId.isEmpty()) return result
    val file = mgr.local.file(fileId)
    val type = file?.type ?: result["type"] as? String
    if (mgr.isExemptType(type)) return result
    val out = result.toMutableMap()
    // The flag is only added, never cleared, so a result already marked by _baseline stays marked.
    if (mgr.unpackMap(out["data_plain"] as? ByteArray) == null) {
      out[STANDIN_KEY] = true
    }
    val sideband = source["share_data_plain"] as? ByteArray
    val hasSideband = sideband != null && sideband.isNotEmpty()
    // Unlike Pass.recipientShape, a local share id also counts here.
    val recipientShape = source["share_id"] != null || file?.shareId != null ||
      ((MsgPack.toInt(source["share_data_plain_enc"]) ?: 0) == 1 && !hasSideband)
    // Owner-shaped results on owned files, or marked ones, get the local file key back (or lose
    // theirs when it is null).
    if (!recipientShape && file != null && (mgr.isOwned(fileId) || out[STANDIN_KEY] == true)) {
      _setKey(out, file.dataFilekey)
    }
    return out
  }

  /** Verdict for a plaintext that did not authenticate; null when it does not unpack. */
  private fun _plainVerdict(
    map: Map<String, Any?>,
    fileId: String,
    plain: ByteArray,
    judgeType: String?,
    isRevision: Boolean,
    effect: TrustEffect,
  ): Map<String, Any?>? {
    val mgr = TrustMgr
    if (mgr.unpackMap(plain) == null) return null
    // Revisions are not judged and record no effect; when managed they are quarantined with a null
    // id, so their payload becomes empty.
    if (isRevision) {
      return if (mgr.isManaged()) _quarantined(map, null) else map
    }
    val judged = mgr.judgePlaintext(fileId, judgeType, plain)
    // Any operation TrustMgr asks for is queued under this file id.
    judged.op?.let { effect.add(fileId, it) }
    return when (judged.verdict) {
      TrustMgr.Verdict.ACCEPT -> _stamp(map, VERDICT_UNVERIFIED, false)
      TrustMgr.Verdict.UNMANAGED -> _stamp(map, VERDICT_UNMANAGED, false)
      TrustMgr.Verdict.QUARANTINE -> _quarantined(map, fileId)
    }
  }

  private fun _quarantined(map: Map<String, Any?>, fileId: String?): Map<String, Any?> =
    _baseline(map, fileId, VERDICT_QUARANTINED)

  private fun _removeDataPlain(map: Map<String, Any?>): Map<String, Any?> {
    val out = map.toMutableMap()
    out.remove("data_plain")
    out.remove("share_data_plain")
    out.remove("share_data_plain_enc")
    // `flags` is only rewritten when present, and then loses the AK flag.
    if (out["flags"] != null) {
      out["flags"] = _dictFlags(out).filter { it != FLAG_AK }
    }
    return out
  }

  /**
   * A null key removes `data_filekey` rather than storing null.
   */
  private fun _setKey(map: MutableMap<String, Any?>, key: ByteArray?) {
    if (key != null) {
      map["data_filekey"] = key
      return
    }
    map.remove("data_filekey")
  }

  private fun _sharedCheck(server: ByteArray?, blob: ByteArray, fk: FileKeyData): SharedCheck {
    // Without a server ciphertext nothing can be compared, so the shared payload stays unverified.
    if (server == null || server.isEmpty()) return SharedCheck.Unverifiable
    val mgr = TrustMgr
    // The fingerprint covers file key, opened blob and server ciphertext; a known fingerprint
    // skips the canOpenData call.
    val fp = mgr.sha256Hex(fk.fileKey + blob + server)
    if (mgr.sharedFingerprintKnown(fp)) return SharedCheck.Verified(fp)
    if (!crypto.canOpenData(server, fk)) return SharedCheck.Mismatch
    return SharedCheck.Verified(fp)
  }

  /** Revisions are returned unstamped. */
  private fun _stamp(map: Map<String, Any?>, verdict: String, isRevision: Boolean): Map<String, Any?> {
    // Revision results never carry VERDICT_KEY.
    if (isRevision) return map
    val out = map.toMutableMap()
    out[VERDICT_KEY] = verdict
    return out
  }

  enum class ReadContext {
    LIST,
    PUSH,
  }

  sealed class SharedCheck {
    class Verified(val fingerprint: String) : SharedCheck()

    object Unverifiable : SharedCheck()

    object Mismatch : SharedCheck()
  }

  /** One decode of a single record. */
  class Pass(
    val dict: Map<String, Any?>,
    fileId: String?,
    val ctx: ReadContext,
    val effect: TrustEffect,
  ) {
    val isRevision = fileId != null

    val idStr = dict["id"] as? String
    val fileIdStr = dict["file_id"] as? String
    /**
     * The parent id wins for revisions; otherwise `file_id`, then `id`, then empty, e.g.
     * `{id:"a"}` gives "a".
     */
    val fileId: String = fileId ?: fileIdStr ?: idStr ?: ""

    val localFile: LocalFile? = if (this.fileId.isEmpty()) null else TrustMgr.local.file(this.fileId)

    val sideband = dict["share_data_plain"] as? ByteArray
    val hasIndependentSideband = sideband != null && sideband.isNotEmpty()

    val shareDpEnc = MsgPack.toInt(dict["share_data_plain_enc"]) ?: 0

    /**
     * Recipient shape means a `share_id`, or share encoding without a usable sideband.
     */
    val recipientShape = dict["share_id"] != null || (shareDpEnc == 1 && !hasIndependentSideband)

    val isSharedIn = recipientShape || localFile?.shareId != null

    /**
     * A sideband counts as recipient-like only when the record is shared in.
     */
    val recipientish = recipientShape || (hasIndependentSideband && isSharedIn)

    val judgeType = localFile?.type ?: dict["type"] as? String

    /** The record's own file key is only taken for non-revisions when [allowOuterRelease]; otherwise the local one. */
    private fun fileKeyData(allowOuterRelease: Boolean): FileKeyData? {
      // Revisions never take the key from the record.
      val raw = if (allowOuterRelease && !isRevision) dict["data_filekey"] as? ByteArray else null
      val key = raw ?: localFile?.dataFilekey ?: return null
      return crypto.decFileKey(key, allowOuterRelease)
    }

    fun finish(plain: ByteArray?, verdict: String): Map<String, Any?> {
      // With nothing decoded the original record, ciphertext included, is only stamped unverified.
      if (plain == null) {
        Logger.warning("[LightEnc] data_plain 解密失敗 id=${dict["id"] ?: "?"}（保留密文，下游預留位置）", TAG)
        return _stamp(dict, VERDICT_UNVERIFIED, isRevision)
      }
      val out = dict.toMutableMap()
      out["data_plain"] = plain
      // `flags` is always written, as an empty list when the record had none.
      out["flags"] = _dictFlags(dict).filter { it != FLAG_AK }
      out["share_data_plain_enc"] = 0
      out.remove("share_data_plain")
      return _stamp(out, verdict, isRevision)
    }

    private fun sharedResult(blob: ByteArray, fk: FileKeyData, plain: ByteArray): Map<String, Any?> =
      if (isRevision) {
        finish(plain, VERDICT_UNVERIFIED)
      } else {
        // The record's `data_enc` is preferred; the local copy is used when it is absent.
        val server = dict["data_enc"] as? ByteArray ?: localFile?.dataEnc
        when (val check = _sharedCheck(server, blob, fk)) {
          SharedCheck.Mismatch -> {
            effect.add(fileId, TrustOp.ForgetShared)
            effect.add(fileId, TrustOp.QuarantineMemory)
            _quarantined(dict, fileId)
          }
          SharedCheck.Unverifiable -> {
            effect.add(fileId, TrustOp.ForgetShared)
            finish(plain, VERDICT_UNVERIFIED)
          }
          is SharedCheck.Verified -> {
            effect.add(fileId, TrustOp.SharedVerified(check.fingerprint))
            finish(plain, VERDICT_VERIFIED)
          }
        }
      }

    fun run(): Map<String, Any?> {
      val mgr = TrustMgr
      // `id` and `file_id` must be strings and, when both present, agree.
      if (!isRevision) {
        // For example `id` = 5 (an Int) leaves idStr null and counts as malformed.
        val malformed = (dict["id"] != null && idStr == null) || (dict["file_id"] != null && fileIdStr == null)
        val conflicting = idStr != null && fileIdStr != null && idStr != fileIdStr
        if (malformed || conflicting) {
          Logger.warning(
            "[LightEnc] id／file_id 型別不合法或衝突，隔離 id=" + (idStr ?: "?") + " file_id=" + (fileIdStr ?: "?"),
            TAG,
          )
          fileIdStr?.let { effect.add(it, TrustOp.QuarantineMemory) }
          idStr?.let { effect.add(it, TrustOp.QuarantineMemory) }
          // With no string id the quarantine falls back to an empty payload.
          return _quarantined(dict, idStr)
        }
      }

      // A managed owner record whose revision looks recipient-shaped is quarantined instead of
      // decoded.
      if (isRevision && recipientish && mgr.isManaged() && localFile?.shareId == null) {
        Logger.warning("[LightEnc] owner 記錄的 revision 帶收件人形狀，改給預留位置 parent=$fileId", TAG)
        return _quarantined(dict, null)
      }

      if (!isRevision && recipientish) {
        // While the trust store is unavailable, recipient-like records are replaced by local data
        // and stamped unverified.
        if (mgr.phase() == TrustMgr.Phase.UNAVAILABLE) {
          return _baseline(dict, fileId, VERDICT_UNVERIFIED)
        }
        if (mgr.isOwned(fileId)) return ownedRecipientShape()
      }

      val wire = dict["data_plain"] as? ByteArray ?: ByteArray(0)
      // Computed once and reused both to gate the owner sideband and for the AK branch below.
      val akPlain = if (wire.isNotEmpty() && _dictFlags(dict).contains(FLAG_AK)) crypto.decPlainWithAK(wire) else null

      val sideband = this.sideband
      if (sideband != null && sideband.isNotEmpty()) {
        // Owner sideband opens with the local key only; a shared-in sideband may use the record's
        // own key.
        if (!isSharedIn) {
          // Owner sideband is only trusted when the AK vouches for the record.
          val key = if (akPlain != null) fileKeyData(false) else null
          val plain = key?.let { crypto.decSecretBox(sideband, it.fileKey) }
          if (plain != null) {
            if (!isRevision) effect.add(fileId, TrustOp.OwnedVerified)
            return finish(plain, VERDICT_VERIFIED)
          }
          Logger.warning("[LightEnc] owner sideband 無 AK 背書或解不開，忽略 id=${dict["id"] ?: "?"}（退回 data_plain）", TAG)
        } else {
          val key = fileKeyData(true)
          val plain = key?.let { crypto.decSecretBox(sideband, it.fileKey) }
          if (key != null && plain != null) return sharedResult(sideband, key, plain)
          Logger.warning("[LightEnc] share_data_plain 解密失敗 id=${dict["id"] ?: "?"}（退回 data_plain）", TAG)
        }
      }

      // An empty payload returns the record untouched, with no verdict.
      if (wire.isEmpty()) return dict

      if (shareDpEnc == 1 && !hasIndependentSideband) {
        // Only shared-in records may open with the record's own file key.
        val key = fileKeyData(isSharedIn)
        val plain = key?.let { crypto.decSecretBox(wire, it.fileKey) }
        if (key != null && plain != null) return sharedResult(wire, key, plain)
        return _plainVerdict(dict, fileId, wire, judgeType, isRevision, effect) ?: finish(null, VERDICT_UNVERIFIED)
      }

      // An AK-flagged payload that does not open with the AK is judged as plain, or kept as
      // ciphertext and stamped unverified.
      if (_dictFlags(dict).contains(FLAG_AK)) {
        if (akPlain != null) {
          if (!isRevision) effect.add(fileId, TrustOp.OwnedVerified)
          return finish(akPlain, VERDICT_VERIFIED)
        }
        return _plainVerdict(dict, fileId, wire, judgeType, isRevision, effect) ?: finish(null, VERDICT_UNVERIFIED)
      }
      // A plain payload that does not unpack keeps its bytes but is stamped unverified.
      return _plainVerdict(dict, fileId, wire, judgeType, isRevision, effect)
        ?: _stamp(dict, VERDICT_UNVERIFIED, isRevision)
    }

    /**
     * Recipient-shaped record on an owned file id. A push without `share_id` is opened with the local
     * file key; if that fails a refetch is requested and the plaintext dropped. Anything else is quarantined.
     */
    private fun ownedRecipientShape(): Map<String, Any?> {
      val mgr = TrustMgr
      // Only a push without `share_id` gets a decode attempt; list reads and shared records go
      // straight to quarantine.
      if (ctx == ReadContext.PUSH && dict["share_id"] == null) {
        val wire = dict["data_plain"] as? ByteArray
        val key = if (wire != null && wire.isNotEmpty()) fileKeyData(false) else null
        val plain = if (wire != null && key != null) crypto.decSecretBox(wire, key.fileKey) else null
        if (plain != null) {
          effect.add(fileId, TrustOp.OwnedVerified)
          val out = finish(plain, VERDICT_VERIFIED).toMutableMap()
          // The verified output carries no `data_filekey`.
          out.remove("data_filekey")
          return out
        }
        // When the payload cannot be opened, a refetch is requested and the payload, sideband and
        // AK flag are stripped.
        mgr.requestRefetch()
        return _removeDataPlain(dict)
      }
      Logger.warning("[LightEnc] owned id 以收件人形狀出現，隔離 id=$fileId", TAG)
      effect.add(fileId, TrustOp.QuarantineMemory)
      return _quarantined(dict, fileId)
    }
  }
}
