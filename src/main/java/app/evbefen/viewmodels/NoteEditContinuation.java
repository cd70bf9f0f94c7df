/*
 * Resumption frame for ApRepository.deleteAp. invokeSuspend saves the result, flags label's sign
 * bit and re-enters deleteAp with three nulls and this frame.
 */
package app.evbefen.viewmodels;

public final class NoteEditContinuation extends m5.c_2 {
  public String spilledString;
  public Object result;
  public int label;
  public final ApRepository owner;

  public NoteEditContinuation(ApRepository apRepository, m5.c_2 $completion) {
  super($completion);
  this.owner = apRepository;
}

@Override
public final Object invokeSuspend(Object $result) {
  this.result = $result;
  this.label |= Integer.MIN_VALUE;
  return this.owner.deleteAp(null, null, null, this);
}
}
