package widgets

import androidx.compose.runtime.Composer
import app.evbefen.ui6.DeletionScreens
import app.evbefen.ui6.ProceedContent

/** Compiled-form entries of the factory-reset steps, as FactoryResetContent calls them. */
object ResetStepViews {
    fun proceedContent(isBusy: Boolean?, onProceed: () -> Unit, composer: Composer, changed: Int) =
        DeletionScreens.bridge(composer) { ProceedContent(isBusy, onProceed) }

    fun progressContent(changed: Int, composer: Composer) = DeletionScreens.bridge(composer) { DeletionScreens.ProcessingContent() }
}

/** Compiled-form entries of the result and retry steps ([DeletionScreens]). */
object ResetResultViews {
    fun statusContent(deletion: Boolean, composer: Composer, changed: Int) = DeletionScreens.CompletionContent(deletion, composer, changed)

    fun retryContent(deletion: Boolean, isBusy: Boolean?, onRetry: () -> Unit, composer: Composer, changed: Int) =
        DeletionScreens.RetryContent(deletion, isBusy, onRetry, composer, changed)
}
