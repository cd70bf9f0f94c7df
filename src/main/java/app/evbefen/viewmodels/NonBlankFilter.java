/*
 * Three-argument coroutine lambda that combines an input string and a skipped flag into one
 * Boolean. The result is true only when ScanSessionVm.normalizeInput returns a non-empty string
 * and skipped is false. invoke creates a new instance for each call, stores both arguments in its
 * fields and evaluates them at once without suspending.
 */
package app.evbefen.viewmodels;

public final class NonBlankFilter extends m5.i implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public String input;
    public boolean skipped;
    public final ScanSessionVm vm;

    public NonBlankFilter(ScanSessionVm $receiver, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.vm = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        app.evbefen.ui6.R7.b(obj);
        // Emptiness is judged after normalization, so input that normalizes to an empty string
        // counts as blank even if the raw text was not.
        return ScanSessionVm.normalizeInput(this.input).length() > 0 && !this.skipped;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        NonBlankFilter scanSessionVm3 = new NonBlankFilter(this.vm, (kotlin.coroutines.Continuation) obj3);
        scanSessionVm3.input = str;
        scanSessionVm3.skipped = booleanValue;
        return scanSessionVm3.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
