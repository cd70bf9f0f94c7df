/*
 * Suspend lambda that wraps a note string in a one-entry map under the key "note" and returns the
 * bytes MsgPack.pack produces for it.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;
import core.Results;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class PackNoteMsgPack extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String note;

   public PackNoteMsgPack(String note, Continuation completion) {
      super(2, completion);
      this.note = note;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Only the note is carried into the copy; the value argument is ignored.
      return new PackNoteMsgPack(this.note, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke makes a new copy through create and runs it at once with Unit.
      return ((PackNoteMsgPack)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      // For a note "hi" the map packed is {note=hi}, a single pair.
      Map payload = MapsKt.mapOf(new Pair("note", this.note));
      MsgPack msgPack = MsgPack.INSTANCE;
      return msgPack.pack(payload);
   }
}
