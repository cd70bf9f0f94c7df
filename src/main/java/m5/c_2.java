package m5;

/**
 * R8's name for kotlin.coroutines.jvm.internal.ContinuationImpl (the resumption frame of a
 * suspend function), kept so the decompiled classes that extend it stay as they are.
 */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
