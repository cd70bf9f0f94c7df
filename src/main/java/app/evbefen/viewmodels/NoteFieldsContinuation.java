/*
 * Resumption frame for TicketViewModel.loadTickets. spilledThis and spilledMap keep values across
 * a suspension. invokeSuspend stores the result, flags label's sign bit and calls loadTickets
 * again with this frame.
 */
package app.evbefen.viewmodels;

import java.util.Map;

public final class NoteFieldsContinuation extends m5.c_2 {
  public TicketViewModel spilledThis;
  public Map spilledMap;
  public Object result;
  public int label;
  public final TicketViewModel owner;
 
  public NoteFieldsContinuation(TicketViewModel ticketViewModel, m5.c_2 $completion) {
    super($completion);
    this.owner = ticketViewModel;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadTickets(this);
  }
}
