/*
 * Identity source registered under the tag "idfa" whose f override always returns null.
 */
package u.aly;

import android.content.Context;

public class ac_2 extends r {

    private static final String a = "idfa";
    private Context b;

    public ac_2(Context context) {
        super(a);
        this.b = context;
    }

    @Override
    public String f() {
        return null;
    }
}
