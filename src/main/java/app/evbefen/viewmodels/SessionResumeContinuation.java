/*
 * Continuation object for SessionManager.resume; invokeSuspend keeps the result, sets label's sign
 * bit and calls the static resume with the owner and itself.
 */
package app.evbefen.viewmodels;

public final class SessionResumeContinuation extends m5.c_2 {
   public SessionManager savedOwner;
   public Object result;
   public int label;
   public final SessionManager owner;

   public SessionResumeContinuation(SessionManager owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return SessionManager.resume(this.owner, this);
   }
}
