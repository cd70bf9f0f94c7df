/*
 * Holds three a_2 instances created once in the static initializer from one ContentLambdas entry
 * and two ExtraContentLambdas entries, each with false and its own integer constant.
 */
package app.evbefen.tasks;

import C0.a_2;

public abstract class SettingsKeysBase {
    public static final a_2 first;
    public static final a_2 second;
    public static final a_2 third;

    static {
        first = new a_2(ContentLambdas.NINETEENTH, false, 1503167593);
        second = new a_2(ExtraContentLambdas.SIXTH, false, 1349767711);
        third = new a_2(ExtraContentLambdas.SEVENTH, false, 697408792);
    }
}
