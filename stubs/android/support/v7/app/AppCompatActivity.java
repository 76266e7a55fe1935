// Stand-in for the support library's AppCompatActivity: the app calls only Activity members on it.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike AppCompat's delegate-backed class.
 */
public class AppCompatActivity extends Activity {
}
