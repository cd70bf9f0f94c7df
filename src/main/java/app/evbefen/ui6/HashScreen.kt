/*
 * Shows the text returned by CryptoMgr.keyFingerprint(), fetched once when the screen enters
 * composition, with a spinner until it is set; the back arrow and the Done button both pop the
 * back stack. The file also holds spreadHash, which removeFromTable uses to pick a bucket and a
 * hash prefix, and which hashes null as 0 before scrambling.
 */
package app.evbefen.ui6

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
import app.evbefen.services.CryptoMgr

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashContent(navController: NavController) {
    // Holds the fingerprint text; it stays null until the effect below has run, and orEmpty shows
    // null as an empty string.
    var preferredUiMode by remember { mutableStateOf<String?>(null) }
    // Set only after preferredUiMode is assigned, so the switch from spinner to text never shows
    // the value before it is in place.
    var workoutTypes by remember { mutableStateOf(false) }

    // Keyed on Unit, so the lookup runs once per entry into composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        preferredUiMode = CryptoMgr.keyFingerprint()
        workoutTypes = true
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
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (workoutTypes) {
                    Text(preferredUiMode.orEmpty())
                } else {
                    CircularProgressIndicator()
                }
                Button(onClick = { navController.popBackStack() }) {
                    Text("Done")
                }
            }
        }
    )
}

// Scrambles the hash code so that low bits depend on all input bits
internal fun spreadHash(o: Any?): Int =
    (Integer.rotateLeft(((o?.hashCode() ?: 0) * -862048943L).toInt(), 15) * 461845907L).toInt()
