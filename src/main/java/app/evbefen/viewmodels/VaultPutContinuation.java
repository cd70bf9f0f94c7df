/*
 * Resumption frame for CloudAppRepository.runSync. invokeSuspend records the result, flags label's
 * sign bit and re-enters runSync with null and this frame. Non-suspended values are passed through
 * g5.KotlinKt.boxResult.
 */
package app.evbefen.viewmodels;

public final class VaultPutContinuation extends m5.c_2 {
  public Object result;
  public int label;
  public final CloudAppRepository owner;


  public VaultPutContinuation(CloudAppRepository cloudAppRepository1, m5.c_2 $completion) {
    super($completion);
    this.owner = cloudAppRepository1;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    Object result = this.owner.runSync(null, this);
    return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : g5.KotlinKt.boxResult(result);
  }
}
