package app.evbefen.ui3

class ScrollAnimator(
    @JvmField val scope: H5.e_2,
    @JvmField val listState: V.c_2,
    @JvmField val offset: Float,
) : (Z0.r_2, Float) -> Unit {

    /**
     * The item argument is ignored; each call launches a new task with the given fraction.
     */
    override fun invoke(item: Z0.r_2, fraction: Float) {
        // Starts the update task in the scope with the default context and start mode.
        C5.y_2.o(scope, null, 0, StateUpdateTask(listState, fraction, offset, null), 3)
    }
}
