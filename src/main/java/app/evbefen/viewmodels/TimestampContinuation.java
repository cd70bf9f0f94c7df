/*
 * Resumption frame for TicketViewModel.loadTicket. Two longs and the view model survive a
 * suspension. invokeSuspend saves the result, sets label's sign bit and re-enters loadTicket with
 * null and this frame.
 */
package app.evbefen.viewmodels;

public final class TimestampContinuation extends m5.c_2 {
  public TicketViewModel spilledThis;
  public long spilledLong;
  public long otherSpilledLong;
  public Object result;
  public int label;
  public final TicketViewModel owner;

 
  public TimestampContinuation(TicketViewModel ticketViewModel, m5.c_2 $completion) {
    super($completion);
    this.owner = ticketViewModel;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadTicket(null, this);
  }
}
