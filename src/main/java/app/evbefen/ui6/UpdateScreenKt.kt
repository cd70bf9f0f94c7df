/*
 * Shows the update screen and its install sheet, both driven by state flows on the UpdateMgr
 * object, plus a camera flash check. UpdateCheck refreshes the Play update state once on entry and
 * derives its status icon, text and buttons from the checking flag and the descriptor's
 * availability code; it can also launch a new check. Pressing an update button snapshots the
 * descriptor and opens UpdateDialog, which shows the description and download progress, starts the
 * Play update for availability 2 and refuses dismissal while busy. isFlashAvailable reads a camera
 * characteristic and turns a missing key or a read error into false.
 */
package app.evbefen.ui6

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import E0.L
import s.a
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.BuildConfig
import app.evbefen.R
import app.evbefen.services.UpdateInfo
import app.evbefen.services.UpdateMgr
import app.evbefen.services.details
import app.evbefen.services.isPlayUpdateReady
import app.evbefen.services.refreshPlayUpdate
import app.evbefen.services.startPlayUpdate
import app.evbefen.viewmodels.UpdateViewModel
import kotlinx.coroutines.launch
import app.evbefen.ui6.K4_2
import java.nio.BufferUnderflowException

/**
 * The check results live in UpdateMgr, not here; this composable only holds the dialog flag and
 * the descriptor snapshot it passes to the sheet.
 */
@Composable
fun UpdateCheck(navController: NavController) {
    val updateViewModel: UpdateViewModel = viewModel()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // collectAsState recomposes the screen on every emission of the shared flow, so a check
    // started anywhere else also shows its spinner here.
    val isChecking by UpdateMgr.isChecking.collectAsState()
    // A descriptor of the installed version (or an older one) is no update.
    val updateInfo = UpdateMgr.updateInfo.collectAsState().value?.takeIf { it.hasUpdate }
    // While this is true, the manual check button further down stays disabled.
    val isPlayUpdateReady by UpdateMgr.isPlayUpdateReady.collectAsState()
    // Whether the sheet is open; it is set by the update buttons and cleared only by the sheet's
    // dismiss callback.
    var showDialogState by remember { mutableStateOf(false) }
    // A copy of the descriptor taken when a button is pressed, so the open sheet keeps showing
    // that update even if UpdateMgr.updateInfo changes meanwhile.
    var updateInfoState by remember { mutableStateOf<UpdateInfo?>(null) }
    // Keyed on Unit: one refresh per entry into composition, not one per recomposition.
    LaunchedEffect(Unit) {
        UpdateMgr.refreshPlayUpdate(context)
    }
    Scaffold(
        topBar = {
            Box {
                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f))
                        .statusBarsPadding()
                        .padding(start = 4.dp, end = 8.dp, top = 8.dp, bottom = 4.dp)
                ) {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Spacer(modifier = Modifier.width(4.dp))

                    // weight(1f) gives the two title lines all the width left after the back
                    // button.
                    Column(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
                        Text(text = stringResource(R.string.check_for_updates),
                            fontSize = 24.sp,
                            color = MaterialTheme.colorScheme.onPrimaryContainer)
                        Text(text = stringResource(R.string.app_album_name_1),
                            fontSize = 10.sp,
                            color = MaterialTheme.colorScheme.onPrimaryContainer)
                    }
                }
            }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).statusBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Icon(
                painter = painterResource(id = R.drawable.key_lockr_prefs_item),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The version name and code come from BuildConfig and are formatted into one
                // string resource.
                Text(text = stringResource(R.string.key_v_1, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE.toString()),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            ) {
                // The 24 dp slot checks the same conditions, in the same order, as the status text
                // beside it: checking wins over an available update, and with neither the check
                // mark is shown.
                Box(modifier = Modifier.align(Alignment.CenterVertically).padding(start = 12.dp).size(24.dp)) {
                    if (isChecking) {
                        CircularProgressIndicator(
                            modifier = Modifier.fillMaxSize(),
                            strokeWidth = 2.dp,
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else if (updateInfo != null) {
                        Icon(
                            imageVector = Icons.Default.Star,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.tertiary
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
                    // Checking takes precedence, so a pending update still reads as checking while
                    // a new check runs.
                    Text(text = if (isChecking) stringResource(R.string.checking_for_updates) else if (updateInfo != null) stringResource(R.string.update_available) else stringResource(R.string.up_to_date),
                        fontWeight = FontWeight.Black,
                        fontSize = 15.sp,
                        color = if (isChecking) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    )
                    // The resume hint appears only for availability 3 and is hidden while the
                    // sheet is open; a missing description is formatted as an empty string.
                    if (updateInfo != null && updateInfo?.details?.updateAvailability == 3 && !showDialogState) {
                        val text: String = stringResource(R.string.update_resume_1, updateInfo?.description ?: "")
                        Text(text = text,
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // Only codes 2 and 3 get a button; any other code still shows the update-available
                // text but no action.
                if (updateInfo != null) {
                    when (updateInfo?.details?.updateAvailability) {
                        2 -> {
                            Spacer(modifier = Modifier.width(8.dp))
                            val colors = ButtonDefaults.buttonColors()
                            // Both buttons copy the current descriptor into updateInfoState before
                            // opening the sheet, because UpdateDialog reads it from there.
                            Button(onClick = {
                                updateInfoState = updateInfo
                                showDialogState = true
                            },
                                modifier = Modifier,
                                enabled = !isChecking,
                                shape = ShapeDefaults.Small,
                                colors = colors,
                                elevation = null) {
                                // The button is disabled while checking, so this spinner only
                                // shows state and never takes a click.
                                if (isChecking)
                                    CircularProgressIndicator(strokeWidth = 2.dp,
                                                color = LocalContentColor.current)
                                else
                                    Text(text = stringResource(R.string.update_2))
                            }
                        }
                        3 -> {
                            Spacer(modifier = Modifier.width(8.dp))
                            // Same action as the code 2 button, drawn in the error colour with the
                            // resume label.
                            Button(onClick = {
                                updateInfoState = updateInfo
                                showDialogState = true
                            },
                                modifier = Modifier,
                                enabled = !isChecking,
                                shape = ShapeDefaults.Small,
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                            ) {
                                Text(stringResource(R.string.resume_update_1))
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The check runs in the screen's coroutine scope, so leaving the screen cancels the
            // coroutine still waiting on it.
            Button(onClick = {
                coroutineScope.launch {
                    UpdateMgr.checkForUpdate(context)
                }
            },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isChecking && !isPlayUpdateReady,
                shape = ShapeDefaults.Small,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                // While a check runs, a spinner replaces the refresh icon and label.
                if (isChecking) {
                    CircularProgressIndicator(strokeWidth = 2.dp,
                        color = LocalContentColor.current
                    )
                } else {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = stringResource(R.string.check_for_updates))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The explanatory texts, divider and card show only when no update is known and no
            // check is running.
            if (updateInfo == null && !isChecking) {
                Text(text = stringResource(R.string.new_features_and_security),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(R.string.auto_max),
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outlineVariant)
                Spacer(modifier = Modifier.height(16.dp))

                Card(modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                        contentColor = MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(text = stringResource(R.string.game_over),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(text = stringResource(R.string.anr_hang),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            // Takes the leftover height so the content above stays at the top.
            Spacer(modifier = Modifier.weight(1f))
        }
    }

    // The sheet is composed outside the Scaffold; dismissing clears only the flag, and
    // updateInfoState keeps the last descriptor until the next button press replaces it.
    if (showDialogState == true) {
        UpdateDialog(context = context,
            updateInfo = updateInfoState,
            onDismiss = { showDialogState = false }
        )
    }
}

/**
 * ModalBottomSheet is marked experimental in Material 3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateDialog(
    context: Context,
    updateInfo: UpdateInfo?,
    onDismiss: () -> Unit
) {
    // Start calls launched here belong to the sheet's scope and are cancelled when the sheet
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // This local follows UpdateMgr.isDownloading, not the checking flag the screen uses.
    val isChecking by UpdateMgr.isDownloading.collectAsState()
    val downloadProgress = UpdateMgr.downloadProgress.collectAsState().value / 100f // UpdateMgr reports percent
    // Keyed on versionCode. Showing a different update resets it to false, and it is cleared
    // again once the start call returns, fails or is cancelled.
    var shouldAnimate by remember(updateInfo?.versionCode) { mutableStateOf(false) }
    // The sheet cannot be dismissed once an update has been started or is downloading
    val isBusy = shouldAnimate || isChecking
    // While busy, onDismiss is not called, so the caller's showDialogState stays true.
    ModalBottomSheet(
        onDismissRequest = {
            if (!isBusy) {
                onDismiss()
            }
        },
        properties = ModalBottomSheetDefaults.properties
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.secondary,
                    modifier = Modifier.size(32.dp)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // While downloading, the changelog label takes the place of the description; either
            // one is cut to five lines with an ellipsis.
            Text(text = if (isChecking) stringResource(R.string.changelog) else updateInfo?.description ?: "",
                maxLines = 5,
                overflow = TextOverflow.Ellipsis
            )
            if (isChecking) {
                Spacer(modifier = Modifier.height(8.dp))
                // Takes the 0..1 fraction computed above, so a reported 45 fills 45% of the track.
                LinearProgressIndicator(progress = { downloadProgress },
                    modifier = Modifier.fillMaxWidth().height(6.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    trackColor = MaterialTheme.colorScheme.tertiary,
                    strokeCap = StrokeCap.Round
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Only availability 2 starts the Play update from this button.
            Button(onClick = {
                if (updateInfo?.details?.updateAvailability == 2) {
                    // Set before launching, so the button disables and dismissal is blocked at
                    // once, before the coroutine gets to run.
                    shouldAnimate = true
                    coroutineScope.launch {
                        try {
                            UpdateMgr.startPlayUpdate(context)
                        } finally {
                            // Inside finally, so it runs on return, exception or cancellation, and
                            // a failed start never leaves the sheet stuck busy.
                            shouldAnimate = false
                        }
                    }
                }
            },
                enabled = !isBusy,
                shape = ShapeDefaults.Small,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                // While downloading, the label becomes a small spinner and the percentage; a
                // fraction of 0.457 shows as 45% because toInt truncates.
                if (isChecking) {
                    CircularProgressIndicator(strokeWidth = 1.5.dp,
                        color = LocalContentColor.current,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("${(downloadProgress * 100f).toInt()}%",
                        fontSize = 10.sp
                    )
                } else {
                    // The label follows the same availability check as the click handler above.
                    val text = if (updateInfo?.details?.updateAvailability == 2)
                        stringResource(R.string.update_2)
                    else
                        stringResource(R.string.check_for_updates)
                    Text(text = text)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(stringResource(R.string.useful_information),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.secondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Returns true only when FLASH_INFO_AVAILABLE is present and true in the given characteristics.
 */
fun isFlashAvailable(characteristics: E0.i): Boolean {
    val flashAvailable: Boolean? = try {
        (characteristics.L as s.i).a(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean?
    } catch (e: BufferUnderflowException) {
        // The quirk lookup only decides which message is logged, with the device's manufacturer,
        // model and API level; both branches yield false.
        if (u.a_2.a.e(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
            K4_2.c("FlashAvailability",
                String.format("Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                    Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT))
        } else {
            K4_2.e("FlashAvailability",
                String.format("Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                    Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT), e)
        }
        // This false is not null, so after an exception the missing-key message below is skipped.
        false
    }
    // A null here means the key was absent, which is logged and then treated as no flash.
    if (flashAvailable == null) {
        K4_2.i("FlashAvailability",
            "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.")
    }
    return flashAvailable ?: false
}
