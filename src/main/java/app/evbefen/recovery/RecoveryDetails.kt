package app.evbefen.recovery

/**
 * What the recovery setup step entered (master password with its hint, three questions with
 * their answers); the confirmation step checks the re-entered password and answers against it.
 */
data class RecoveryDetails(
    val password: String,
    val hint: String,
    val question1: String,
    val answer1: String,
    val question2: String,
    val answer2: String,
    val question3: String,
    val answer3: String,
)
