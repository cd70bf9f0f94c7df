/*
 * Reloads the note list of a NoteListVM while its loadingFlag state flow reads true, and sets the
 * flag back to false once reloadNotes returns. create wraps the same view model in a new instance
 * per launch, and invoke runs the body at once. Within one uninterrupted pass the flag goes true,
 * the reload runs and the flag goes false.
 */
package app.evbefen.tasks;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import app.evbefen.viewmodels.NoteListVM;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NoteListVM $viewModel;

    public RefreshCoroutine(NoteListVM noteListVM, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = noteListVM;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        NoteListVM noteListVM = this.$viewModel;
        Boolean valueOf = Boolean.valueOf(true);
        // The flag is raised for the duration of the reload.
        MutableStateFlow loadingFlag = noteListVM.loadingFlag;
        loadingFlag.getClass();
        loadingFlag.setValue(valueOf);
        noteListVM.reloadNotes();
        // Runs only when reloadNotes returns normally; an exception from it leaves the flag at
        // true.
        loadingFlag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
