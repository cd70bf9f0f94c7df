package shared

import app.evbefen.recovery.RecoveryDetails

/**
 * What the recovery setup page (recovery_setup) entered, held for the confirmation page
 * (recovery_setup_confirm), which checks the re-entered password and answers against it.
 */
object RecoverySetupState {
    var passwordHint = ""
    var question1 = ""
    var question2 = ""
    var question3 = ""
    var password = ""
    var answer1 = ""
    var answer2 = ""
    var answer3 = ""

    /** Set once every field above was stored. */
    var isConfigured = false

    /** The entered setup, or null before the setup page stored one. */
    fun details(): RecoveryDetails? = if (!isConfigured) null else
        RecoveryDetails(password, passwordHint, question1, answer1, question2, answer2, question3, answer3)

    /** Forgets the entered setup (once it was saved). */
    fun clear() {
        passwordHint = ""
        question1 = ""
        question2 = ""
        question3 = ""
        password = ""
        answer1 = ""
        answer2 = ""
        answer3 = ""
        isConfigured = false
    }
}

/**
 * The setup page's check: a password of at least 4 characters (trimmed) and exactly three
 * non-blank entries in each list (the answers and the questions).
 */
fun isValidCredentials(pswd: String, left: List<String>, right: List<String>): Boolean =
    pswd.trim().length >= 4 && left.size == 3 && right.size == 3 &&
        left.none { it.isBlank() } && right.none { it.isBlank() }
