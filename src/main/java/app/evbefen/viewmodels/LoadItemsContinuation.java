/*
 * Continuation object for ItemListRepository.loadItems, with room for a saved list; invokeSuspend
 * stores the result, sets label's sign bit and calls the static loadItems again with the owner and
 * itself.
 */
package app.evbefen.viewmodels;

import java.util.List;

public final class LoadItemsContinuation extends m5.c_2 {
   public ItemListRepository savedOwner;
   public List savedList;
   public Object result;
   public int label;
   public final ItemListRepository owner;

   public LoadItemsContinuation(ItemListRepository owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return ItemListRepository.loadItems(this.owner, this);
   }
}
