// Stand-in for the support library's ContextCompat under its short name: a colour by id.
package a.b.d.a;

import android.content.Context;

public final class a_2 {
    public static int a(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
