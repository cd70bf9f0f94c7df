/*
 * Resumption frame for TicketViewModel.submitTicket. invokeSuspend saves the result, flags label's
 * sign bit and calls submitTicket again with this frame; spilledThis keeps the view model
 * meanwhile.
 */
package app.evbefen.viewmodels;

public final class StoreJoinContinuation extends m5.c_2 {
  public TicketViewModel spilledThis;
  public Object result;
  public int label;
  public final TicketViewModel owner;

  public StoreJoinContinuation(TicketViewModel ticketViewModel1, m5.c_2 $completion) {
    super($completion);
    this.owner = ticketViewModel1;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.submitTicket(this);
  }
}
