package app.evbefen.ui6

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.recovery.RecoveryContentLambda
import app.evbefen.recovery.generateRecoveryQr

/**
 * The recovery key as a QR code (recovery_qr_code): a spinner until the code is drawn, then the
 * code and the button that confirms it was saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashContent(navController: NavController) {
    val qrBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val qrReady = remember { mutableStateOf(false) }

    // Runs once: the bitmap, then the ready flag that enables the button.
    LaunchedEffect(Unit) {
        generateRecoveryQr(qrBitmap, qrReady)
    }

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
        content = { paddingValues -> RecoveryContentLambda(qrBitmap, qrReady, navController)(paddingValues) }
    )
}

// Scrambles the hash code so that low bits depend on all input bits
internal fun spreadHash(o: Any?): Int =
    (Integer.rotateLeft(((o?.hashCode() ?: 0) * -862048943L).toInt(), 15) * 461845907L).toInt()
