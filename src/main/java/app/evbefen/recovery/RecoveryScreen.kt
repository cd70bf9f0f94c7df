/*
 * Builds the security-question recovery screen from stored recovery metadata. The metadata is
 * taken once from AccountHolder, which is then cleared, or else from AppState. It is decoded with
 * RecoveryMeta.fromMsgPack into a combo map, from which the questions, hint and byte fields are
 * read, the byte fields through comboBytes. Four text fields, two flags and a message are kept as
 * Compose state and passed with the derived values to RecoverAccountContent, whose returned lambda
 * receives the Scaffold padding.
 */
package app.evbefen.recovery

import android.util.Base64
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavController
import app.evbefen.models.RecoveryMeta
import app.evbefen.recovery.SecurityRecoveryAction
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.ui6.AccountHolder
import app.evbefen.services.API

// Security-question recovery screen.
@Composable
fun SecurityRecoveryScreen(navController: NavController, qr: String? = null, recovery: Boolean = false) {
    val scope = rememberCoroutineScope()
    val onFinished = remember { API.requestGuardFactory(null) }
    val accountRecord = remember { AccountHolder.record }

    // Keyed on Unit, so the action runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        SecurityRecoveryAction(recovery, navController, null).invokeSuspend(Unit)
    }

    // Recovery meta handed over by navigation, else the stored copy
    val stored = remember {
        val navData = AccountHolder.recoveryMeta
        // The handed-over metadata is consumed here, so a later read of AccountHolder sees null
        // and a new screen instance falls back to AppState.
        AccountHolder.recoveryMeta = null
        // AppState is read only when nothing was handed over, so the log shows zero bytes for
        // whichever source went unused.
        val fallback = if (navData == null) AppState.getRecoveryMeta() else null
        Logger.info(
            "[SecurityQRecovery] recoveryMeta 導覽資料=${navData?.size ?: 0} 位元組，退回資料=${fallback?.size ?: 0} 位元組",
            "SecurityQRecovery",
        )
        navData ?: fallback
    }
    val combo = remember(stored) {
        stored?.let {
            RecoveryMeta.fromMsgPack(it)?.combo
        }
    }
    val questions = remember(combo) {
        combo?.let {
            // Missing or non-string entries become empty strings, so a present combo always yields
            // three questions and a missing one yields none.
            listOf(it["q1"] as? String ?: "", it["q2"] as? String ?: "", it["q3"] as? String ?: "")
        } ?: emptyList()
    }
    val hint = remember { combo?.get("master_pswd_hint") as? String ?: "" }

    // A ByteArray nonce marks the combo as holding binary fields, which makes comboBytes treat a
    // string salt as text rather than Base64.
    val argon2idKdf = remember { combo?.get("nonce") is ByteArray }
    val combinedSalt = remember { comboBytes(combo, "salt", argon2idKdf) }
    val nonce = remember { comboBytes(combo, "nonce", argon2idKdf) }
    val encodedWrappedSecret = remember { comboBytes(combo, "encryptSk_encrypted", argon2idKdf) }
    val publicKey = remember(recovery, qr) {
        when {
            recovery -> CryptoMgr.encPk()
            // A malformed qr value gives a null key instead of throwing.
            qr != null -> runCatching { Base64.decode(qr, Base64.URL_SAFE or Base64.NO_WRAP) }.getOrNull()
            else -> null
        }
    }

    val firstField = remember { mutableStateOf("") }
    val secondField = remember { mutableStateOf("") }
    val thirdField = remember { mutableStateOf("") }
    val fourthField = remember { mutableStateOf("") }
    val firstFlag = remember { mutableStateOf(false) }
    val secondFlag = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }

    // Submission needs non-whitespace text in all four fields.
    val canSubmit = !firstField.value.isBlank() && !secondField.value.isBlank() &&
            !thirdField.value.isBlank() && !fourthField.value.isBlank()

    Scaffold(
        topBar = {
            RecoverySecurityTopBar(onBack = { navController.popBackStack() })
        },
        content = {
            RecoverAccountContent(
                recovery,
                hint,
                combo,
                firstField,
                message,
                questions,
                canSubmit,
                firstFlag,
                secondField,
                thirdField,
                fourthField,
                secondFlag,
                onFinished,
                accountRecord,
                scope,
                navController,
                publicKey,
                stored,
                encodedWrappedSecret,
                combinedSalt,
                nonce,
            )(it)
        }
    )
}

fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}

/**
 * Byte arrays are returned as they are, strings are Base64-decoded without line wrapping, and any
 * other type gives null. With rawSalt true, a salt string "abc" becomes the three UTF-8 bytes 0x61
 * 0x62 0x63.
 */
fun comboBytes(combo: Map<String, Any?>?, key: String, rawSalt: Boolean): ByteArray? {
    val value = combo?.get(key)
    if (value is ByteArray) {
        return value
    }
    if (value is String) {
        // With binary fields present the salt is kept as its UTF-8 text
        if (rawSalt && key == "salt") {
            return value.toByteArray(Charsets.UTF_8)
        }
        return try {
            Base64.decode(value, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }
    return null
}
