/*
 * Two pages and the step views they share. The account-deletion page reads the error, step and
 * loading flows of its view model and hands them as state objects to a lambda class, which picks
 * the step view to draw inside the Scaffold's padding. The verification page shows a web view that
 * reports its loading through two remembered states. The step views take only plain values and
 * callbacks. Lambda classes that pass an explicit composer reach them through the Compiled
 * entries, and each of these runs the view through bridge.
 */
package app.evbefen.ui6

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.PswdDetailLambda
import app.evbefen.ui3.ActionButtonContent
import app.evbefen.ui7.ApsLambda
import app.evbefen.viewmodels.UserDeletionTask
import url.StringResources

/**
 * The account-deletion page and the step views it shares with the factory reset: what the action
 * does and its button, the progress while it runs, the result, and the retry of the local cleanup.
 * The Boolean `deletion` picks the deletion texts (true) or the factory-reset texts (false).
 */
object DeletionScreens {

    /**
     * Account deletion (route user_delete/{link}): [link] is the deletion link the server gave;
     * the steps are drawn by [PswdDetailLambda] variant 7.
     */
    @Composable
    fun DeleteAccountScreen(navController: NavController, link: String) {
        // viewModel() returns the instance kept by the current ViewModelStoreOwner, so
        // recomposition and configuration changes keep the same task and its progress.
        val vm: UserDeletionTask = viewModel()
        // Keyed on link, so setLink runs once per distinct link rather than on every
        // recomposition; a different link starts it again.
        LaunchedEffect(link) { vm.setLink(link) }
        // The three flows are passed on as state objects, not read values, so the step lambda
        // reads whatever they hold when it draws.
        val errorState = vm.errorMessage.collectAsMutableState()
        val stepState = vm.step.collectAsMutableState()
        val busyState = vm.loading.collectAsMutableState()
        // Built again on each recomposition with the same states. It is invoked below in compiled
        // form, with the composer and 0 as its changed bits.
        val content = PswdDetailLambda(vm, errorState, stepState, busyState, 7)
        // The Scaffold's padding goes to the content so the steps are not drawn under the top bar.
        Scaffold(topBar = { BackTopBar(StringResources.localized("Delete Account"), navController) }) { padding ->
            content(padding, currentComposer, 0)
        }
    }

    /**
     * The verification web page of a reset or deletion link ([url], already decoded), with its
     * load progress; afterwards the user closes it and restarts the app.
     */
    @Composable
    fun DeletionResultScreen(navController: NavController, url: String) {
        // Nothing on this page writes these two states; they are handed to the web view factory
        // below.
        val pageLoaded = remember { mutableStateOf(false) }
        val progress = remember { mutableIntStateOf(0) }
        Scaffold(topBar = { BackTopBar("", navController) }) { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                if (!pageLoaded.value) {
                    // Progress is held as a whole percentage, so 45 draws as 0.45 of the bar. The
                    // bar is removed once pageLoaded is set.
                    LinearProgressIndicator(progress = { progress.intValue / 100f }, modifier = Modifier.fillMaxWidth())
                }
                Text(
                    StringResources.localized("After verification, close this window and restart the app"),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The lambda class is cast to the factory type that AndroidView expects.
                // AndroidView calls the factory once, when the view is first composed, so a later
                // change to url does not reload an existing view.
                @Suppress("UNCHECKED_CAST")
                val factory = ApsLambda(url, pageLoaded, progress, 0) as (Context) -> WebView
                AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
            }
        }
    }

    /** First step of the deletion: what it removes, and the button that starts it. */
    @Composable
    fun ProceedContent(isBusy: Boolean, onProceed: () -> Unit) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
            ) {
                // The warning text comes from a compiled-form view, called with the Card's
                // ColumnScope as its receiver.
                ActionButtonContent.RemoveWarningCard(this, currentComposer, 0)
            }
            Button(
                onClick = onProceed,
                enabled = !isBusy,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                // While busy the button is disabled and shows a spinner instead of its label, so a
                // second tap cannot start the deletion again.
                if (isBusy) CircularProgressIndicator(Modifier.size(20.dp)) else Text(StringResources.localized("Delete Account"))
            }
        }
    }

    /** While the action runs. */
    @Composable
    fun ProcessingContent() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    /** The action finished. */
    @Composable
    fun CompletionContent(deletion: Boolean) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // CompletionContent and RetryContent differ only in their icon, colour, texts and the
            // retry button.
            Icon(Icons.Filled.CheckCircle, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.primary)
            Text(
                StringResources.localized(if (deletion) "User deleted successfully" else "Factory reset complete"),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
        }
    }

    /** The server side finished but this device's cleanup failed: it can be retried. */
    @Composable
    fun RetryContent(deletion: Boolean, isBusy: Boolean?, onRetry: () -> Unit) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Filled.Warning, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.error)
            Text(
                StringResources.localized(
                    if (deletion) "Some local data could not be removed from this device. Restart the app, and if this persists, reinstall it."
                    else "Failed to proceed. Please try again."
                ),
                textAlign = TextAlign.Center,
            )
            // isBusy is nullable, and only true counts as busy: with null or false the button is
            // enabled and shows its label.
            Button(onClick = onRetry, enabled = isBusy != true, shape = RoundedCornerShape(12.dp)) {
                if (isBusy == true) CircularProgressIndicator(Modifier.size(20.dp)) else Text(StringResources.localized("Retry"))
            }
        }
    }

    /** One line of a warning list. */
    @Composable
    fun bulletItem(text: String) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // onErrorContainer matches the errorContainer background of the warning cards these
            // lines are drawn in.
            Text("•", color = MaterialTheme.colorScheme.onErrorContainer)
            Text(text, color = MaterialTheme.colorScheme.onErrorContainer, style = MaterialTheme.typography.bodyMedium)
        }
    }

    // Compiled-form entries (explicit composer) of the same views, for the lambda classes that call them.

    @JvmName("bulletItemCompiled")
    fun bulletItem(text: String, composer: Composer, changed: Int) = bridge(composer) { bulletItem(text) }

    /**
     * The explicit names keep these apart from the composable overloads of the same names. The
     * Compose compiler adds composer and changed parameters to those, which would otherwise give
     * both the same JVM signature.
     */
    @JvmName("CompletionContentCompiled")
    fun CompletionContent(deletion: Boolean, composer: Composer, changed: Int) = bridge(composer) { CompletionContent(deletion) }

    @JvmName("RetryContentCompiled")
    fun RetryContent(deletion: Boolean, isBusy: Boolean?, onRetry: () -> Unit, composer: Composer, changed: Int) =
        bridge(composer) { RetryContent(deletion, isBusy, onRetry) }

    internal fun bridge(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
