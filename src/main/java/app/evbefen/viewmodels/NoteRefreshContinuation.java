/*
 * Resumption frame for PswdDetailViewModel.deletePassword, with no spilled locals. invokeSuspend
 * stores the result, sets label's sign bit and calls deletePassword again with this frame.
 */
package app.evbefen.viewmodels;

public final class NoteRefreshContinuation extends m5.c_2 {
  public Object result;
  public int label;
  public final PswdDetailViewModel owner;

  public NoteRefreshContinuation(PswdDetailViewModel pswdDetailViewModel2, m5.c_2 $completion) {
    super($completion);
    this.owner = pswdDetailViewModel2;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.deletePassword(this);
  }
}
