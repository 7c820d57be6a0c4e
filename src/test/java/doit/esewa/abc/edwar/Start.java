/*
 * Runs the app once from its launcher entry against a local AppServer and prints where it ends up.
 * Unlike EsewaTest, it leaves AsyncTask's executor alone, so requests run on real background
 * threads and the loop waits for them. It then prints either the newest dialog's title and message
 * or the reached screen's visible text, walking the view tree with print.
 */
package doit.esewa.abc.edwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, with Robolectric as its host (the README's start command: mvn -q test -Dtest=Start):
 * starts the stub server, launches the manifest's launcher entry, lets the splash delay and the version
 * check run, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer("1.0");
        System.setProperty("esewa.server", server.url());
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric resolves the launcher intent from the manifest, so this starts whichever
        // activity the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = EsewaTest.open(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Polls up to 100 times, about ten seconds, while the newest dialog is a progress dialog
        // that is still showing. Each idle delivers the callbacks of finished tasks.
        for (int i = 0; i < 100 && dialog instanceof ProgressDialog && dialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        } else {
            Activity screen = EsewaTest.open(next);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        }
        server.stop();
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Only shown TextViews are printed, buttons and edit fields included; an empty one
            // prints its hint in parentheses.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        // Depth-first over the children; for a view that isn't a ViewGroup, the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
