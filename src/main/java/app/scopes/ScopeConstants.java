/*
 * Holds a shared f3.b_2 created with 2 and, at class load, creates Scope objects for profile and
 * email.
 */
package app.scopes;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {

    public static final f3.b_2 defaultOptions = new f3.b_2(2);

    static {
        new Scope("profile");
        new Scope("email");
    }
}
