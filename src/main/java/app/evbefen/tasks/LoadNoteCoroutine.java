/*
 * Puts a note into the detail view model's noteState and then calls scheduleSave(false) on that
 * view model. It uses the copy from LocalFileMgr when one exists for the same id, and the passed
 * note otherwise. A null note skips both steps, so the state and the save call are left untouched.
 * create rebuilds the instance from the captured note and view model for each launch, and invoke
 * runs the body at once.
 */
package app.evbefen.tasks;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.evbefen.models.LocalFile;
import app.evbefen.models.NoteItem;
import app.evbefen.services.LocalFileMgr;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import app.evbefen.viewmodels.NoteDetailViewModel;

public final class LoadNoteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NoteDetailViewModel $editorState;
    public final NoteItem $note;

    public LoadNoteCoroutine(NoteItem noteItem, NoteDetailViewModel editorState, Continuation continuation) {
        super(2, continuation);
        this.$note = noteItem;
        this.$editorState = editorState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadNoteCoroutine(this.$note, this.$editorState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadNoteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        NoteItem noteItem = this.$note;
        if (noteItem != null) {
            NoteDetailViewModel editorState = this.$editorState;
            // Prefer the locally stored copy of the note when there is one.
            LocalFile localFile = LocalFileMgr.INSTANCE.getFile(noteItem.getId());
            // A missing local file, or a conversion that yields null, leaves the passed-in note in
            // place; a note whose id has no stored file is published exactly as given.
            NoteItem noteItem2 = localFile != null ? localFile.toNoteItem() : null;
            if (noteItem2 != null) {
                noteItem = noteItem2;
            }
            MutableStateFlow noteState = editorState.noteState;
            noteState.getClass();
            noteState.setValue(noteItem);
            // Called in the same pass, after noteState has been set, and only when a note was
            // given.
            editorState.scheduleSave(false);
        }
        return Unit.INSTANCE;
    }
}
