/*
 * Pairs a list of fields with a createdAt timestamp as a value type; two instances are equal when
 * their lists are equal and their times match.
 */
package app.evbefen.viewmodels;

import java.util.ArrayList;

public final class TrashDetailContent {
  public final ArrayList fields;
  public final long createdAt;

  
  public TrashDetailContent(ArrayList fields, long createdAt) {
    this.fields = fields;
    this.createdAt = createdAt;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
       return true;
    } else if (!(other instanceof TrashDetailContent)) {
       return false;
    } else {
      TrashDetailContent content = (TrashDetailContent) other;
      if (!this.fields.equals(content.fields)) {
         return false;
      } else {
         return this.createdAt == content.createdAt;
      }
    }
  }
  
  @Override
  public final int hashCode() {
    // Computes fields.hashCode() * 31 + Long.hashCode(createdAt), so it agrees with equals, which
    // compares the same two values.
    return java.lang.Long.hashCode(this.createdAt)
        + this.fields.hashCode() * 31;
  }
  
  @Override
  public final String toString() {
    return "TrashDetailContent(fields=" + this.fields + ", createdAt=" + this.createdAt + ")";
  }
}
