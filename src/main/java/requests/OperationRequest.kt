package requests

/**
 * The guard a queued note save checks before each step (NoteDetailViewModel.saveCheckboxToggle's
 * canContinue): false once a newer load or save has taken over.
 */
typealias OperationRequest = () -> Boolean
