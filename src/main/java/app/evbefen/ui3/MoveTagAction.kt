package app.evbefen.ui3

import app.evbefen.services.TagsMgr

/** Kind 0 moves the tag one place up, any other kind one place down. */
class MoveTagAction(val `$atEnd`: Boolean, val `$index`: Int, val `$kind`: Int) : () -> Unit {
   override fun invoke() {
      // Nothing moves when `$atEnd` is true. Index 3 moves to 2 for kind 0 and to 4 otherwise.
      if (!`$atEnd`) {
         if (`$kind` == 0) {
            TagsMgr.moveTag(`$index`, `$index` - 1)
         } else {
            TagsMgr.moveTag(`$index`, `$index` + 1)
         }
      }
   }
}
