/*
 * Keeps three fixed error strings in one static Set, built once when the class loads.
 */
package app.evbefen.viewmodels;

import java.util.Set;

public abstract class ExpiredTmpIdErrors {
  public static final Set expiredTmpErrors;
  static {
    var strings = new String[]{"tmpid_expired", "Invalid tmp_id", "tmp_404"};
    expiredTmpErrors = h5.z_2.d(strings);
  }
}
