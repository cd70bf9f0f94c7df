/*
 * spilledThis keeps the view model across a suspension. invokeSuspend saves the delivered result,
 * sets label's sign bit to flag resumption and passes this frame back into createEntry.
 */
package app.evbefen.viewmodels;

/**
 * Resumption frame for PswdEditViewModel.createEntry, called on its owner.
 */
public final class StoreFetchContinuation extends m5.c_2 {
  public PswdEditViewModel spilledThis;
  public Object result;
  public int label;
  public final PswdEditViewModel owner;
 
  public StoreFetchContinuation(PswdEditViewModel pswdEditViewModel2, m5.c_2 $completion) {
    super($completion);
    this.owner = pswdEditViewModel2;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.createEntry(this);
  }
}
