/*
 * Drives the launcher under Robolectric against a local reports server started for each test,
 * signing in with a role and staff id first. Each request's result is posted to the main looper,
 * so open() sleeps and idles that looper until the wanted text appears. The tests then compare the
 * screen's texts, joined by "|", with the expected rows, colours, menus and follow-up screens.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.stubs.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SummitReportsFragmentTest {

    /**
     * Year-dependent assertions follow the clock, matching the server data, which is keyed by
     * offset from the current year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private HttpServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = ReportsServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String start(String role, String staffId, String expected) throws Exception {
        SignIn.signIn(role, staffId);
        return open(Robolectric.setupActivity(SummitReportsActivity.class), expected);
    }

    /** Lets the requests answer until the screen shows expected; returns its texts and the latest Toast. */
    private String open(Activity shown, String expected) throws Exception {
        activity = shown;
        // Runs at most 500 rounds of 10 ms, about five seconds. An expected text of "" is always
        // contained, so the loop is skipped.
        for (int i = 0; i < 500 && !screen().contains(expected); i++) {
            Thread.sleep(10);
            // Runs the UI-thread work the request threads have posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen();
    }

    private String screen() {
        // With no Toast shown, the latest text is null, so such screens end in "|null".
        return String.join("|", StartApp.texts(activity.getWindow().getDecorView())) + "|" + ShadowToast.getTextOfLatestToast();
    }

    private static void assertShows(String screen, String... parts) {
        int at = 0;
        // Each search starts where the previous part was found, so parts must appear in this
        // order, though they may overlap.
        for (String part : parts)
            assertTrue(part + " in " + screen, (at = screen.indexOf(part, at)) >= 0);
    }

    private void choose(int menuItem, int choice) {
        // Fails first if the menu item is hidden.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(menuItem).isVisible());
        shadowOf(activity).clickMenuItem(menuItem);
        // choice is a view id inside the dialog that the click opened.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private View row(String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Assumes the title's TextView sits two levels below the row's root, which is the view
        // that takes the click.
        return (View) found.get(0).getParent().getParent();
    }

    private int mtdAvgColor(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_mtd_avg)).getCurrentTextColor();
    }

    @Test
    public void launcherLoadsTheReportOfTheRole() throws Exception {
        // The manager's report ends with the year subtitle, the Filter action and no Toast.
        assertShows(start("manager", "7", "Avg Monthly"), "Avg Monthly Income", "Summit Reports|" + YEAR + "|Filter|null");
        // No report, and no Filter in the action bar.
        assertEquals("Summit Reports|null", start("front_desk", "7", ""));
    }

    @Test
    public void failedRequestShowsTheServersMessage() throws Exception {
        // Staff 99 is unknown, so the server's error message reaches the Toast at the end of the
        // screen.
        assertTrue(start("employee", "99", "Unknown").endsWith("|Unknown stylist"));
    }

    @Test
    public void ownerReportShowsItsSections() throws Exception {
        assertShows(start("owner", "7", "Avg Monthly"), "CLIENT|YTD Total|MTD Avg|New Clients Serviced|36|12|",
                "%Booked|74%|74%", "Referal Client Analysis|+1%|+1%|SERVICES", "STCR (srvc to client ratio)|1.33|1.33",
                "RESULTS|YTD Total|MTD Avg|Service Sales|$30750.75|$10250.25", "Total Tip Income|-|-",
                "Avg Monthly Income|$22500.00|$7500.00|Summit Levels|");
    }

    @Test
    public void staffReportShowsTheLevelAndItsTargets() throws Exception {
        // Referrals' MTD of 5 reaches its target of 4 and turns green; Repeat's 31 misses 40 and
        // turns red.
        assertShows(start("employee", "7", "Result"), "Referrals|Target: 4|15|5|Repeat Clients Serviced|Target: 40|93|31",
                "Estimated Income|$7550.00|$2516.67|Result Analysis|+$26.67|+$26.67|Hours Per Week : 32|Level 2");
        assertEquals(activity.getColor(android.R.color.holo_green_dark), mtdAvgColor("Referrals"));
        assertEquals(activity.getColor(android.R.color.holo_red_dark), mtdAvgColor("Repeat"));

        // Staff 8 gets no target lines and no level block.
        String screen = start("employee", "8", "Result");
        assertTrue(screen.contains("Service Sales|$7000.00|$2333.33") && !screen.contains("Target") && !screen.contains("Hours"));
    }

    @Test
    public void yearFilterReloadsTheChosenYear() throws Exception {
        start("owner", "7", "Avg Monthly");
        choose(R.id.action_filter, R.id.tv_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        choose(R.id.action_filter, R.id.tv_previous_year);
        // Choosing the previous year reloads the data and moves the subtitle back one year.
        assertShows(open(activity, "$35600"), "Service Sales|$35600.00|$8900.00", "Summit Reports|" + (YEAR - 1));
    }

    @Test
    public void stylistOwnerSwitchesBetweenOwnerAndStylist() throws Exception {
        start("stylist_owner", "7", "Avg Monthly");
        // In this dialog, the current-year choice switches to the stylist view and the
        // previous-year choice switches back to owner.
        choose(R.id.action_user, R.id.tv_current_year);
        assertShows(open(activity, "Estimated"), "Hours Per Week : 32|Level 2");
        choose(R.id.action_user, R.id.tv_previous_year);
        assertFalse(open(activity, "Avg Monthly").contains("Level 2"));
    }

    @Test
    public void tappingARowOpensItsGraph() throws Exception {
        start("owner", "7", "Avg Monthly");
        // The row's click starts the graph activity, and its intent is replayed to build it.
        row("Service Sales").performClick();
        assertEquals("Jan   $9500.50|Feb   $10200.00|Mar   $11050.25|Service Sales|" + YEAR + " Owner|null", open(
                Robolectric.buildActivity(SummitReportGraphActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), ""));
    }

    @Test
    public void summitLevelsLinkListsTheLevels() throws Exception {
        start("owner", "7", "Avg Monthly");
        // The link's intent is replayed the same way to open the levels list.
        activity.findViewById(R.id.ll_summit_levels).performClick();
        assertShows(open(Robolectric.buildActivity(SummitLevelsActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get(), "Level 2"), "Level 1 Hours Per Week : 24 Referrals: 2", "Summit Levels");
    }
}
