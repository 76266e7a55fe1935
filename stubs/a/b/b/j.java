// Stand-in for the Custom Tabs intent under its short name: an ACTION_VIEW intent carrying what
// the builder was given, started with the builder's start animations.
package a.b.b;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class j {
    /** The intent that opens the page; a browser package may be set on it before a(). */
    public final Intent a_5;
    private final Bundle startAnimations;

    j(Intent intent, Bundle startAnimations) {
        this.a_5 = intent;
        this.startAnimations = startAnimations;
    }

    /** Opens the uri. */
    public void a(Activity activity, Uri uri) {
        a_5.setData(uri);
        activity.startActivity(a_5, startAnimations);
    }

    public static final class a_2 {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private Bundle startAnimations;

        public a_2() {
            // A custom-tabs browser knows the intent by its session extra, here without a session.
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
        }

        /** The animations the page opens with. */
        public a_2 b(Context context, int enterResId, int exitResId) {
            startAnimations = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle();
            return this;
        }

        /** The animations the page closes with. */
        public a_2 a(Context context, int enterResId, int exitResId) {
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                    ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle());
            return this;
        }

        /** Whether the page title shows in the toolbar. */
        public a_2 a(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        /** Lets the toolbar hide while the page scrolls. */
        public a_2 b() {
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            return this;
        }

        public j a() {
            return new j(intent, startAnimations);
        }
    }
}
