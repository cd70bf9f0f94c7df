/*
 * Resumption frame for TicketViewModel.addComment. Two strings, a long and the view model are kept
 * across a suspension. invokeSuspend records the result, flags label's sign bit and re-enters
 * addComment with null and this frame.
 */
package app.evbefen.viewmodels;

public final class NoteStoreSaveContinuation extends m5.c_2 {
  public TicketViewModel spilledThis;
  public String spilledString;
  public String otherSpilledString;
  public long spilledLong;
  public Object result;
  public int label;
  public final TicketViewModel owner;
  
  public NoteStoreSaveContinuation(TicketViewModel ticketViewModel2, m5.c_2 $completion) {
    super($completion);
    this.owner = ticketViewModel2;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.addComment(null, this);
  }
}
