/*
 * Calls startSync on the captured NoteEditViewModel2 when the captured key string is non-null, and
 * does nothing for a null key. create copies the key and the view model into a fresh instance per
 * launch, and invoke runs that body straight away. The key's content is never read; only whether
 * it is null matters.
 */
package app.evbefen.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import app.evbefen.viewmodels.NoteEditViewModel2;

public final class ReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public final NoteEditViewModel2 $loader;

    public ReloadCoroutine(String str, NoteEditViewModel2 loader, Continuation continuation) {
        super(2, continuation);
        this.$key = str;
        this.$loader = loader;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadCoroutine(this.$key, this.$loader, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        // An empty string still counts as present here, since only null is tested.
        if (this.$key != null) {
            this.$loader.startSync();
        }
        return Unit.INSTANCE;
    }
}
