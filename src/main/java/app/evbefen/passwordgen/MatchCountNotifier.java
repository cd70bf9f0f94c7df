/*
 * Coroutine body that reports a document's match count to an optional callback. invoke makes a
 * fresh instance through create with the same callback and document, then runs invokeSuspend once
 * with Unit. The callback sees the matchCount of the MdDocument captured at construction.
 */
package app.evbefen.passwordgen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class MatchCountNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onMatchCount;
    public final MdDocument document;

    public MatchCountNotifier(Function1 onMatchCount, MdDocument document, Continuation continuation) {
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
        return ((MatchCountNotifier) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so the callback is not reached.
        ResultKt.throwOnFailure(result);
        Function1 onMatchCount = this.onMatchCount;
        // A null callback is allowed; the run then does nothing and still returns Unit.
        if (onMatchCount != null) {
            // The count is boxed to Integer because Function1 takes an Object.
            onMatchCount.invoke(new Integer(this.document.matchCount));
        }
        return Unit.INSTANCE;
    }
}
