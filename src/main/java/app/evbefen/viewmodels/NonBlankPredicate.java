/*
 * Three-argument coroutine block combining a String and a Boolean into one Boolean: true only when
 * the flag is false and B5.o_2.j returns false for the text, so a true flag gives false for any
 * text.
 */
package app.evbefen.viewmodels;

import screens.CoroutineUtils;

public final class NonBlankPredicate extends m5.i implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
   public String text;
   public boolean flag;

   @Override
   public final Object invoke(Object text, Object flag, Object completion) {
      String value = (String) text;
      boolean flagValue = (Boolean) flag;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
      // Each invoke builds a fresh instance and loads the arguments into its fields, so separate
      // calls never share those fields.
      NonBlankPredicate predicate = new NonBlankPredicate(3, continuation);
      predicate.text = value;
      predicate.flag = flagValue;
      return predicate.invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      String text = this.text;
      boolean flag = this.flag;
      return !B5.o_2.j(text) && !flag;
   }

   public NonBlankPredicate(int arity, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
   }
}
