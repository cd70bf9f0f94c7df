/*
 * Exposes the account-deletion steps of DeletionScreens as static methods that take a Composer and
 * changed flags. e and f wrap their composable calls in DeletionScreens.bridge, while c and d pass
 * the composer and flags straight on.
 */
package app.evbefen.ui6

import androidx.compose.runtime.Composer

/** `D0_2`: the deletion steps of [DeletionScreens] as the compiled delete-account content calls them. */
object D0_2 {
    @JvmStatic fun e(isBusy: Boolean, onProceed: () -> Unit, composer: Composer, changed: Int) =
        DeletionScreens.bridge(composer) { DeletionScreens.ProceedContent(isBusy, onProceed) }

    /**
     * Unlike the others, this method takes changed before the composer, and it ignores changed.
     */
    @JvmStatic fun f(changed: Int, composer: Composer) = DeletionScreens.bridge(composer) { DeletionScreens.ProcessingContent() }

    @JvmStatic fun c(deletion: Boolean, composer: Composer, changed: Int) = DeletionScreens.CompletionContent(deletion, composer, changed)

    @JvmStatic fun d(deletion: Boolean, isBusy: Boolean, onRetry: () -> Unit, composer: Composer, changed: Int) =
        DeletionScreens.RetryContent(deletion, isBusy, onRetry, composer, changed)
}
