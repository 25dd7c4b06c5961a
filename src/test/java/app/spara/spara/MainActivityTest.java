/*
 * Drives MainActivity in Robolectric through its own views and checks what the user would see. The
 * test types into the input, flips the mode switch, and taps done or clear, then reads back the
 * list rows, autocomplete suggestions, toasts, label colours and label offsets. Every helper works
 * on the activity field that launch sets, so launch must run first in each test. changeCopy and
 * openCopies work straight on the database file that the activity copies into its files dir. They
 * check when a start keeps that copy or replaces it, and that lookups close their connections.
 */
package app.spara.spara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch, and every helper reads it; a second launch in the same test makes later
     * helpers act on the new activity.
     */
    private MainActivity activity;

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Steps the clock 10 ms at a time, so each animation frame on the way runs. */
    private void idle(long millis) {
        // The main looper is paused under this runner, so posted work runs only when these calls
        // let it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        // For example, idle(1000) takes 100 steps of 10 ms. idle(0) only runs work already due and
        // leaves the clock where it is.
        for (long step = 0; step < millis; step += 10) {
            main.idleFor(Duration.ofMillis(10));
        }
    }

    private List<String> rows() {
        // Lets the adapter's change lay out first; otherwise the list can still hold the old
        // children.
        idle(0);
        RecyclerView list = view(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Counts only the children attached to the list, so it reads what is laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Returns the adapter's items after the filter for the typed text has finished.
     */
    private List<String> suggestions(String typed) {
        AutoCompleteTextView input = view(R.id.input);
        input.setText(typed);
        // The filter runs on its own thread, then publishes on the main one.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle(0);
        ListAdapter adapter = input.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    private int accent() {
        return activity.getResources().getColor(R.color.colorAccent);
    }

    private void toggle(boolean checked) {
        ((Switch) view(R.id.m_switch)).setChecked(checked);
        // One second is long enough for the label slide to finish before callers assert on colours
        // or offsets.
        idle(1000);
    }

    private File copiedDb() {
        return new File(activity.getFilesDir(), "db_spara.db");
    }

    /** Sets the copy's stored version and adds a marker row that only the copy holds. */
    private void changeCopy(int versionId) {
        // Opens the copied file directly, not through the app, and closes it before the next
        // launch.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copiedDb().getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // The test shows that a stored 1 makes the next start keep the copy, marker included,
        // while a stored 0 makes the start replace it.
        db.execSQL("UPDATE dbVersion SET version_id = ?", new Object[]{versionId});
        ContentValues values = new ContentValues();
        values.put(SparaWordsTable.SPANISH_WORD, "marca");
        values.put(SparaWordsTable.ARABIC_WORD, "علامة");
        db.insert(SparaWordsTable.TABLE_NAME, null, values);
        db.close();
    }

    /** Connections to the copy that are still open. */
    private long openCopies() {
        // A result of 0 means every lookup closed its connection to the copy.
        return SQLiteDebug.getDatabaseInfo().dbStats.stream()
                .filter(stats -> stats.dbName.endsWith("db_spara.db")).count();
    }

    private List<String> lookUp(String word) {
        ((AutoCompleteTextView) view(R.id.input)).setText(word);
        // Uses the done icon; the Enter key and the IME action are tried separately in
        // lookUpListsEveryTranslationBothWays.
        view(R.id.img_done).performClick();
        return rows();
    }

    @Test
    public void startShowsTheScreenAndCopiesTheDatabase() {
        launch();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull((AdView) view(R.id.adView));
        assertFalse(((Switch) view(R.id.m_switch)).isChecked());
        assertEquals(accent(), ((TextView) view(R.id.txt_spanish)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) view(R.id.txt_arabic)).getCurrentTextColor());
        assertEquals("", ((TextView) view(R.id.input)).getText().toString());
        assertTrue(rows().isEmpty());
        // The first start must already have written the copy that later tests edit.
        assertTrue(copiedDb().isFile());
    }

    @Test
    public void laterStartsKeepACurrentCopyAndReplaceAnOlderOne() {
        launch();
        changeCopy(1);
        launch();
        // Only the edited copy holds the marker row, so finding it proves the copy was kept.
        assertEquals(Arrays.asList("علامة"), lookUp("marca"));

        changeCopy(0);
        launch();
        // The marker is gone after a start with the older version, while the shipped words are
        // still there.
        assertTrue(lookUp("marca").isEmpty());
        assertEquals(Arrays.asList("بيت", "منزل"), lookUp("casa"));
    }

    @Test
    public void suggestionsFollowTheInputLanguage() {
        launch();
        assertEquals(Arrays.asList("casa", "carro", "calle", "café", "camino"), suggestions("ca"));

        toggle(true);
        assertEquals(Arrays.asList("جميل"), suggestions("جم"));
        AutoCompleteTextView input = view(R.id.input);
        // Builds the dropdown row itself to check that Arabic suggestions sit on the right.
        TextView row = (TextView) input.getAdapter().getView(0, null, view(R.id.recycler_view));
        assertEquals(Gravity.RIGHT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // A touch on the input makes it focusable again, even after focus was turned off.
        input.setFocusable(false);
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(input.isFocusable());
        assertTrue(input.isFocusableInTouchMode());
    }

    @Test
    public void switchChangesModeColoursAndSlidesTheLabels() {
        // Frames then follow the clock, so the slide can be seen half-way.
        ShadowChoreographer.setPaused(true);
        launch();
        TextView spanish = view(R.id.txt_spanish);
        TextView arabic = view(R.id.txt_arabic);

        ((Switch) view(R.id.m_switch)).setChecked(true);
        // After 100 ms the labels are mid-slide, moving in opposite directions by the same amount.
        idle(100);
        assertTrue(arabic.getTranslationX() < -10);
        assertEquals(-arabic.getTranslationX(), spanish.getTranslationX(), 0.01f);
        idle(1000);
        assertEquals(0f, arabic.getTranslationX(), 0f);
        assertEquals(0f, spanish.getTranslationX(), 0f);
        assertEquals("Arabic to Spanish Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(accent(), arabic.getCurrentTextColor());
        assertEquals(Color.BLACK, spanish.getCurrentTextColor());
        // In Arabic mode a Latin prefix finds no suggestions.
        assertTrue(suggestions("ca").isEmpty());

        toggle(false);
        assertEquals("Spanish to Arabic Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(accent(), spanish.getCurrentTextColor());
        assertEquals(Color.BLACK, arabic.getCurrentTextColor());
        assertEquals(Arrays.asList("casa", "carro", "calle", "café", "camino"), suggestions("ca"));
    }

    @Test
    public void lookUpListsEveryTranslationBothWays() {
        launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown first so the test can check that a lookup hides it.
        imm.showSoftInput(view(R.id.input), 0);
        assertEquals(Arrays.asList("بيت", "منزل"), lookUp("casa"));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        toggle(true);
        AutoCompleteTextView input = view(R.id.input);
        input.setText("سيارة");
        // Both the IME done action and an Enter key down and up run the lookup.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("coche", "carro"), rows());

        input.setText("جميل");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("hermoso", "bonito"), rows());
        // Checked after the three lookups in this test.
        assertEquals(0, openCopies());
    }

    @Test
    public void unknownWordEmptiesTheListAndSaysNoDataFound() {
        launch();
        // Fills the list first, so the empty result shows that the list was cleared.
        lookUp("casa");
        assertTrue(lookUp("xyz").isEmpty());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesTheInput() {
        launch();
        AutoCompleteTextView input = view(R.id.input);
        input.setText("casa");
        view(R.id.img_clear).performClick();
        assertEquals("", input.getText().toString());
    }
}
