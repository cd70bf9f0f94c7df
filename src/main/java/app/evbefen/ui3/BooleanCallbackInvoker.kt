package app.evbefen.ui3

// Calls the callback with false, true or null, depending on caseIndex.
class BooleanCallbackInvoker(
    private val callback: (Boolean?) -> Unit,
    private val caseIndex: Int,
) : () -> Unit {

    override fun invoke() {
        // Every caseIndex other than 0 or 1 passes null, so 2 and negative values behave alike.
        when (caseIndex) {
            0 -> callback(false)
            1 -> callback(true)
            else -> callback(null)
        }
    }
}
