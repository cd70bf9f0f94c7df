package app.evbefen.ui4

/** Callback taking a string that does nothing. */
class EmptyStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}

    companion object {
        /**
         * Holds no state, so a single shared instance can serve every caller.
         */
        val instance: EmptyStringCallback = EmptyStringCallback()
    }
}
