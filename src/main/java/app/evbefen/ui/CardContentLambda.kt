/*
 * Returns a ColumnScope lambda that renders the given content in the way sheetStyle picks each
 * time it composes, calling the ComposableLambda directly with the current composer.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import app.evbefen.ui2.A3_2

// 0: content as is, 1: content inside a Column, else: content handed to A3_2.d
fun CardContentLambda(sheetStyle: Int, content: ComposableLambda): @Composable ColumnScope.() -> Unit = {
   when (sheetStyle) {
      0 -> content(currentComposer, 0)
      1 -> {
         androidx.compose.foundation.layout.Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
         ) {
            // Here the content gets the inner Column's scope as its receiver, so it is laid out
            // top-start inside that Column.
            content(this, currentComposer, 6)
         }
      }
      else -> A3_2.d(content, currentComposer, 0)
   }
}
