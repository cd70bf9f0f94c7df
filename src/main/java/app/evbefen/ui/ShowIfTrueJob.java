package app.evbefen.ui;

import app.evbefen.ui6.R7;

/**
 * Calls o on the owner whenever the flag state holds true.
 */
public final class ShowIfTrueJob extends m5.i implements t5.e_2 {
    public final j2.E_2 $owner;
    public final u0.V_2 $flagState;

    public ShowIfTrueJob(j2.E_2 owner, u0.V_2 flagState, k5.d_2 continuation) {
        super(2, continuation);
        this.$owner = owner;
        this.$flagState = flagState;
    }

    @Override
    public final k5.d_2 create(Object obj, k5.d_2 continuation) {
        return new ShowIfTrueJob(this.$owner, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowIfTrueJob job = (ShowIfTrueJob) create((C5.w) scope, (k5.d_2) continuation);
        g5.p_2 unit = g5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(obj);
        // Unboxing throws NullPointerException if the state holds null instead of a Boolean.
        if ((Boolean) this.$flagState.getValue()) {
            this.$owner.o();
        }
        return g5.p_2.a;
    }
}
