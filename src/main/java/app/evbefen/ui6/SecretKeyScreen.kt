/*
 * Takes a secret key as Base64 text, typed or returned from a QR scan through this entry's saved
 * state, decodes it whenever the text changes, and enables Continue only when
 * CryptoMgr.verifyEncSk accepts the bytes. Continue passes those bytes to CryptoMgr.restoreEncSk
 * and pops the screen on success; a thrown message appears under the field until the text changes.
 * formatLenient here is a tolerant %s formatter used by the index checks.
 */
package app.evbefen.ui6

import android.util.Base64
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.services.CryptoMgr
import app.evbefen.services.restoreEncSk
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecretKeyContent(
    navController: NavController,
    userName: String?
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var encInput by remember { mutableStateOf("") }
    var verifying by remember { mutableStateOf(false) }
    // Error text from a failed restore; null hides the supporting text.
    var data2 by remember { mutableStateOf<String?>(null) }

    val savedStateHandle = remember(navController) {
        navController.currentBackStackEntry?.savedStateHandle
    }
    if (savedStateHandle != null) {
        val qrScanned by savedStateHandle.getStateFlow<String?>("qrScanned", null).collectAsState()
        LaunchedEffect(qrScanned) {
            val scanned = qrScanned ?: return@LaunchedEffect
            // A scan replaces the typed text and clears any old error, and the key is then set
            // back to null so the same result is not applied again.
            encInput = scanned
            data2 = null
            savedStateHandle["qrScanned"] = null
        }
    }

    // Decoded again only when encInput changes; surrounding spaces are trimmed, and text that is
    // not valid Base64 makes decode throw IllegalArgumentException, which becomes null.
    val keyBytes = remember(encInput) {
        try {
            Base64.decode(encInput.trim(), Base64.NO_WRAP)
        } catch (ignore: IllegalArgumentException) {
            null
        }
    }

    // Checked on every recomposition, not only when the text changes.
    val keyValid = keyBytes != null && CryptoMgr.verifyEncSk(keyBytes)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedTextField(
                    value = encInput,
                    onValueChange = {
                        encInput = it
                        data2 = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = data2 != null,
                    supportingText = { data2?.let { Text(it) } }
                )
                Button(
                    onClick = {
                        val bytes = keyBytes ?: return@Button
                        verifying = true
                        coroutineScope.launch {
                            // The screen is popped only after restoreEncSk returns normally;
                            // verifying is cleared in finally, so the button comes back after both
                            // success and failure.
                            try {
                                CryptoMgr.restoreEncSk(context, userName, bytes)
                                navController.popBackStack()
                            } catch (e: Exception) {
                                data2 = e.message
                            } finally {
                                verifying = false
                            }
                        }
                    },
                    enabled = keyValid && !verifying
                ) {
                    Text("Continue")
                }
            }
        }
    )
}

/**
 * Turns every argument into a string first, then fills each %s in order. Spare arguments go in
 * brackets and spare placeholders stay as written: ("a %s", 1, 2, 3) gives "a 1 [2, 3]", and ("%s
 * and %s", 1) gives "1 and %s".
 */
internal fun formatLenient(template: String, vararg args: Any?): String {
    // The spread makes a new array, so replacing elements below leaves the caller's array
    // unchanged.
    val values: Array<Any?> = arrayOf(*args)
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            // A toString that throws does not abort formatting; the argument is replaced by a
            // marker built from its class name and identity hash, and a warning with the exception
            // is logged.
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for $objectName", e
                    )
                "<" + objectName + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // Capacity guesses 16 characters per argument; the builder grows if that is short.
    val builder = StringBuilder(template.length + values.size * 16)
    var templateStart = 0
    var i = 0
    while (i < values.size) {
        // Searching from templateStart skips text already copied; templateStart then moves past
        // the two characters of the placeholder.
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i])
        i++
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    // Arguments without a placeholder are appended in brackets
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        for (j in i + 1 until values.size) {
            builder.append(", ")
            builder.append(values[j])
        }
        builder.append(']')
    }
    return builder.toString()
}
