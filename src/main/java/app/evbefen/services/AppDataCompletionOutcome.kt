/*
 * These are the outcomes of completeUpload: completed with a pending flag, discarded, or failed.
 */
package app.evbefen.services

internal sealed class AppDataCompletionOutcome {
    class Completed(val stillPending: Boolean) : AppDataCompletionOutcome()
    object Discarded : AppDataCompletionOutcome()
    object Failed : AppDataCompletionOutcome()
}
