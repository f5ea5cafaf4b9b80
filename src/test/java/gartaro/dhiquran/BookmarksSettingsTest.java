/*
 * Drives bookmarking and the settings screen through Robolectric and checks both the views and
 * what is stored. Helpers build a fresh row from a list's adapter to read its qtext background
 * colour. They also fire the list's long-click listener directly, and open a screen by clicking
 * Home's menu item and building that screen from the intent Home emits. Each Display comes fresh
 * from HomeTest.openSura, so a check on a later instance shows what lasted in storage rather than
 * in a view.
 */
package gartaro.dhiquran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bookmarking an aya, the Bookmarks screen and Settings. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksSettingsTest {

    /**
     * The qtext background colour of a bookmarked aya's row.
     */
    private static final int MARKED = 0xFF6CEBEB;

    private static int shade(Display display, int position) {
        View row = HomeTest.row(display, R.id.list, position);
        return ((ColorDrawable) row.findViewById(R.id.qtext).getBackground()).getColor();
    }

    private static void longPress(Display display, int position) {
        ListView list = (ListView) display.findViewById(R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        // Building the row and calling the listener directly avoids laying the list out; the
        // position also serves as the item id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }

    static <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen is built from the very intent Home started, so any extras pass through as
        // they would on a device.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void longPressMarksAnAyaAndASecondOneUnmarksIt() {
        Display display = HomeTest.openSura(113);
        longPress(display, 2);
        assertEquals(MARKED, shade(display, 2));
        assertArrayEquals(new int[] {1}, db_tasks_settings.from_bookmarks_in_surah(display, 113));
        longPress(display, 2);
        // A second long press on the same row clears both the shade and the stored bookmark.
        assertEquals(0xFFF3F3E9, shade(display, 2));
        assertArrayEquals(new int[0], db_tasks_settings.from_bookmarks_in_surah(display, 113));
    }

    @Test
    public void storedBookmarkLightsItsOwnRowOnTheNextVisitAndRemovedOneLeavesItUnlit() {
        // Three separate Display instances: one marks row 5, then row 1 is marked and unmarked, so
        // only row 5 should be lit on the next visit.
        longPress(HomeTest.openSura(113), 5);
        longPress(HomeTest.openSura(113), 1);
        longPress(HomeTest.openSura(113), 1);
        Display again = HomeTest.openSura(113);
        assertEquals(MARKED, shade(again, 5));
        // The expected unmarked shade differs by row: 0xFFF3F3E9 for row 4 and 0xFFDEDEC3 for row
        // 1.
        assertEquals(0xFFF3F3E9, shade(again, 4));
        assertEquals(0xFFDEDEC3, shade(again, 1));
    }

    @Test
    public void bookmarksListsStoredBookmarksAndOpensDisplayAtTheAya() {
        longPress(HomeTest.openSura(114), 4);
        Activity bookmarks = openFromMenu(R.id.bookmark, Bookmarks.class);
        View row = HomeTest.row(bookmarks, R.id.surahlist, 0);
        // Bookmarks reuses the sura-list row ids for the label, the sura and the aya.
        assertEquals("Bookmark || 114::4", HomeTest.text(row, R.id.snumb));
        assertEquals("s\u016brah :: 114", HomeTest.text(row, R.id.sname_en));
        assertEquals("\u0101yah :: 4", HomeTest.text(row, R.id.sname_ar));

        // The click must send sura and aya extras, and the Display built from them shows that
        // aya's row marked.
        shadowOf((ListView) bookmarks.findViewById(R.id.surahlist)).performItemClick(0);
        Intent intent = shadowOf(bookmarks).getNextStartedActivity();
        Display display = Robolectric.buildActivity(Display.class, intent).setup().get();
        assertEquals(114, intent.getIntExtra("sura", 0));
        assertEquals(4, intent.getIntExtra("aya", 0));
        assertEquals(MARKED, shade(display, 4));
    }

    @Test
    public void settingsStoreEachChangeAndDisplayUsesSizesAndLanguage() {
        Activity settings = openFromMenu(R.id.settings, Settings.class);
        ((SeekBar) settings.findViewById(R.id.qtextsizebar)).setProgress(20);
        ((SeekBar) settings.findViewById(R.id.ttextsizebar)).setProgress(4);
        CheckBox english = (CheckBox) settings.findViewById(R.id.langselect);
        english.setChecked(true);
        // The expected sizes are each bar's progress plus 10 (20 to 30, 4 to 14); index 2 stays at
        // the data version 2 and index 3 becomes 2 for English.
        assertArrayEquals(new int[] {30, 14, 2, 2}, db_tasks_settings.from_settings(settings));

        View row = HomeTest.row(HomeTest.openSura(112), R.id.list, 1);
        TextView ttext = (TextView) row.findViewById(R.id.ttext);
        // With the language setting at 2, the row shows the English translation and both stored
        // sizes.
        assertEquals("Say: He is Allah, the One.", ttext.getText().toString());
        assertEquals(14f, ttext.getTextSize(), 0);
        assertEquals(30f, ((TextView) row.findViewById(R.id.qtext)).getTextSize(), 0);

        english.setChecked(false);
        // Each toggle is stored at once: unchecked gives 1 and checked gives 2.
        assertEquals(1, db_tasks_settings.from_settings(settings)[3]);
        english.setChecked(true);
        assertEquals(2, db_tasks_settings.from_settings(settings)[3]);
    }
}
