package app.evbefen.viewmodels;

/**
 * Resumption frame for NoteEditViewModel2.syncFromServer, called on its owner. The call is
 * re-entered with null arguments and this frame.
 */
public final class NoteValueContinuation extends m5.c_2 {
  public NoteEditViewModel2 spilledThis;
  public String spilledString;
  public String otherSpilledString;
  public Object result;
  public int label;
  public final NoteEditViewModel2 owner;
  
  public NoteValueContinuation(NoteEditViewModel2 viewModel1, m5.c_2 $completion) {
    super($completion);
    this.owner = viewModel1;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.syncFromServer$evbefen(null, null, this);
  }
}
