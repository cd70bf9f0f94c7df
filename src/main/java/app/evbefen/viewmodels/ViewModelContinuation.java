/*
 * Resumption frame for the static NoteEditViewModel2.updateNote. spilledThis keeps the view model
 * across a suspension. invokeSuspend saves the result, sets label's sign bit and re-enters
 * updateNote with the owner and this frame.
 */
package app.evbefen.viewmodels;

public final class ViewModelContinuation extends m5.c_2 {
  public NoteEditViewModel2 spilledThis;
  public Object result;
  public int label;
  public final NoteEditViewModel2 owner;

  public ViewModelContinuation(NoteEditViewModel2 viewModel2, m5.c_2 $completion) {
    super($completion);
    this.owner = viewModel2;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return NoteEditViewModel2.updateNote(this.owner, this);
  }
}
