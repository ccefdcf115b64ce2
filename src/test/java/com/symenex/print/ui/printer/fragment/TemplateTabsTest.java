/*
 * Drives the main menu's local and online template tabs, the template screen and the upload screen
 * through their real views under Robolectric, checking listing, search, paging, opening, sharing,
 * deleting, uploading and private-store sync. Labels go into the local database and repository
 * calls run through bg, which blocks on the RxJava io scheduler so that work runs off the test
 * thread. The UI is then touched with the tap, long-press and search helpers, and waitFor polls
 * until lists or server data reach the expected state. Each test starts with no logged-in user and
 * an empty label store, and ends with the night mode reset. Tests needing an account register it
 * with the SMS code the API server recorded, then log in through the repository.
 */
package com.symenex.print.ui.printer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.symenex.data.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.data.entity.http.response.LabelPublicResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.data.entity.http.response.LabelPrivateResponse;
import com.symenex.data.source.http.HttpDataSource;
import com.symenex.setting.UploadLabelActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import stubs.server.LabelApiServer;
import xyz.mxlei.mvvmx.bus.RxBus;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.source.db.DbDataSource;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.gprinter.R;
import com.symenex.print.ui.adapter.TemplateLocalAdapter;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.TemplateActivity;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.setting.SettingTest;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The local and online template tabs of the main menu, against the stand-in label API. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTabsTest {

    @BeforeClass
    public static void standIns() {
        // Called once, before any activity is built, only for its side effect; the returned server
        // is fetched again through the same call where a test needs it.
        StandInServers.api();
    }

    @Before
    public void emptyLocalStore() {
        // Tests that need a user log in themselves, so one test's account never decides which
        // buttons another test sees.
        DataRepository.INSTANCE.setLoginUser(null);
        // Tests assert exact item counts such as 2 or 16, so rows saved by an earlier test must
        // not remain.
        bg(DbDataSource.INSTANCE::deleteAllUserLabelBoard);
    }

    @After
    public void dayMode() {
        // setDefaultNightMode is process-wide, so a test that switched to dark mode through
        // SettingTest.darkMode would otherwise leave it set for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static <T> T bg(Callable<T> call) {
        // Blocks the calling thread until the io thread returns the value and rethrows any failure
        // from the callable. In RxJava 2 a null result fails the Single, so the callable must
        // return something.
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    static void bg(Runnable run) {
        // Same as the callable form, for calls whose result is not needed.
        Completable.fromRunnable(run).subscribeOn(Schedulers.io()).blockingAwait();
    }

    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds. Each round advances the main looper by 50 ms, so posted UI work and
        // delays run, and also sleeps 50 ms of real time so io threads can finish, giving about 10
        // seconds in total. A condition already true costs no round.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks the condition once more after the loop, so a condition that never held fails the
        // test here rather than letting it go on with stale views.
        assertTrue(condition.getAsBoolean());
    }

    static String boardJson(String name, String text) {
        LabelBoard board = new LabelBoard();
        board.setName(name);
        LabelText labelText = new LabelText();
        labelText.setContent(text);
        board.getLabelTexts().add(labelText);
        // Returns the string the LabelBoard produces for itself, with one text item. It serves as
        // a row's stored JSON and as the content of private labels.
        return board.toString();
    }

    static void saveLabel(String name, String text) {
        LabelBoardEntity entity = new LabelBoardEntity();
        entity.setJson(boardJson(name, text));
        // Only the JSON is set on the row; the test reads the name back from localRows, and the
        // stored JSON from it in the share test.
        bg(() -> DataRepository.INSTANCE.insertLocalLabelBoard(entity));
    }

    static MainMenuActivity menu(int tab) {
        // visible() attaches the window so the lists are laid out; without layout,
        // findViewByPosition in touch and itemName would return null.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        // Tab 0 maps to the local item and 1 to the online item; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] items = {R.id.main_local, R.id.main_online};
        ((BottomNavigationView) menu.findViewById(R.id.navigation)).setSelectedItemId(items[tab]);
        // Runs the posted page switch so the chosen tab's fragment exists when the caller looks it
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * The local tab once both loads its first resume starts (one at once, one 500 ms later) have
     * come back, so later changes to its list are not overwritten by them.
     */
    static Fragment localTab(MainMenuActivity menu) {
        Fragment fragment = tab(menu, 0);
        LiveData<?> refreshData = new ViewModelProvider(fragment).get(TemplateLocalViewModel.class).getRefreshData();
        waitFor(() -> {
            try {
                // getVersion is package-private in LiveData, hence the reflection. The version
                // rises by one with every value set, so the threshold waits until both loads have
                // delivered.
                Method version = LiveData.class.getDeclaredMethod("getVersion");
                version.setAccessible(true);
                return (int) version.invoke(refreshData) >= 2;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return fragment;
    }

    static Fragment tab(MainMenuActivity menu, int tab) {
        ViewPager2 pager = menu.findViewById(R.id.viewpager);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id.
        // The result is null for a page not yet created, so callers select the tab first.
        return menu.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(tab));
    }

    /** A tap, or a press held past the long-press timeout, on the item at position. */
    static void touch(RecyclerView list, int position, boolean longPress) {
        // findViewByPosition returns null for a position not laid out on screen, so only visible
        // positions may be passed.
        View item = list.getLayoutManager().findViewByPosition(position);
        // The item's left and top are relative to the list, and so is the event dispatched to the
        // list. For an item at top 120 with height 80, y is 160.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advancing the looper clock past the long-press timeout, with 100 ms to spare, lets
            // the posted long-press check fire while the finger is still down. Without it the UP
            // event turns the gesture into a plain tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Click and long-click handlers are posted, so the looper is drained before the caller
        // checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void search(View root, int searchLayoutId, String text) {
        // The EditText must be the first child of the given search layout; anything else fails the
        // cast.
        EditText input = (EditText) ((ViewGroup) root.findViewById(searchLayoutId)).getChildAt(0);
        input.setText(text);
        // Fires the editor action listener as the keyboard's search key would, which plain setText
        // does not do.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String itemName(RecyclerView list, int position) {
        // Reads the name from the item's text1 view, so the position must be laid out.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(com.symenex.print.R.id.text1))
                .getText().toString();
    }

    static List<LabelBoardEntity> localRows() {
        // Reads the rows straight from the repository, independent of what the list shows.
        return bg(DataRepository.INSTANCE::getLocalLabelBoardsSync);
    }

    @Test
    public void localTabListsSearchesOpensAndDeletesSavedLabels() {
        saveLabel("Milk", "Fresh milk");
        saveLabel("Bread", "Rye bread");
        MainMenuActivity menu = menu(0);
        View root = localTab(menu).getView();
        RecyclerView list = root.findViewById(com.symenex.print.R.id.recycle_view);
        // Waits for both saved rows to reach the adapter before the list is filtered.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // "Brea" is a prefix of Bread only, so one row should remain.
        search(root, com.symenex.print.R.id.search_layout, "Brea");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bread", itemName(list, 0));

        touch(list, 0, false);
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(LabelEditActivity.class.getName(), open.getComponent().getClassName());
        // The editor is built from the captured intent because Robolectric does not start it. Its
        // board loads asynchronously, so its name is awaited next.
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LabelBoardView drawBoard = editor.findViewById(com.symenex.print.R.id.draw_board);
        waitFor(() -> "Bread".equals(drawBoard.getLabelBoard().getName()));
        assertEquals("Rye bread", drawBoard.getLabelBoard().getLabelTexts().get(0).getContent());

        // A long press on the same row enters select mode, which makes the delete button usable.
        touch(list, 0, true);
        root.findViewById(com.symenex.print.R.id.delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> localRows().size() == 1);
        // Of the two saved rows only Milk should remain in the store.
        assertEquals("Milk", localRows().get(0).getName());
        // The count is zero, not one, because the search text is still entered and Milk does not
        // match it.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void selectAllSelectsEveryLabelAgainAfterSelectModeWasCancelled() {
        saveLabel("Milk", "Fresh milk");
        saveLabel("Bread", "Rye bread");
        View root = localTab(menu(0)).getView();
        RecyclerView list = root.findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        TemplateLocalAdapter adapter = (TemplateLocalAdapter) list.getAdapter();

        // The first round enters select mode, selects all and cancels. The second checks that
        // select all rebuilds the full selection after that cancel.
        touch(list, 0, true);
        root.findViewById(com.symenex.print.R.id.select_all).performClick();
        assertEquals(2, adapter.getSelectedItemPosition().size());
        root.findViewById(com.symenex.print.R.id.cancel).performClick();

        touch(list, 0, true);
        root.findViewById(com.symenex.print.R.id.select_all).performClick();
        assertEquals(2, adapter.getSelectedItemPosition().size());
    }

    @Test
    public void localTabPagesByFifteenAndRefreshesAfterALabelChange() {
        // Sixteen rows, one more than a page of 15, so exactly one row is left for the second
        // page.
        for (int i = 1; i <= 16; i++) saveLabel("L" + i, "t");
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup().visible();
        Fragment fragment = localTab(controller.get());
        TemplateLocalViewModel model = new ViewModelProvider(fragment).get(TemplateLocalViewModel.class);
        RecyclerView list = fragment.getView().findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        model.loadMoreLabelBoards();
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        // A second load past the end delivers an empty list and must not change the count of 16.
        model.loadMoreLabelBoards();
        waitFor(() -> model.getLoadMoreData().getValue().isEmpty());
        assertEquals(16, list.getAdapter().getItemCount());

        // A saved label posts the change event; coming back to the tab reloads its first page.
        RxBus.getDefault().post(new LabelBoardLocalChangedEvent());
        // Pausing and resuming after the event brings the list back to one page of 15 rows.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void loadMoreAfterASearchAppendsNoUnfilteredPage() {
        for (int i = 1; i <= 16; i++) saveLabel("L" + i, "t");
        Fragment fragment = localTab(menu(0));
        TemplateLocalViewModel model = new ViewModelProvider(fragment).get(TemplateLocalViewModel.class);
        RecyclerView list = fragment.getView().findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        search(fragment.getView(), com.symenex.print.R.id.search_layout, "L1");
        // "L1" matches L1 and L10 to L16, which is 8 of the 16 names.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        model.loadMoreLabelBoards();
        // Waits only until the load-more result arrives, whatever it holds. The count must then
        // still be 8, with no page of unfiltered rows appended.
        waitFor(() -> model.getLoadMoreData().getValue() != null);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aBoardSavedAsSyncedReadsBackSynced() {
        LabelBoardEntity entity = new LabelBoardEntity();
        entity.setJson(boardJson("Salt", "Sea salt"));
        // Checks that the sync flag set before insertion is stored, rather than being reset on
        // insert.
        entity.setSync(true);
        bg(() -> DataRepository.INSTANCE.insertLocalLabelBoard(entity));
        assertTrue(localRows().get(0).getSync());
    }

    @Test
    public void backOnTheTemplateScreenAfterARecreationLeavesTheLocalTabsSelectMode() {
        saveLabel("Milk", "Fresh milk");
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class).setup().visible();
        // recreate() destroys and rebuilds the activity, so get() below returns the new instance
        // with its restored fragments.
        controller.recreate();
        TemplateActivity screen = controller.get();
        TemplateLocalFragment local = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateLocalFragment) local = (TemplateLocalFragment) f;
        }
        RecyclerView list = local.getView().findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        touch(list, 0, true);
        assertTrue(local.isMultiSelectMode());

        // A null view is passed to the back handler. In select mode, back should end that mode and
        // leave the screen open.
        screen.clickBack(null);
        assertFalse(local.isMultiSelectMode());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shareSendsTheLabelJsonThatOpensBackAsTheSameLabel() throws Exception {
        saveLabel("Jam", "Plum jam");
        // Granted up front so that share does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainMenuActivity menu = menu(0);
        View root = localTab(menu).getView();
        RecyclerView list = root.findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        touch(list, 0, true);
        root.findViewById(com.symenex.print.R.id.share).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/json", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is served through this FileProvider authority, so the stream is read
        // back through the content resolver.
        assertEquals("com.symenex.printer.fileprovider", uri.getAuthority());
        // Sharing also leaves select mode, hiding its action bar.
        assertEquals(View.GONE, root.findViewById(com.symenex.print.R.id.select_layout).getVisibility());

        File received = new File(menu.getCacheDir(), "received.json");
        try (InputStream in = menu.getContentResolver().openInputStream(uri)) {
            // The shared bytes are copied to a plain file because the editor is opened with a file
            // path, not with the URI.
            Files.write(received.toPath(), in.readAllBytes());
        }
        // The shared content must equal the row's stored JSON exactly, read as UTF-8.
        assertEquals(localRows().get(0).getJson(), new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));
        Intent open = new Intent().putExtra(LabelEditActivity.KEY_JSON_FILE_PATH, received.getAbsolutePath());
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class, open).setup().get();
        LabelBoardView drawBoard = editor.findViewById(com.symenex.print.R.id.draw_board);
        waitFor(() -> "Jam".equals(drawBoard.getLabelBoard().getName()));
        assertEquals("Plum jam", drawBoard.getLabelBoard().getLabelTexts().get(0).getContent());
    }

    @Test
    public void onlineTabListsCategoriesTemplatesAndSearchesAndOpensATemplate() throws Exception {
        // Dark mode is switched on first, so the readability check on the category item below runs
        // in dark mode.
        SettingTest.darkMode();
        MainMenuActivity menu = menu(1);
        View root = tab(menu, 1).getView();
        RecyclerView categories = root.findViewById(com.symenex.print.R.id.list_menu);
        RecyclerView templates = root.findViewById(com.symenex.print.R.id.list_label);
        // Waits for four categories and the first category's two templates to load.
        waitFor(() -> categories.getAdapter().getItemCount() == 4 && templates.getAdapter().getItemCount() == 2);
        assertEquals("商品标签", itemName(templates, 0));
        // the name has room beside the edit button, and a category not chosen reads in dark mode
        TextView name = templates.getLayoutManager().findViewByPosition(0).findViewById(com.symenex.print.R.id.text1);
        // The asserted template name must fit within the width left to its TextView, measured with
        // the view's own paint.
        assertTrue(name.getWidth() >= name.getPaint().measureText("商品标签"));
        SettingTest.assertReadable(categories.getLayoutManager().findViewByPosition(1).findViewById(com.symenex.print.R.id.text));

        // Opening a template sends a hot count, which moves it to the top of its category.
        touch(templates, 1, false);
        assertEquals(LabelEditActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The started editor takes the chosen template from the companion's stored board, not from
        // the intent.
        assertTrue(LabelEditActivity.Companion.getLabelBoardTemp().getJson().contains("二维码标签"));
        // Reads category 1 straight from the server until the opened template comes first.
        waitFor(() -> publicNames(1).get(0).equals("二维码标签"));

        touch(categories, 1, false);
        // Position 1 of the category list is then expected to hold a single template, the one
        // asserted here.
        waitFor(() -> templates.getAdapter().getItemCount() == 1 && "食品标签".equals(itemName(templates, 0)));

        // The search runs over every category (100), not the one shown.
        search(root, com.symenex.print.R.id.search_layout, "二维码");
        waitFor(() -> templates.getAdapter().getItemCount() == 1 && "二维码标签".equals(itemName(templates, 0)));

        // Pulling to refresh during the search repeats the search.
        TemplateOnlineViewModel model = new ViewModelProvider(tab(menu, 1)).get(TemplateOnlineViewModel.class);
        // The current value is kept by reference, so the wait below ends only once the refresh
        // posts a new object.
        Object shown = model.getRefreshLiveData().getValue();
        ((SmartRefreshLayout) root.findViewById(com.symenex.print.R.id.refresh_layout)).autoRefresh();
        waitFor(() -> model.getRefreshLiveData().getValue() != shown);
        assertEquals(1, templates.getAdapter().getItemCount());
        assertEquals("二维码标签", itemName(templates, 0));
    }

    @Test
    public void onlineRefreshAnsweredWithAnErrorCodeStopsTheSpinnerAndKeepsTheList() throws Exception {
        View root = tab(menu(1), 1).getView();
        RecyclerView templates = root.findViewById(com.symenex.print.R.id.list_label);
        waitFor(() -> templates.getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = root.findViewById(com.symenex.print.R.id.refresh_layout);
        // The label API server is stopped and its port reused, so the app's configured address
        // reaches the replacement server.
        int port = StandInServers.api().getPort();
        StandInServers.api().stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        busy.createContext("/", exchange -> {
            // The reply is HTTP 200 but carries an error code in its JSON body, so the failure
            // shows only in the parsed response.
            byte[] body = "{\"code\":500,\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        try {
            refresh.autoRefresh();
            // The first wait sees the refresh start; the second sees the spinner stop again after
            // the error reply.
            waitFor(() -> refresh.getState() != RefreshState.None);
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            busy.stop(0);
            StandInServers.api().start(port);
        }
        assertEquals(2, templates.getAdapter().getItemCount());
    }

    static List<String> publicNames(long categoryId) {
        List<String> names = new ArrayList<>();
        for (LabelPublicResponse.LabelPublic label
                : bg(() -> DataRepository.INSTANCE.getLabelPublic(categoryId, 1, 10, "").blockingFirst()).getData().getRecords()) {
            names.add(new Gson().fromJson(label.getContent(), LabelBoard.class).getName());
        }
        return names;
    }

    static void login(String phone, String password) {
        LoginResponse response = bg(() -> DataRepository.INSTANCE.userLogin(phone, password, "").blockingFirst());
        // A code other than 200 fails the test here, rather than in a later check that depends on
        // being logged in.
        assertEquals(200, response.getCode());
    }

    static void registerAndLogin(String phone) {
        bg(() -> DataRepository.INSTANCE.sendSms(phone, 0).blockingFirst());
        // The server keeps the last SMS code sent to each number, which stands in for reading the
        // message.
        String code = StandInServers.api().lastSmsCode(phone);
        assertEquals(200, bg(() -> DataRepository.INSTANCE.userRegister(phone, "secret1", code).blockingFirst()).getCode());
        login(phone, "secret1");
    }

    @Test
    public void uploadAndOnlineDeleteAreForAdminsOnly() {
        saveLabel("Salt", "Sea salt");
        // Round 0 runs with no user and round 1 with a newly registered ordinary user. In both,
        // upload stays hidden and the online delete dialog never appears.
        for (int user = 0; user < 2; user++) {
            if (user == 1) registerAndLogin("13900000001");
            // Cleared each round so that getLatestDialog below cannot return a dialog from the
            // round before.
            ShadowDialog.reset();
            MainMenuActivity menu = menu(0);
            View root = localTab(menu).getView();
            RecyclerView list = root.findViewById(com.symenex.print.R.id.recycle_view);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            touch(list, 0, true);
            assertEquals(View.VISIBLE, root.findViewById(com.symenex.print.R.id.select_layout).getVisibility());
            assertEquals(View.GONE, root.findViewById(com.symenex.print.R.id.upload).getVisibility());

            ((BottomNavigationView) menu.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_online);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView templates = tab(menu, 1).getView().findViewById(com.symenex.print.R.id.list_label);
            waitFor(() -> templates.getAdapter().getItemCount() > 0);
            touch(templates, 0, true);
            // A long press on an online template shows no dialog, so these users are not offered
            // delete.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void adminUploadsALocalLabelToACategoryAndDeletesItOnline() throws Exception {
        SettingTest.darkMode();
        // Called before login and before any screen is built, so the app's requests reach the API
        // server.
        StandInServers.routeFromThisApplication();
        // This account is one the server treats as an admin, which makes the upload button visible
        // below.
        login("13800000000", "admin123");
        saveLabel("Tea", "Green tea");
        MainMenuActivity menu = menu(0);
        View root = localTab(menu).getView();
        RecyclerView list = root.findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        touch(list, 0, true);
        View upload = root.findViewById(com.symenex.print.R.id.upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload screen's intent is taken from the application shadow rather than the
        // activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadLabelActivity.class.getName(), intent.getComponent().getClassName());
        UploadLabelActivity uploadScreen = Robolectric.buildActivity(UploadLabelActivity.class, intent).setup().get();
        ListView categories = uploadScreen.findViewById(com.symenex.setting.R.id.list);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 4);
        // Position 2 with id 3 is clicked, and the upload is then found in category 3 of the
        // server's data.
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 3);
        SettingTest.assertReadable(categories.getAdapter().getView(2, null, categories));
        uploadScreen.findViewById(com.symenex.setting.R.id.upload).performClick();
        waitFor(uploadScreen::isFinishing);
        // Category 3 then holds its template already there followed by the uploaded Tea.
        assertEquals(List.of("价签", "Tea"), publicNames(3));

        ((BottomNavigationView) menu.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_online);
        shadowOf(Looper.getMainLooper()).idle();
        View onlineRoot = tab(menu, 1).getView();
        RecyclerView menuList = onlineRoot.findViewById(com.symenex.print.R.id.list_menu);
        RecyclerView templates = onlineRoot.findViewById(com.symenex.print.R.id.list_label);
        // The first category's templates come first; choosing another before then races them.
        waitFor(() -> menuList.getAdapter().getItemCount() == 4 && templates.getAdapter().getItemCount() > 0);
        touch(menuList, 2, false);
        waitFor(() -> templates.getAdapter().getItemCount() == 2 && "Tea".equals(itemName(templates, 1)));

        touch(templates, 1, true);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row leaves the adapter at once, asserted without waiting, while the server's
        // deletion is awaited below.
        assertEquals(1, templates.getAdapter().getItemCount());
        waitFor(() -> publicNames(3).equals(List.of("价签")));
    }

    @Test
    public void savedLabelsSyncToThePrivateStoreAndBackAfterAFreshInstall() {
        registerAndLogin("13900000002");
        saveLabel("Soap", "Olive soap");
        localTab(menu(0));
        // The tab's sync uploads it and writes the private id back to the row.
        waitFor(() -> privateNames().contains("Soap") && localRows().get(0).getRemotePrivateId() != 0);

        // A fresh install: empty Room, the same user logged in again.
        bg(DbDataSource.INSTANCE::deleteAllUserLabelBoard);
        login("13900000002", "secret1");
        RecyclerView list = localTab(menu(0)).getView().findViewById(com.symenex.print.R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Soap", itemName(list, 0));
        // After the fresh start exactly one row exists: the label is restored from the private
        // store and not duplicated.
        assertEquals(1, localRows().size());
    }

    @Test
    public void aSyncKeepsTheLocalLabelsWhosePrivateCopiesArePastTheFirst500() {
        registerAndLogin("13900000003");
        LabelPrivateResponse.LabelPrivate copy = null;
        // 501 private labels, so the last one falls past the first 500. copy keeps the server's
        // answer for that last one.
        for (int i = 1; i <= 501; i++) {
            LabelPrivateResponse.LabelPrivate label = new LabelPrivateResponse.LabelPrivate();
            label.setContent(boardJson("P" + i, "t"));
            label.setContentName("P" + i);
            copy = bg(() -> HttpDataSource.INSTANCE.addOrUpdateLabelPrivate(label).blockingFirst()).getData();
        }
        LabelBoardEntity last = new LabelBoardEntity();
        last.setJson(copy.getContent());
        // The local row matches the 501st copy by private id and update time, as if it had already
        // been synced.
        last.setRemotePrivateId(copy.getId());
        last.setUpdateTime(copy.getUpdateTime().getTime());
        bg(() -> DataRepository.INSTANCE.insertLocalLabelBoard(last));

        // The sync deletes on the io scheduler: run that on a pool whose idle state shows.
        ThreadPoolExecutor io = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        // A cached pool replaces the io scheduler; its task counts show when every deletion the
        // sync started has run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            bg(() -> DataRepository.INSTANCE.syncUserLabelPrivate().blockingSubscribe());
            // The two counts become equal once no submitted task is running; ThreadPoolExecutor
            // gives both only approximately, so the check is polled.
            waitFor(() -> io.getCompletedTaskCount() == io.getTaskCount());
        } finally {
            // Restores the default scheduler hooks even on failure, so bg in later tests runs on
            // the usual io scheduler.
            RxJavaPlugins.reset();
        }
        // The row matching the copy past the first 500 must still exist after the sync.
        assertTrue(localRows().stream().anyMatch(row -> row.getRemotePrivateId() == last.getRemotePrivateId()));
    }

    static List<String> privateNames() {
        List<String> names = new ArrayList<>();
        // Reads the names straight from the server's stored private labels, bypassing the app.
        for (LabelApiServer.PrivateLabel label : StandInServers.api().getPrivateLabels()) {
            names.add(label.contentName);
        }
        return names;
    }
}
