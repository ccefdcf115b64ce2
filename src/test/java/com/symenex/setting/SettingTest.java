/*
 * Drives the Mine tab of MainMenuActivity and the screens it opens: about, feedback, fonts,
 * tutorial web view, update prompt, night mode and printer settings. These run against the
 * LabelApiServer returned by StandInServers.api(), whose recorded feedbacks and latest version
 * code the tests read and set. Other test classes use the public helpers withText, assertReadable
 * and darkMode. darkMode and the night-mode test change AppCompat's static default mode, which
 * dayMode sets back after each test. forgetEarlierActivities must run before a mode change so that
 * only activities built afterwards react to it.
 */
package com.symenex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.symenex.gprinter.ui.activity.AccountTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symenex.StandInServers;
import com.symenex.base.base.BaseActivity;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.Font;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.source.http.SslWebViewClient;
import com.symenex.data.source.sp.ShaPresDataSource;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.setting.dialog.SelectListViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LabelApiServer;

/** The Mine tab and the settings screens it opens, against the stand-in label API server. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Shared by every test in the class; each test that depends on the latest version code sets it
     * itself, so the tests do not rely on their order.
     */
    private static LabelApiServer api;

    @BeforeClass
    public static void standIns() {
        api = StandInServers.api();
    }

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View mineTab(MainMenuActivity menu) {
        BottomNavigationView navigation = menu.findViewById(R.id.navigation);
        // Selecting the Mine item and idling lets the fragment transaction run; the fragment is
        // then found under tag "f3".
        navigation.setSelectedItemId(R.id.main_mine);
        idle();
        return menu.getSupportFragmentManager().findFragmentByTag("f3").getView();
    }

    private static View withText(View root, int text) {
        // Resolves the string resource with the view's own context, so it is looked up with that
        // view's configuration.
        return withText(root, root.getContext().getString(text));
    }

    public static View withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is done by View.findViewsWithText. If nothing matches, views.get(0) throws
        // IndexOutOfBoundsException, so a missing text fails the test there.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    /** The text reads against the nearest opaque background behind it (contrast 4.5 at least). */
    public static void assertReadable(View textView) {
        TextView text = (TextView) textView;
        // Climbs the parents until one is not a View, such as the window root; the text view's own
        // background is checked first.
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // A DrawableContainer, such as a state list, is replaced by the drawable for its
            // current state.
            Drawable background = view.getBackground() instanceof DrawableContainer ? view.getBackground().getCurrent() : view.getBackground();
            // Only GradientDrawable and ColorDrawable backgrounds are read; any other kind yields
            // null, and the walk moves on to the parent.
            ColorStateList color = background instanceof GradientDrawable ? ((GradientDrawable) background).getColor()
                    : background instanceof ColorDrawable ? ColorStateList.valueOf(((ColorDrawable) background).getColor()) : null;
            // A colour with alpha below 255 lets what is behind show through, so the walk goes on
            // past translucent backgrounds.
            if (color != null && Color.alpha(color.getDefaultColor()) == 255) {
                // calculateContrast gives the WCAG ratio: black on white is 21, and anything under
                // 4.5 fails the assertion.
                double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), color.getDefaultColor());
                assertTrue(text.getText() + ": contrast " + contrast, contrast >= 4.5);
                return;
            }
        }
        throw new AssertionError("nothing opaque behind " + text.getText());
    }

    /** Earlier tests' activities, never destroyed, stay registered with AppCompat, which would recreate them. */
    private static void forgetEarlierActivities() throws ReflectiveOperationException {
        // Reads AppCompat's private static set of live activity delegates by reflection; clearing
        // it means setDefaultNightMode only affects activities created afterwards.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /** Dark mode as the Me tab's choice sets it; the test class sets the default mode back after each test. */
    public static void darkMode() throws ReflectiveOperationException {
        // The clearing comes first; otherwise the mode change would reach activities left over
        // from earlier tests.
        forgetEarlierActivities();
        BaseActivity.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    private static Intent nextStarted() {
        // The application's shadow records activities started from any context, and this call
        // consumes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MainMenuActivity startMainMenu(boolean storageGranted) {
        // Only when asked are storage, location, camera and audio granted; with false, the menu
        // starts without these grants.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        idle();
        return menu;
    }

    @Test
    public void mineTabNotLoggedInShowsLoginEntryAndOpensItsScreens() {
        View mine = mineTab(startMainMenu(false));
        TextView nickname = mine.findViewById(R.id.user_nickname);
        assertEquals(mine.getContext().getString(R.string.setting_not_login), nickname.getText().toString());

        mine.findViewById(R.id.about).performClick();
        idle();
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());

        withText(mine, R.string.setting_tutorial).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tutorial URL is the server override system property followed by the page path.
        assertEquals(System.getProperty(DataRepository.SERVER_OVERRIDE_PROPERTY) + "/static/user_tutorial_android.html",
                web.getStringExtra(WebViewActivity.KEY_URL));

        // the gesture-scale switch writes the setting
        boolean scale = DataRepository.INSTANCE.getSettingParam().getLabelBoardGestureScale();
        ((android.widget.CompoundButton) mine.findViewById(R.id.swith)).performClick();
        assertEquals(!scale, DataRepository.INSTANCE.getSettingParam().getLabelBoardGestureScale());
    }

    @Test
    public void aboutShowsVersionNameAndOpensFeedback() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();
        // The version name shown for this build is "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndEmptyContentIsRefused() throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        TextView content = feed.findViewById(R.id.feedback);
        TextView phone = feed.findViewById(R.id.phone);
        // Counting first keeps the check right even when earlier tests have already sent feedback.
        int before = api.getFeedbacks().size();

        // A phone number alone is refused: the content is still empty.
        phone.setText("13900000000");
        feed.findViewById(R.id.submit).performClick();
        idle();
        assertEquals(feed.getString(R.string.setting_prompt_input_empty), ShadowToast.getTextOfLatestToast());

        content.setText("labels print too light");
        feed.findViewById(R.id.submit).performClick();
        waitFor(() -> feed.findViewById(R.id.thank).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, api.getFeedbacks().size());
        // get(before) is the entry this submit added; each recorded feedback is a JSON object with
        // a "content" field.
        assertEquals("labels print too light", api.getFeedbacks().get(before).get("content").getAsString());
        assertEquals(feed.getString(R.string.setting_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontIsDownloadedAndBecomesTheDefault() throws Exception {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_font);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The fifth entry is "Coming Soon" and is not on the device yet.
        int position = 4;
        Font font = (Font) list.getAdapter().getItem(position);
        assertEquals("Coming Soon", font.getName());
        assertFalse(font.isExist());

        // The first tap on a missing font downloads it but does not select it; the default id is
        // still not 5 afterwards.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, font.getId());
        waitFor(font::isExist);
        assertTrue(new File(font.getLocalUrl()).length() > 0);
        assertTrue(DataRepository.INSTANCE.getSettingParam().getDefaultFontId() != 5);

        // The second tap on the now-present font makes it the default.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, font.getId());
        assertEquals(5, DataRepository.INSTANCE.getSettingParam().getDefaultFontId());
        // The id is checked both in the repository's settings and in ShaPresDataSource's settings.
        assertEquals(5, ShaPresDataSource.INSTANCE.getSettingParam().getDefaultFontId());
        boolean local = false;
        // The downloaded font also shows up among the local fonts.
        for (Font f : DataRepository.INSTANCE.getLocalFonts()) local |= f.getId() == 5;
        assertTrue(local);
    }

    @Test
    public void tutorialPageLoadsFromTheServer() {
        View mine = mineTab(startMainMenu(false));
        withText(mine, R.string.setting_tutorial).performClick();
        Intent intent = nextStarted();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra(WebViewActivity.KEY_URL),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.setting_tutorial), ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The three-dot button opens a popup; its first item must be readable on the popup's
        // background.
        web.click3dot(web.getWindow().getDecorView());
        assertReadable(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
    }

    @Test
    public void aFormPostedToTheServerIsLeftToTheWebViewAndAGetIsFetched() {
        SslWebViewClient client = new SslWebViewClient(RuntimeEnvironment.getApplication());
        String page = DataRepository.INSTANCE.serverUrl("https://vendor.example:8889/static/user_tutorial_android.html");
        // A GET is fetched by the client and returns a response.
        assertNotNull(client.shouldInterceptRequest(null, request(page, "GET")));
        // the request carries no body: fetched again, the post would be a GET of the page
        assertNull(client.shouldInterceptRequest(null, request(page, "POST")));
    }

    private static WebResourceRequest request(String url, String method) {
        // Minimal request with no headers; only the URL and the method vary between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void newerVersionShowsThePromptAndDownloads() throws Exception {
        // Version code 2 is above the installed one, so the main menu offers an update when it
        // starts.
        api.setLatestVersionCode(2);
        startMainMenu(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(DataRepository.INSTANCE.hasNewUpdate());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();

        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update_1.0.2.apk");
        // peekNextStartedActivity does not consume the intent, so nextStarted() still receives it
        // on the next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void versionComparisonAndIgnoredVersion() throws Exception {
        // the same version as installed: no prompt, no badge; the Mine tab says it is the latest
        api.setLatestVersionCode(1);
        // The flag is set true first, so the wait below proves the check cleared it.
        DataRepository.INSTANCE.setHasNewUpdate(true);
        MainMenuActivity menu = startMainMenu(true);
        waitFor(() -> !DataRepository.INSTANCE.hasNewUpdate());
        assertNull(ShadowDialog.getLatestDialog());
        mineTab(menu).findViewById(R.id.update).performClick();
        // With no newer version, tapping update reports via a toast that this is the latest
        // version.
        waitFor(() -> menu.getString(R.string.setting_this_is_latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // a newer version ignored from the prompt is not offered again, but the badge stays
        api.setLatestVersionCode(3);
        startMainMenu(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(3, DataRepository.INSTANCE.getIgnoreUpdateVersion());
        // Clearing the dialog record and the flag means the checks below only see what this last
        // start does.
        ShadowDialog.reset();
        DataRepository.INSTANCE.setHasNewUpdate(false);
        startMainMenu(true);
        waitFor(DataRepository.INSTANCE::hasNewUpdate);
        // The flag comes back, which keeps the badge, but no prompt is shown for the ignored
        // version.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nightModeDialogSwitchesTheTheme() throws Exception {
        // Old activities are forgotten before the switch, so AppCompat does not recreate them.
        forgetEarlierActivities();
        mineTab(startMainMenu(false)).findViewById(R.id.night_mode).performClick();
        idle();
        SelectListViewDialog dialog = (SelectListViewDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(dialog);
        // Item 0 of the night-mode list is dark, as both mode assertions show.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, BaseActivity.getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // An activity built after the switch gets the night uiMode in its configuration.
        AboutUsActivity next = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // and the app's theme follows it: dark
        TypedValue light = new TypedValue();
        assertTrue(next.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true));
        // isLightTheme resolves to 0, so the resolved theme is a dark one.
        assertEquals(0, light.data);
        // the app's text (black_3) reads on the dark screens, and the sheets turn dark with them
        assertReadable(withText(next.getWindow().getDecorView(), R.string.app_name));
        // A fresh main menu is built in dark mode to check the tab's text and the mode dialog's
        // items.
        View mine = mineTab(startMainMenu(false));
        assertReadable(withText(mine, "Dark mode"));
        mine.findViewById(R.id.night_mode).performClick();
        idle();
        assertReadable(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.setting_night_mode_off));
    }

    private static ListView findList(Dialog dialog) {
        // Breadth-first search from the dialog's decor view; the first ListView found is returned,
        // and an AssertionError is thrown if there is none.
        List<View> todo = new ArrayList<>();
        todo.add(dialog.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View view = todo.remove(0);
            if (view instanceof ListView) return (ListView) view;
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) todo.add(group.getChildAt(i));
            }
        }
        throw new AssertionError("no list");
    }

    @Test
    public void compressionSwitchShownBySwitchingTheCommandSetChangesTheSetting() throws Exception {
        // The same settings object is changed in place, so the finally block restores the original
        // command set and compression flag for later tests.
        SettingParam settings = DataRepository.INSTANCE.getSettingParam();
        int instruction = settings.getInstruction();
        boolean compress = settings.isCompressContent();
        // ESC: no compression switch
        settings.setInstruction(2);
        settings.setCompressContent(false);
        try {
            PrinterSettingActivity screen = Robolectric.buildActivity(PrinterSettingActivity.class).setup().visible().get();
            idle();
            View compression = screen.findViewById(R.id.sw_compress);
            assertEquals(View.GONE, compression.getVisibility());
            screen.findViewById(R.id.mode).performClick();
            idle();
            ListView list = findList(ShadowDialog.getLatestDialog());
            // TSC
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            idle();
            assertEquals(View.VISIBLE, compression.getVisibility());
            compression.findViewById(R.id.swith).performClick();
            // The switch writes through to the same settings object read at the start.
            assertTrue(settings.isCompressContent());
        } finally {
            settings.setInstruction(instruction);
            settings.setCompressContent(compress);
        }
    }

    @Test
    public void printerSettingOpensFromTheEditor() throws Exception {
        // Called before the editor is built, so its requests are routed as the editor expects.
        StandInServers.routeFromThisApplication();
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class).setup().get();
        editor.clickSetting(null);
        // Opening the settings may happen after posted work runs, so the test waits until an
        // activity start is recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(PrinterSettingActivity.class.getName(), intent.getComponent().getClassName());
        PrinterSettingActivity settings = Robolectric.buildActivity(PrinterSettingActivity.class, intent).setup().get();
        // The printer settings screen puts a fragment into its container when it is set up.
        assertNotNull(settings.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
