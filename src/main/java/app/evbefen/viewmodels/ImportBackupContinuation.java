/*
 * Holds the BackupViewModel across a suspension inside importBackup and re-enters importBackup
 * with this object when resumed.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportBackupContinuation extends ContinuationImpl {
   public BackupViewModel savedViewModel;
   public Object result;
   public int label;
   public final BackupViewModel owner;

   public ImportBackupContinuation(BackupViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The constant equals Integer.MIN_VALUE and marks the call as resumed.
      this.label |= -2147483648;
      return this.owner.importBackup(null, null, this);
   }
}
