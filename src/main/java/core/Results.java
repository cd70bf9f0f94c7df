package core;

/** Helpers of the app's hand-written coroutine bodies. */
public final class Results {
    private Results() {}

    /** Rethrows the failure a coroutine was resumed with. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
