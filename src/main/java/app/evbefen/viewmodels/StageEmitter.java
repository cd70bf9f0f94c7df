/*
 * Flow collector that ignores what is emitted and only calls into a NotesViewModel: kind 0
 * triggers handleSignal and any other kind triggers handleTextEvent, so one class serves two
 * collectors chosen at construction.
 */
package app.evbefen.viewmodels;

public final class StageEmitter implements kotlinx.coroutines.flow.FlowCollector {
   public final int kind;
   public final NotesViewModel target;

   public StageEmitter(NotesViewModel target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation completion) {
      switch (this.kind) {
         case 0:
            this.target.handleSignal();
            return kotlin.Unit.INSTANCE;
         default:
            this.target.handleTextEvent();
            return kotlin.Unit.INSTANCE;
      }
   }
}
