package app.evbefen.passwordgen;

import base.Unit;
import coroutines.Continuation;
import functions.ComposeLambda2;
import functions.OneArgFunction;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import suspending.SuspendLambda;
import util.ResultChecks;

/**
 * Coroutine body that reports the document's match count to the callback once, without suspending.
 */
public final class MatchCountNotifier extends SuspendLambda implements ComposeLambda2 {
    public final OneArgFunction onMatchCount;
    public final MdDocument document;

    public MatchCountNotifier(OneArgFunction onMatchCount, MdDocument document, Continuation continuation) {
        super(2, continuation);
        this.onMatchCount = onMatchCount;
        this.document = document;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MatchCountNotifier(this.onMatchCount, this.document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create, so no state carries between runs.
        return ((MatchCountNotifier) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before the callback is reached.
        ResultChecks.throwOnFailure(result);
        OneArgFunction onMatchCount = this.onMatchCount;
        // A null callback is allowed and turns the job into a no-op.
        if (onMatchCount != null) {
            onMatchCount.invoke(new Integer(this.document.matchCount));
        }
        return Unit.INSTANCE;
    }
}
