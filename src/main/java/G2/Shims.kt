package G2

/** Kind 3: an exposed dropdown's anchor toggle, which asks for the opposite of [expanded]. */
class b_2(
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") enabled: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        check(kind == 3) { "G2.b_2 has no body $kind" }
        onExpandedChange(!expanded)
    }
}
