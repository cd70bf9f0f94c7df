/*
 * Holds the suspended state of VerifyCodeViewModel.verifyAlias. The fields keep the view model, a
 * UUID, a request map and a value across a suspension. invokeSuspend stores the delivered result,
 * flags resumption in label's sign bit and calls verifyAlias again with this frame.
 */
package app.evbefen.viewmodels;

import java.util.UUID;

public final class EntryStoreContinuation extends m5.c_2 {
  public VerifyCodeViewModel spilledThis;
  public UUID spilledUuid;
  public java.util.Map spilledRequest;
  public Object spilledValue;
  public Object result;
  public int label;
  public final VerifyCodeViewModel owner;


  public EntryStoreContinuation(VerifyCodeViewModel verifyCodeViewModel, m5.c_2 $completion) {
    super($completion);
    this.owner = verifyCodeViewModel;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.verifyAlias(this);
  }
}
