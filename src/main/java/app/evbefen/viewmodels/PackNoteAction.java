/*
 * Coroutine block that packs a note string with MsgPack: the string is paired with the key "note",
 * passed through h5.y_2.c, and the packed result is returned.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;

import screens.CoroutineUtils;

public final class PackNoteAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String note;

   public PackNoteAction(String note, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.note = note;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // create builds a new block carrying the same note for each continuation.
      return new PackNoteAction(this.note, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs immediately with Unit as input.
      return ((PackNoteAction) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      return MsgPack.INSTANCE.pack(h5.y_2.c(new kotlin.Pair("note", this.note)));
   }
}
