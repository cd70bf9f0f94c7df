/*
 * Pairs a RecoverySource with the encSk byte array. The component functions let the pair be
 * destructured as two values; the array is held by reference.
 */
package app.evbefen.recovery

import app.evbefen.services.CryptoMgrRecovery

class RecoveryKeyPayload(@JvmField val source: CryptoMgrRecovery.RecoverySource, @JvmField val encSk: ByteArray)

// Destructured as (source, encSk) by RecoveryRestoreTask.
operator fun RecoveryKeyPayload.component1(): CryptoMgrRecovery.RecoverySource = source
operator fun RecoveryKeyPayload.component2(): ByteArray = encSk
