package com.symenex.gprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.Font;
import com.symenex.data.entity.http.response.LabelCategoryResponse;
import com.symenex.data.source.http.HttpDataSource;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up: consent dialog, main menu tabs and the twice-back exit, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void standIns() {
        // Only the API is needed here. The first call in the JVM starts it and sets the server
        // override property, and later calls reuse the same server.
        StandInServers.api();
    }

    private static WelcomeActivity startWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling runs what was posted to the main looper during creation, so the caller sees the
        // dialog or started activity that creation leads to.
        shadowOf(Looper.getMainLooper()).idle();
        return welcome;
    }

    @Test
    public void firstStartAsksConsentThenOpensMainMenu() {
        WelcomeActivity welcome = startWelcome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Until the user agrees, the welcome screen may only show ProtocolDialog and must not
        // start another activity.
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        dialog.findViewById(R.id.agree).performClick();

        // Agreeing must, within the click itself, start MainMenuActivity, finish the welcome
        // screen and store the agreement.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(DataRepository.INSTANCE.isAgreeProtocol());

        // A second start skips the dialog.
        ShadowDialog.reset();
        // ShadowDialog's latest dialog outlives the activity that showed it. Resetting it first
        // lets the null check below prove that the second start showed no dialog.
        WelcomeActivity again = startWelcome();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundStartUpLoadsFontsCategoriesAndModelMapFromTheServer() throws Exception {
        startWelcome();
        List<LabelCategoryResponse.LabelCategory> categories = null;
        // The printer-model map fetched at start-up reads back from the cache (code 200: the server's reply).
        for (int i = 0; i < 100 && (categories == null || DataRepository.INSTANCE.getPrinterModelMap(false).getCode() != 200); i++) {
            Thread.sleep(100);
            categories = HttpDataSource.INSTANCE.getCache("getLabelCategory",
                    new TypeToken<List<LabelCategoryResponse.LabelCategory>>() { });
        }
        assertNotNull(categories);
        assertFalse(categories.isEmpty());
        // read back as fonts: their dates are written and read in the client's date format
        assertNotNull(HttpDataSource.INSTANCE.getCache("getFonts", new TypeToken<List<Font>>() { }));
        assertEquals(200, DataRepository.INSTANCE.getPrinterModelMap(false).getCode());
    }

    @Test
    public void disagreeClosesTheApp() {
        WelcomeActivity welcome = startWelcome();
        // The latest dialog is the ProtocolDialog shown by startWelcome. Declining must finish the
        // screen without starting anything and leave no agreement stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        assertFalse(DataRepository.INSTANCE.isAgreeProtocol());
    }

    @Test
    public void bottomNavigationSwitchesTheFourTabs() {
        // closeAnimation reports on System.err what its reflection on the tab views misses
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        // System.err is swapped only around the activity's setup and restored in finally, so a
        // failing setup cannot leave later output going into the buffer.
        System.setErr(new PrintStream(err, true));
        MainMenuActivity menu;
        try {
            menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        } finally {
            System.setErr(systemErr);
        }
        // The captured text is also the assertion message, so a failure shows what was reported.
        assertFalse(err.toString(), err.toString().contains("closeAnimation"));
        BottomNavigationView navigation = menu.findViewById(R.id.navigation);
        ViewPager2 pager = menu.findViewById(R.id.viewpager);
        int[] items = {R.id.main_local, R.id.main_online, R.id.main_device, R.id.main_mine};
        // ViewPager2 starts at item 0, so walking from the last tab backwards makes every
        // selection, including the first, a real change of page. For example, i = 3 selects
        // main_mine and expects item 3.
        for (int i = items.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The tag follows the "f" + item id form that ViewPager2's fragment adapter gives the
            // fragments it adds. This checks that the tab's fragment was really created, not only
            // that the page index moved.
            assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(i)));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        // The same ACTION_DOWN event is sent twice with no clock advance between the two, so the
        // second falls inside the two-second window. The first press must be consumed, keep the
        // activity open and show the prompt toast.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(menu.isFinishing());
        assertEquals(menu.getString(R.string.prompt_twice_click_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(menu.isFinishing());
    }
}
