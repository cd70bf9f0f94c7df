package m5;

/**
 * R8's name for kotlin.coroutines.jvm.internal.SuspendLambda (the base of a suspend lambda's
 * state machine), kept so the decompiled classes that extend it stay as they are.
 */
public abstract class i extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
