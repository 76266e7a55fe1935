// Stand-in for the support library's ResourcesCompat under its short name: a drawable by id.
package a.b.d.a.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class d_2 {
    public static Drawable a(Resources resources, int drawableId, Resources.Theme theme) {
        return resources.getDrawable(drawableId, theme);
    }
}
