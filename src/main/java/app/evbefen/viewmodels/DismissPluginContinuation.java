/*
 * Holds the view model and two texts that PluginDetailViewModel.dismissPlugin keeps across a
 * suspension, and resumes dismissPlugin with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissPluginContinuation extends ContinuationImpl {
   public PluginDetailViewModel savedViewModel;
   public String firstText;
   public String secondText;
   public Object result;
   public int label;
   public final PluginDetailViewModel owner;

   public DismissPluginContinuation(PluginDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit in label marks the re-entered call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.dismissPlugin(null, this);
   }
}
