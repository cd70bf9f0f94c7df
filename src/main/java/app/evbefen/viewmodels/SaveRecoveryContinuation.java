/*
 * Holds the view model, a value and a UiActionLambda across a suspension in
 * RecoverySetupConfirmVM.saveRecovery, and resumes saveRecovery with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.evbefen.ui.UiActionLambda;

public final class SaveRecoveryContinuation extends ContinuationImpl {
   public RecoverySetupConfirmVM savedViewModel;
   public Object savedValue;
   public UiActionLambda savedAction;
   public Object result;
   public int label;
   public final RecoverySetupConfirmVM owner;

   public SaveRecoveryContinuation(RecoverySetupConfirmVM owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks the next saveRecovery call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveRecovery(this);
   }
}
