package app.evbefen.models

/** A status line under a form: its text, and whether it reports a success (else an error). */
data class StatusMessage(val message: String, val isSuccess: Boolean)
