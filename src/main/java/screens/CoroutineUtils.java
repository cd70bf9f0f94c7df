package screens;

/** Helpers of the app's hand-written coroutine bodies. */
public final class CoroutineUtils {
    private CoroutineUtils() {}

    /** Rethrows the failure a coroutine was resumed with (the first step of each invokeSuspend). */
    public static void checkResult(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
