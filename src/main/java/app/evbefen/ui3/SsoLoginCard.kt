/*
 * Draws a sign-in and device-authorization card whose content depends only on the current
 * AccessState in accessState. The card changes when that state object is replaced and the branch
 * for its subtype recomposes. Buttons pass work back to LinkFlowState. authorize, replaceDevice,
 * retry and reload are launched as coroutines in the caller's scope, while cancelReplace is called
 * directly. The shared states tmpId, linkOpened, expiresInSeconds and countdown are only read
 * here. Together they decide which extra text and buttons appear in each branch.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.icons.ErrorIcon
import app.evbefen.icons.LoginIcon
import app.evbefen.icons.SuccessIcon
import app.evbefen.icons.WarningIcon
import url.StringResources
import app.evbefen.ui6.DecReqLists.showDecReqs
import app.evbefen.viewmodels.AccessState
import app.evbefen.viewmodels.AuthorizingState
import app.evbefen.viewmodels.ConfirmReplace
import app.evbefen.viewmodels.ErrorResult
import app.evbefen.viewmodels.LinkFlowState
import app.evbefen.viewmodels.authorize
import app.evbefen.viewmodels.cancelReplace
import app.evbefen.viewmodels.reload
import app.evbefen.viewmodels.replaceDevice
import app.evbefen.viewmodels.retry
import app.evbefen.viewmodels.callback
import app.evbefen.viewmodels.LoadedAccess
import app.evbefen.viewmodels.LoadingState
import app.evbefen.viewmodels.PairingSuccess
import app.evbefen.viewmodels.ReplacingDevice
import app.evbefen.viewmodels.oldDevice
import app.evbefen.viewmodels.RetryPairing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns every MutableState passed in and keeps them updated. This function only reads
 * them, apart from the local checkbox state, and reports actions through onClose, navigator and
 * the viewModel calls.
 */
@Composable
fun ColumnScope.SsoLoginCard(
    accessState: MutableState<AccessState>,
    countdown: MutableIntState,
    scope: CoroutineScope,
    onClose: () -> Unit,
    navigator: NavController,
    tmpId: MutableState<String?>,
    viewModel: LinkFlowState,
    linkOpened: MutableState<Boolean>,
    showAccessRequests: Boolean,
    expiresInSeconds: MutableState<Long?>
) {
    // The column scrolls vertically so long content, such as a scope sentence or the access
    // request list, stays reachable on short screens. spacedBy puts 20dp between each child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The subject is bound to loginState so each branch can read its own subtype's fields. Any
        // AccessState not matched here falls to the empty else branch and leaves the column blank
        // apart from its padding.
        when (val loginState = accessState.value) {
            is LoadingState -> {
                // The loading state has only a spinner and a label, with no buttons.
                CircularProgressIndicator(Modifier.size(48.dp))
                Text(
                    StringResources.get("Loading..."),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            is LoadedAccess -> {
                // The icon is decorative, so its content description is null.
                Icon(LoginIcon, null, Modifier.size(48.dp), MaterialTheme.colorScheme.primary)

                // The heading depends only on whether an access point request is attached. It
                // reads Device Authorization when apAccess is present and SSO Login otherwise.
                Text(
                    if (loginState.apAccess != null) {
                        StringResources.get("Device Authorization")
                    } else {
                        StringResources.get("SSO Login")
                    },
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                )

                // An empty device name hides the whole row instead of showing a blank value.
                if (loginState.deviceName.isNotEmpty()) {
                    KeyValueRow(
                        StringResources.get("Claimed device name"),
                        loginState.deviceName
                    )
                }

                // The request source and app name are handed to RequestSourceDetails, which lays
                // them out.
                RequestSourceDetails(loginState.reqSource, loginState.appName)

                // A null expiresInSeconds hides this line completely. A positive value shows a
                // countdown, for example 30 gives "Request expires in 30 seconds". Zero or a
                // negative value shows the expired message in the error color.
                expiresInSeconds.value?.let {
                    val text = if (it > 0) {
                        StringResources.format("Request expires in %d seconds", it)
                    } else {
                        StringResources.get("SSO request expired")
                    }
                    val color = if (it > 0) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error
                    Text(
                        text = text,
                        color = color,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // appId and apAccess are copied into locals so they can serve as remember keys and
                // be checked for null below.
                val appId = loginState.appName
                val apAccess = loginState.apAccess
                // Because the state is keyed on appId and apAccess, the checkbox goes back to
                // unchecked whenever either one changes. A confirmation ticked for one request
                // therefore never carries over to a new one.
                var enableAccessPoint by remember(appId, apAccess) {
                    mutableStateOf(false)
                }
                // The checkbox row appears only for access point requests. Without apAccess, the
                // Authorize button does not depend on the checkbox.
                if (apAccess != null) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = enableAccessPoint,
                            onCheckedChange = { enableAccessPoint = it }
                        )
                        // The wording is chosen in order: fullAccess first, then a scope list that
                        // equals exactly ["2fa"], then a generic list. A mixed list such as
                        // ["2fa","note"] reaches the generic case and becomes "2FA, Notes".
                        HighlightAccessPoint(
                            when {
                                apAccess.fullAccess -> {
                                    StringResources.get("I confirm that this app will act as an Access Point and can read all of my data in EvbeFen.")
                                }

                                apAccess.scopes == listOf("2fa") -> {
                                    StringResources.get("I confirm that this app may act as an Access Point and read my two-step verification code data.")
                                }

                                else -> {
                                    StringResources.format(
                                        "I confirm that this app may act as an Access Point and read the following data: %s.",
                                        apAccess.scopes.map {
                                            // Known scope names map to readable labels, and
                                            // unknown names pass through unchanged. For example,
                                            // ["password","contacts"] produces "Passwords,
                                            // contacts".
                                            when (it) {
                                                "password" -> StringResources.get("Passwords")
                                                "note" -> StringResources.get("Notes")
                                                "2fa" -> StringResources.get("2FA")
                                                else -> it
                                            }
                                        }.joinToString(", ")
                                    )
                                }
                            },
                            Modifier
                                .weight(1f)
                                .padding(top = 12.dp),
                            MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                // Disabled until the access point is confirmed, and once the request has expired
                val confirmButtonEnabled =
                    (apAccess == null || enableAccessPoint) && expiresInSeconds.value != 0L

                // The click launches authorize in the caller's scope, so the suspending work is
                // not tied to this composition. The card moves on only when accessState changes.
                Button(
                    onClick = { scope.launch { viewModel.authorize() } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = confirmButtonEnabled,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(StringResources.get("Authorize"))
                }

                // Cancel appears only while tmpId is null; the same rule applies in the
                // retry and error states.
                if (tmpId.value == null) {
                    TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                        Text(StringResources.get("Cancel"))
                    }
                }
            }

            is AuthorizingState -> {
                // While authorizing, only a spinner is shown, so the user can neither cancel nor
                // press Authorize a second time.
                CircularProgressIndicator(Modifier.size(48.dp))
                Text(
                    StringResources.get("Authorizing..."),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            is ReplacingDevice -> {
                // Replacing a device likewise shows only progress, with no actions.
                CircularProgressIndicator(Modifier.size(48.dp))
                Text(
                    StringResources.get("Replacing old device..."),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            is ConfirmReplace -> {
                // A larger 64dp error-colored icon marks this as a decision the user must confirm.
                Icon(
                    WarningIcon, null, Modifier.size(64.dp),
                    MaterialTheme.colorScheme.error
                )

                Text(
                    StringResources.get("Replace old device?"),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                // Confirming launches the suspending replaceDevice in the scope. Declining calls
                // cancelReplace directly without launching a coroutine.
                ReplaceDeviceDetails(
                    loginState.oldDevice,
                    { scope.launch { viewModel.replaceDevice() } },
                    { viewModel.cancelReplace() }
                )
            }

            is RetryPairing -> {
                Icon(
                    ErrorIcon, null, Modifier.size(64.dp),
                    MaterialTheme.colorScheme.error
                )

                // The message stored in the state is shown exactly as given, with no lookup
                // through StringResources.
                Text(
                    loginState.msg,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // Retry here calls viewModel.retry, while the ErrorResult branch calls reload
                // instead.
                Button(
                    onClick = { scope.launch { viewModel.retry() } },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(StringResources.get("Retry"))
                }

                // Cancel visibility follows the same tmpId rule as the LoadedAccess branch.
                if (tmpId.value == null) {
                    TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                        Text(StringResources.get("Cancel"))
                    }
                }
            }

            is PairingSuccess -> {
                Icon(
                    SuccessIcon, null, Modifier.size(64.dp),
                    MaterialTheme.colorScheme.primary
                )

                Text(
                    StringResources.get("Authorization Successful"),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )

                // Beyond the icon and heading, this state shows nothing unless tmpId is
                // non-null.
                if (tmpId.value != null) {
                    // When linkOpened is true, this branch shows "Cannot open link" and adds a Go
                    // back button.
                    val openFailed = linkOpened.value

                    // Only one message appears, chosen by priority: the access request list first,
                    // then the link message, then the countdown when there is no callback. With a
                    // callback present and linkOpened false, only Done is shown.
                    if (showAccessRequests) {
                        Text(
                            StringResources.get("Access Requests"),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // A null appId skips the request list, although the "Access Requests"
                        // heading above it still appears.
                        loginState.appId?.let {
                            showDecReqs(it)
                        }
                    } else if (openFailed) {
                        Text(
                            StringResources.get("Cannot open link"),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    } else if (loginState.callback == null) {
                        // countdown is only displayed here. Whatever decrements it and acts when
                        // it reaches zero lives with the caller.
                        Text(
                            text = StringResources.format(
                                "Returning in %d seconds",
                                countdown.intValue
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    // Done calls onClose in every case of this branch, whichever message was shown
                    // above it.
                    Button(
                        onClick = onClose,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(StringResources.get("Done"))
                    }

                    if (openFailed) {
                        // Go back pops the navigator's back stack instead of calling onClose, so
                        // it leaves through navigation rather than the caller's close handler.
                        TextButton(
                            onClick = { navigator.popBackStack() },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(StringResources.get("Go back"))
                        }
                    }
                }
            }

            is ErrorResult -> {
                // The error branch mirrors RetryPairing in layout and shows the state's message as
                // given.
                Icon(ErrorIcon, null, Modifier.size(64.dp), MaterialTheme.colorScheme.error)

                Text(
                    loginState.message,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // This retry calls reload, unlike the pairing retry button.
                Button(
                    onClick = { scope.launch { viewModel.reload() } },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(StringResources.get("Retry"))
                }

                // Cancel is hidden whenever tmpId holds a value, as in the other branches that
                // offer it.
                if (tmpId.value == null) {
                    TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                        Text(StringResources.get("Cancel"))
                    }
                }
            }

            else -> {}
        }
    }
}
