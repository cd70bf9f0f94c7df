/*
 * Five-argument coroutine lambda that returns one Boolean gate. It is true only when the input,
 * after B5.h_2.U, has a length above zero, saving and busy are both false, and the validation
 * state's enabled flag is set. invoke copies the four values into a new instance and evaluates
 * them at once.
 */
package app.evbefen.viewmodels;

public final class NonEmptyCheck extends m5.i implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public String input;
    public boolean saving;
    public boolean busy;
    public ValidationState state;

    public NonEmptyCheck(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        app.evbefen.ui6.R7.b(result);
        // The && chain short-circuits, so state is read only after the first three conditions
        // pass.
        return (B5.h_2.U(this.input).toString().length() > 0) && !this.saving && !this.busy && this.state.enabled;
    }

    @Override
    public final Object invoke(Object input, Object saving, Object busy, Object state, Object completion) {
        NonEmptyCheck check = new NonEmptyCheck(5, (kotlin.coroutines.Continuation) completion);
        check.input = (String) input;
        // These casts unbox, so a null saving or busy argument throws NullPointerException here.
        check.saving = (Boolean) saving;
        check.busy = (Boolean) busy;
        check.state = (ValidationState) state;
        return check.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
