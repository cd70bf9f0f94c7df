/*
 * Holds the view model, auth result, scan info, callback and bytes that
 * SSOAuthViewModel.finishAuthorization keeps across a suspension, and resumes it with this object.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.API;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FinishAuthorizationContinuation extends ContinuationImpl {
   public SSOAuthViewModel savedViewModel;
   public API.AppAuthResult savedAuthResult;
   public API.AppScanInfo savedScanInfo;
   public kotlin.jvm.functions.Function0 savedCallback;
   public byte[] savedBytes;
   public Object result;
   public int label;
   public final SSOAuthViewModel owner;

   public FinishAuthorizationContinuation(SSOAuthViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label flags the re-entered finishAuthorization call as a
      // resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.finishAuthorization(null, null, null, null, null, this);
   }
}
