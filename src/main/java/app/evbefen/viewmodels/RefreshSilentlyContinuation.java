/*
 * Keeps the PluginDetailViewModel across a suspension in refreshSilently and resumes that method
 * with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshSilentlyContinuation extends ContinuationImpl {
   public PluginDetailViewModel savedViewModel;
   public Object result;
   public int label;
   public final PluginDetailViewModel owner;

   public RefreshSilentlyContinuation(PluginDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label signals that the call is resuming.
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshSilently(false, this);
   }
}
