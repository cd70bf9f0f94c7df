/*
 * Builds the Compose screen for a pending SSO access request, plus the rows, the warning dialog
 * and the request-source panel it draws on. RequestDetailScreen collects the view model's state
 * and temporary id, together with the shared pending-request list, and derives busy and live flags
 * from them. It then starts effects keyed on those values and hands the same state objects to the
 * login card. One click action serves the card's close callback, the corner close button and the
 * auto-lock callback. RequestSourceDetails turns a request source into labelled DetailRow lines
 * and flags a country mismatch in the error colour.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbefen.models.DateFormatters
import app.evbefen.recovery.RecoveryAction
import app.evbefen.services.API
import app.evbefen.services.DecReqMgr
import app.evbefen.ui.ItemActionLambda2
import app.evbefen.ui6.BusyOverlay
import app.evbefen.viewmodels.AuthorizingState
import app.evbefen.viewmodels.AccessState
import app.evbefen.viewmodels.stateView
import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.LoadedAccess
import app.evbefen.viewmodels.NoteSyncCallback
import app.evbefen.viewmodels.PairingDone
import app.evbefen.viewmodels.PairingSuccess
import app.evbefen.viewmodels.SSOAuthViewModel
import app.evbefen.viewmodels.ViewModelFactory2
import app.evbefen.navigation.NavController
import java.util.Date
import url.StringResources

@Composable
fun RequestDetailScreen(
    navController: NavController,
    noteSync: NoteSyncCallback?,
) {
    // viewModel() keeps one instance per owner, so recompositions reuse it instead of rebuilding
    // it through the factory.
    val ssoAuthViewModel: SSOAuthViewModel = viewModel(factory = ViewModelFactory2(1, noteSync))
    val vmState = ssoAuthViewModel.stateView.collectAsState() as MutableState<AccessState>
    val tmpId = ssoAuthViewModel.tmpId.collectAsState() as MutableState<String?>
    val pendingRequests = DecReqMgr.pendingReqs.collectAsState()
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both values are keyed on tmpId.value. Each new temporary id resets the counter to 5 and
    // dismissed to false.
    val maxAttempts = remember(tmpId.value) { mutableIntStateOf(5) }
    val dismissed = remember(tmpId.value) { mutableStateOf(false) }
    // This one has no key, so it outlives tmpId changes. It is filled by ExpiryCountdown and shown
    // by the card as expiresInSeconds.
    val countdownText = remember { mutableStateOf<Long?>(null) }
    // Any state other than PairingSuccess gives null here, so matchedAppId is null and reqIsLive
    // is false.
    val pairingSuccess = vmState.value as? PairingSuccess
    val matchedAppId = pairingSuccess?.appId
    // The request is still live while its app id is among the pending requests.
    val reqIsLive = matchedAppId != null && pendingRequests.value.any { it.appId == matchedAppId }
    val approveClick = ItemActionLambda2(
        ctx, navController, dismissed, tmpId, ssoAuthViewModel, pairingSuccess, vmState,
    )
    // The Unit key runs the loader once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        RequestDetailsLoader(ssoAuthViewModel)
    }
    // If the state is AuthorizingState, the screen is both pending and busy. If the state is idle
    // but tmpId holds a value, it is busy but not pending, so the close button stays enabled.
    val isPendingAuth = vmState.value is AuthorizingState || vmState.value is PairingDone
    val isBusy = isPendingAuth || tmpId.value != null
    BusyOverlay(show = isBusy, progressText = RecoveryAction(isPendingAuth, approveClick))
    // A change to any of the four keys cancels the running countdown and starts a new one.
    // AutoLockCountdown therefore always sees the current pairingSuccess, live flag and dismissal.
    LaunchedEffect(vmState.value, tmpId.value, reqIsLive, dismissed.value) {
        AutoLockCountdown(
            navController, pairingSuccess, { approveClick() }, reqIsLive,
            vmState, tmpId, dismissed, maxAttempts
        )
    }
    // Keyed on the whole state value, so this restarts on every state transition.
    LaunchedEffect(vmState.value) {
        PluginRepository(vmState, maxAttempts, dismissed)
    }
    // The key is the LoadedAccess expiry, or null for any other state. The timer restarts only
    // when that expiry changes, not on unrelated state changes.
    LaunchedEffect((vmState.value as? LoadedAccess)?.expiresAt) {
        ExpiryCountdown(vmState as MutableState<AccessState?>, countdownText)
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Width comes before padding in the chain, so the visible card is 312dp wide inside a
        // 360dp slot with 24dp of space on each side.
        Card(
            modifier = Modifier
                .width(360.dp)
                .padding(24.dp),
            shape = RoundedCornerShape(20.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            SsoLoginCard(onClose = { approveClick() }, showAccessRequests = reqIsLive, accessState = vmState, expiresInSeconds = countdownText, scope = scope, viewModel = ssoAuthViewModel, tmpId = tmpId, linkOpened = dismissed, countdown = maxAttempts, navigator = navController)
        }
        // The close button shows only while a temporary id exists and pairing has not succeeded.
        // It is disabled while authorization is pending.
        if (tmpId.value != null && vmState.value !is PairingSuccess) {
            IconButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
                onClick = { approveClick() },
                enabled = !isPendingAuth,
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }
}


/**
 * Label column width as a plain Float; DetailRow converts it with .dp, giving 140dp.
 */
internal val ContentWidth = 140f

/**
 * The label takes a fixed 140dp column and the value fills the remaining width, aligned to the
 * end. Setting highlight swaps the value colour to the error colour.
 */
@Composable
fun DetailRow(label: String, value: String, highlight: Boolean = false) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = colors.onSurfaceVariant,
            style = typography.labelMedium,
            modifier = Modifier.width(ContentWidth.dp),
        )
        Text(
            text = value,
            color = if (highlight) colors.error else colors.onSurface,
            style = typography.bodyMedium,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
    }
}

// Highlights the "Access Point" token within the text.
@Composable
internal fun HighlightAccessPoint(text: String, modifier: Modifier, style: TextStyle) {
    val colors = MaterialTheme.colorScheme
    val token = StringResources.localized("Access Point")
    // Only the first occurrence is styled; later occurrences stay plain. For example, in "Open
    // Access Point now" the match starts at 5: "Open " is appended plain, then the token in bold
    // error colour, then " now".
    val start = text.indexOf(token)
    if (start < 0) {
        Text(text = text, style = style, modifier = modifier)
        return
    }
    val annotated = buildAnnotatedString {
        append(text.substring(0, start))
        withStyle(SpanStyle(color = colors.error, fontWeight = FontWeight.SemiBold)) {
            append(token)
        }
        append(text.substring(start + token.length))
    }
    Text(text = annotated, style = style, modifier = modifier)
}

/**
 * Unlike DetailRow, the key gets no fixed width. SpaceBetween pushes the value to the far edge,
 * and both texts are centred vertically.
 */
@Composable
internal fun KeyValueRow(key: String, value: String) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = key,
            color = colors.onSurfaceVariant,
            style = typography.bodyMedium
        )
        Text(
            text = value,
            color = colors.onSurface,
            style = typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * The title parameter is shown as the dialog body, while the heading is the platform alert title.
 * Cancel and dismissal (back press or outside tap) both call onClick; only OK calls route.
 */
@Composable
fun TitledContainer(title: String, route: () -> Unit, onClick: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            TextButton(onClick = route) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        icon = { Icon(Icons.Default.Warning, contentDescription = null) },
        title = { Text(stringResource(android.R.string.dialog_alert_title)) },
        text = { Text(title) },
        properties = DialogProperties(),
    )
}

@Composable
fun RequestSourceDetails(source: API.SSOReqSource, sourceName: String) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = StringResources.localized("Request source"),
            style = typography.titleSmall,
        )
        Text(
            text = sourceName,
            fontWeight = FontWeight.Medium,
            style = typography.bodyMedium,
        )
        // An empty host is shown as the localized "Unknown" rather than as a blank value.
        val svcHost = source.svcHost
        DetailRow(
            StringResources.localized("Destination host"),
            if (svcHost.isEmpty()) StringResources.localized("Unknown") else svcHost,
        )
        // When the service supplied no source details, the panel shows only the source name, the
        // host and a notice.
        if (source.isProvided) {
            // The "UnknownGeoIP" marker is replaced with the localized "Unknown"; any other geo
            // string is shown as it stands.
            val location = if (source.geo == "UnknownGeoIP") StringResources.localized("Unknown") else source.geo
            // Passing countryMismatch as highlight colours the location in the error colour.
            DetailRow(StringResources.localized("Location"), location, source.countryMismatch)
            DetailRow(StringResources.localized("IP address"), source.reqIP)
            DetailRow(
                StringResources.localized("Request time"),
                StringResources.localized(DateFormatters.formatDateTimeShort(Date(source.reqTS * 1000))),
            )
            // The connection row appears only when a connection IP is present. A known connGeo is
            // appended after a middle dot, and the "UnknownGeoIP" marker adds nothing.
            if (source.connIP.isNotEmpty()) {
                val geoSuffix = if (source.connGeo == "UnknownGeoIP") "" else " \u00b7 " + source.connGeo
                DetailRow(StringResources.localized("Connection source"), source.connIP + geoSuffix)
            }
            // A mismatch adds a written warning on top of the red location row.
            if (source.countryMismatch) {
                Text(
                    text = StringResources.localized("Request comes from a different country."),
                    color = colors.error,
                    style = typography.bodyMedium,
                )
            }
        } else {
            Text(
                text = StringResources.localized("Service did not provide the request source."),
                color = colors.onSurfaceVariant,
                style = typography.bodyMedium,
            )
        }
    }
}
