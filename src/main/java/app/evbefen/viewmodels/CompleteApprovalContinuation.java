/*
 * Continuation object for SsoViewModel.completeApproval; its public fields give that method room
 * to keep an owner, auth result, scan info, callback, bytes and a label while suspended.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.API;

public final class CompleteApprovalContinuation extends m5.c_2 {
   public SsoViewModel savedOwner;
   public API.AppAuthResult savedAuthResult;
   public API.AppScanInfo savedScanInfo;
   public kotlin.jvm.functions.Function0 savedCallback;
   public byte[] savedBytes;
   public Object result;
   public int label;
   public final SsoViewModel owner;

   public CompleteApprovalContinuation(SsoViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before completeApproval is re-entered with this object.
      this.label |= 0x80000000;
      return this.owner.completeApproval(null, null, null, null, null, this);
   }
}
