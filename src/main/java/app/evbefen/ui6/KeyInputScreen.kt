/*
 * Lets the user type a key, checks the trimmed text with CryptoMgr.parseRecoveryKeyInput on each
 * recomposition, and on Continue hands it to keyInputHandler.submit, popping the screen only if
 * submit returns normally. A thrown message replaces the length counter under the field until the
 * text changes. The file also holds index and range checks whose messages come from formatLenient.
 */
package app.evbefen.ui6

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
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyInputContent(
    navController: NavController,
    userName: String?
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val inputAction = remember { createKeyInputAction() }
    val handler = remember { keyInputHandler }
    LaunchedEffect(Unit) {
        handler.attach(navController)
    }
    var encInput by remember { mutableStateOf("") }
    var parsed by remember { mutableStateOf(false) }
    // Message from a failed submit, null meaning none; an exception without a message leaves it
    // null, so the length shows again.
    var openOptionsMenu by remember { mutableStateOf<String?>(null) }
    // Everything below uses the trimmed text: the counter shows its length, so "  abc " shows 3,
    // and the same text is parsed and submitted.
    val trimmed = encInput.trim()
    val length = trimmed.length
    // Continue is enabled only while parsing yields a non-null result; this runs again on every
    // recomposition, that is on each keystroke.
    val isCrock = CryptoMgr.parseRecoveryKeyInput(trimmed) != null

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
                        openOptionsMenu = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = openOptionsMenu != null,
                    supportingText = { Text(openOptionsMenu ?: length.toString()) }
                )
                TextButton(onClick = inputAction) {
                    Text("Scan")
                }
                Button(
                    onClick = {
                        parsed = true
                        coroutineScope.launch {
                            // parsed is set before the coroutine starts and cleared in finally, so
                            // Continue stays disabled for exactly one submit at a time, whether it
                            // succeeds or throws.
                            try {
                                handler.submit(context, userName, trimmed)
                                navController.popBackStack()
                            } catch (e: Exception) {
                                openOptionsMenu = e.message
                            } finally {
                                parsed = false
                            }
                        }
                    },
                    enabled = isCrock && !parsed
                ) {
                    Text("Continue")
                }
            }
        }
    )
}

/**
 * Returns quietly when 0 <= index < size. Otherwise a negative index always yields "index (-1)
 * must not be negative", whatever the size; index 5 with size 3 yields "index (5) must be less
 * than size (3)"; a non-negative index with a negative size throws IllegalArgumentException
 * instead.
 */
internal fun checkIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = formatLenient("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = formatLenient("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

/**
 * Accepts 0 <= start <= end <= size. The message names the first bad bound: start 4, end 2, size 5
 * gives "end index (2) must not be less than start index (4)", while start 1, end 9, size 5 goes
 * to describeBadIndex for the end.
 */
internal fun checkRange(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    formatLenient("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    describeBadIndex(end, size, "end index")
                }
            } else {
                describeBadIndex(start, size, "start index")
            }
        )
    }
}

/**
 * Throws IllegalStateException with message when expression is false; the message string is built
 * by the caller even when the check passes.
 */
internal fun requireState(message: String, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(message)
    }
}

/**
 * A negative index is reported before size is checked; index 7 with size 5 gives "end index (7)
 * must not be greater than size (5)" when desc is "end index".
 */
internal fun describeBadIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return formatLenient("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return formatLenient("%s (%s) must not be greater than size (%s)", desc, index, size)
}
