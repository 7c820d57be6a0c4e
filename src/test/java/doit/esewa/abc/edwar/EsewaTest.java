/*
 * Drives the whole app under Robolectric against a local AppServer that is started fresh for each
 * test. splash() waits out the splash, and next() idles the main looper and opens whatever
 * activity was started last. search(), departments() and detail() chain these steps from the
 * splash to a list or detail screen. The tests then check views, toasts, dialogs and started
 * intents through Robolectric shadows.
 */
package doit.esewa.abc.edwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EsewaTest {
    /**
     * The address that both list screens' bottom buttons are expected to open.
     */
    static final String SURAAJ = "http://suraaj.rajasthan.gov.in/";
    AppServer server;

    @Before
    public void startServer() throws Exception {
        // The server answers T to the version check unless the version the app posts is older than
        // this one.
        server = new AppServer("1.0");
        // This must precede any screen's task, since BackgroundTask.url reads the property on each
        // request and each server has its own port.
        System.setProperty("esewa.server", server.url());
        // Background work then runs on the calling thread inside execute, so each request is done
        // at once. onPostExecute is still posted to the main looper, which next() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen that the activity started last, from the intent it started. */
    static Activity next(Activity from) throws Exception {
        // Pending main-thread work runs first, such as the onPostExecute that starts the activity.
        // getNextStartedActivity then takes that intent off Robolectric's list; when nothing was
        // started, the null fails in open.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the screen that the intent names. */
    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component. The same intent goes to buildActivity, so
        // extras such as "result" reach the new screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Activity splash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the main looper's clock by three seconds, so work the splash delays up to that
        // long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    static Activity search(String word) throws Exception {
        Activity dashbord = next(splash());
        ((EditText) dashbord.findViewById(R.id.searchText)).setText(word);
        dashbord.findViewById(R.id.btnSearch).performClick();
        return next(dashbord);
    }

    static Activity departments() throws Exception {
        Activity dashbord = next(splash());
        dashbord.findViewById(R.id.btnDepart).performClick();
        return next(dashbord);
    }

    /**
     * Each child is one card, so getChildCount is the number of items shown.
     */
    static ViewGroup cards(Activity list) {
        return (RecyclerView) list.findViewById(R.id.recycler_view);
    }

    static String text(ViewGroup card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The resource that the image view shows once Picasso has answered: -1 for a loaded image. */
    static int image(ImageView image) throws InterruptedException {
        // Picasso loads on its own threads, so each round sleeps 100 ms of real time and then lets
        // the main looper deliver its callback. After 50 rounds, about five seconds, the
        // placeholder's id is returned and the caller's -1 check fails.
        for (int i = 0; i < 50 && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.load; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static void clickDialog() {
        // Presses the newest alert dialog's positive button; the idle then runs what the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWithCurrentVersionOpensDashbord() throws Exception {
        Activity splash = splash();
        assertTrue(next(splash) instanceof Dashbord);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithOutdatedVersionOffersTheStore() throws Exception {
        server.stop();
        // With current version 1.1, the app's posted version counts as older, so the check answers
        // F. The property is set again because the new server has a new port.
        server = new AppServer("1.1");
        System.setProperty("esewa.server", server.url());
        Activity splash = splash();
        clickDialog();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=doit.esewa.abc.edwar&hl=en", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithoutNetworkOffersSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the splash is expected to offer the settings screen without
        // contacting the server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = splash();
        clickDialog();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void searchShowsTheMatchingSchemesAsCards() throws Exception {
        // Three cards are expected, one per scheme name in AppServer's table that contains the
        // word as a substring.
        Activity list = search("मुख्यमंत्री");
        assertEquals(3, cards(list).getChildCount());
        ViewGroup card = (ViewGroup) cards(list).getChildAt(0);
        assertEquals("मुख्यमंत्री निःशुल्क दवा योजना", text(card, R.id.heading));
        assertEquals("चिकित्सा एवं स्वास्थ्य विभाग", text(card, R.id.textView));
        assertEquals(-1, image(card.findViewById(R.id.image)));
        assertTrue(((Button) list.findViewById(R.id.bottom)).getText().toString().startsWith("कुल सम्मिलित योजनायें \t3\n"));
    }

    @Test
    public void searchWithoutMatchSaysNoResult() throws Exception {
        // The server answers 0 when nothing matches. BackgroundTask still opens the list, which is
        // expected to toast and show no cards.
        Activity list = search("कोईनहीं");
        assertEquals("no result found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(list).getChildCount());
    }

    @Test
    public void departmentsShowEachWithItsCountAndTheTotals() throws Exception {
        // AppServer lists departments in the order they first appear in its table. The first card
        // is expected to hold 2 of the 5 schemes.
        Activity departs = departments();
        assertEquals(4, cards(departs).getChildCount());
        ViewGroup card = (ViewGroup) cards(departs).getChildAt(0);
        assertEquals("चिकित्सा एवं स्वास्थ्य विभाग", text(card, R.id.heading));
        assertEquals("कुल सम्मिलित योजना\t2", text(card, R.id.textView));
        assertTrue(((Button) departs.findViewById(R.id.bottomButton)).getText().toString().startsWith("कुल सम्मिलित विभाग: 4, कुल योजनायें: 5\n"));
    }

    @Test
    public void departmentCardShowsThatDepartmentsSchemes() throws Exception {
        Activity departs = departments();
        cards(departs).getChildAt(0).performClick();
        Activity slist = next(departs);
        // The card is expected to start Slist. Slist's own task posts slist.php and finishes Slist
        // after starting the list, hence the two next() calls.
        Activity list = next(slist);
        assertTrue(slist.isFinishing());
        assertEquals(2, cards(list).getChildCount());
        assertEquals("भामाशाह स्वास्थ्य बीमा योजना", text((ViewGroup) cards(list).getChildAt(0), R.id.heading));
    }

    static Activity detail() throws Exception {
        Activity list = search("भामाशाह");
        cards(list).getChildAt(0).performClick();
        return next(list);
    }

    @Test
    public void schemeCardOpensItsDetailDocumentsAndWebsite() throws Exception {
        Activity detail = detail();
        assertEquals("भामाशाह स्वास्थ्य बीमा योजना", ((TextView) detail.findViewById(R.id.tvSname)).getText().toString());
        assertEquals("चिकित्सा एवं स्वास्थ्य विभाग", ((TextView) detail.findViewById(R.id.tvSdepart)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvSdetail)).getText().toString().startsWith("पात्र परिवारों"));
        assertEquals(-1, image(detail.findViewById(R.id.sImage)));
        detail.findViewById(R.id.btnDoc).performClick();
        assertEquals("http://health.rajasthan.gov.in/documents", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnWeb).performClick();
        assertEquals("http://health.rajasthan.gov.in/", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksThatCannotBeOpenedSaySo() throws Exception {
        Activity detail = detail();
        // From here on, startActivity throws when no activity can handle the intent. The links are
        // therefore expected to give these toasts instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.findViewById(R.id.btnDoc).performClick();
        assertEquals("कोई भी दस्तावे\u095b उपलब्ध नहीं", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnWeb).performClick();
        assertEquals("योजना की वेबसाइट पर जाने में असमर्थ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomButtonsOpenTheFlagshipWebsite() throws Exception {
        for (Activity list : new Activity[] {departments(), search("योजना")}) {
            Button bottom = list.findViewById(list instanceof DepartScheme ? R.id.bottomButton : R.id.bottom);
            bottom.performClick();
            assertEquals(SURAAJ, shadowOf(list).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void helpButtonsOpenHelp() throws Exception {
        for (Activity screen : new Activity[] {departments(), search("योजना"), detail()}) {
            screen.findViewById(R.id.btnHelp).performClick();
            Activity help = next(screen);
            assertTrue(((TextView) help.findViewById(R.id.helpText)).getText().toString().contains("खोजें"));
        }
    }

    @Test
    public void backButtonsAndBackKeyCloseWithTheSlide() throws Exception {
        Activity detail = detail();
        detail.findViewById(R.id.btnHelp).performClick();
        // The help click above makes next(detail) the help screen, so the loop covers both lists,
        // help and detail.
        for (Activity screen : new Activity[] {departments(), search("योजना"), next(detail), detail}) {
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(R.anim.left_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        }
        Activity list = search("योजना");
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // The back key is checked through the exit animation; the buttons were checked through the
        // enter one.
        assertEquals(R.anim.right_out, shadowOf(list).getPendingTransitionExitAnimationResourceId());
    }
}
