/*
 * Resumption frame for the static PswdDetailViewModel.fetchPassword. It saves the result, marks
 * label's sign bit and re-enters fetchPassword with the owner, a null second argument and this
 * frame. spilledCallback keeps a Function0 across a suspension.
 */
package app.evbefen.viewmodels;

public final class NoteLoadContinuation extends m5.c_2 {
  public PswdDetailViewModel spilledThis;
  public kotlin.jvm.functions.Function0 spilledCallback;
  public Object result;
  public int label;
  public final PswdDetailViewModel owner;

  public NoteLoadContinuation(PswdDetailViewModel pswdDetailViewModel1, m5.c_2 $completion) {
    super($completion);
    this.owner = pswdDetailViewModel1;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return PswdDetailViewModel.fetchPassword(this.owner, null, this);
  }
}
