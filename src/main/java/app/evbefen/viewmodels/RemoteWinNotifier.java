/*
 * Coroutine block that tells PendingRemoteWins, via notifyReplaced, that the file with the given
 * name was replaced, then finishes with Unit.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.PendingRemoteWins;

import screens.CoroutineUtils;

public final class RemoteWinNotifier extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String fileName;

   public RemoteWinNotifier(String fileName, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.fileName = fileName;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // create carries the same file name into a new block for each continuation.
      return new RemoteWinNotifier(this.fileName, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RemoteWinNotifier notifier = (RemoteWinNotifier) this.create(scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      notifier.invokeSuspend(unit);
      // invoke runs the body at once and returns Unit regardless of what the body yields.
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      PendingRemoteWins.INSTANCE.notifyReplaced(this.fileName);
      return kotlin.Unit.INSTANCE;
   }
}
