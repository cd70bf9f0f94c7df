package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;

import screens.CoroutineUtils;

/**
 * Packs the note as MsgPack under the single key "note".
 */
public final class PackNoteAction extends m5.i implements t5.e_2 {
   public final String note;

   public PackNoteAction(String note, k5.d_2 completion) {
      super(2, completion);
      this.note = note;
   }

   @Override
   public final k5.d_2 create(Object value, k5.d_2 completion) {
      return new PackNoteAction(this.note, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PackNoteAction) this.create(scope, (k5.d_2) completion)).invokeSuspend(g5.p_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      // Readers must look up the key "note"; a null note is packed as is.
      return MsgPack.INSTANCE.pack(h5.y_2.c(new g5.h_2("note", this.note)));
   }
}
