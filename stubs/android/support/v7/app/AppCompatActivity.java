// Stand-in for the support library's AppCompatActivity (com.android.support is not served by any
// registry reached here): the app's screens use nothing of it beyond a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity directly, so there is no check for an AppCompat theme. The library's class
 * throws when the theme isn't one.
 */
public class AppCompatActivity extends Activity {
}
