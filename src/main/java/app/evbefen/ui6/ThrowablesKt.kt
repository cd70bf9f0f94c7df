/*
 * Adds a suppressed exception but skips self-suppression, which addSuppressed rejects with
 * IllegalArgumentException. A null SDK version takes the direct call, and below 19 nothing is
 * added when no reflected method is found.
 */
package app.evbefen.ui6

public fun Throwable.addSuppressedSafely(exception: Throwable) {
    if (this === exception) {
        return
    }

    // Before API 19 the method is called through reflection.
    val sdkVersion = AndroidSdk.VERSION
    if (sdkVersion != null && sdkVersion < 19) {
        val addSuppressed = SuppressedMethod.method
        if (addSuppressed != null) {
            addSuppressed.invoke(this, exception)
            return
        }
    } else {
        addSuppressed(exception)
    }
}
