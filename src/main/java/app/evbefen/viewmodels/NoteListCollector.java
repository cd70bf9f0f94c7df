/*
 * Flow collector that ignores each emitted value and, by kind, either reloads the notes of a
 * NoteListVM (kind 0) or reapplies its filters (any other kind).
 */
package app.evbefen.viewmodels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoteListCollector implements FlowCollector {
   public final NoteListVM target;
   public final int kind;

   public NoteListCollector(NoteListVM target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      switch (this.kind) {
         case 0:
            // Returns Unit directly, so emit never suspends.
            this.target.reloadNotes();
            return Unit.INSTANCE;
         default:
            this.target.applyFilters();
            return Unit.INSTANCE;
      }
   }
}
