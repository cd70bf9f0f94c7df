/*
 * Keeps the TwoFAImportViewModel and a list across a suspension inside importEntries, and calls
 * importEntries again with this object when resumed.
 */
package app.evbefen.viewmodels;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportEntriesContinuation extends ContinuationImpl {
   public TwoFAImportViewModel savedViewModel;
   public List savedList;
   public Object result;
   public int label;
   public final TwoFAImportViewModel owner;

   public ImportEntriesContinuation(TwoFAImportViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label so the re-entered call is treated as resumed.
      this.label |= Integer.MIN_VALUE;
      return this.owner.importEntries(this);
   }
}
