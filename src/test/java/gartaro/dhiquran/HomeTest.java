/*
 * Checks the path from Home into Display with Robolectric. row builds a fresh view for one list
 * position straight from the adapter, text reads a TextView within it, and openSura repeats a
 * user's tap on Home and builds Display from the intent that tap starts. The other test classes
 * reuse all three helpers. The tests cover the sura list, the rows of a sura, the one-time data
 * load and the reshaping of Arabic text.
 */
package gartaro.dhiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start, the sura list and reading a sura. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Passing no convertView makes the adapter build the row from its current data.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Starts Home, taps the sura's row and starts the Display that the tap asks for. */
    static Display openSura(int sura) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.surahlist);
        // The position is the sura minus one, since Home's handler adds one back.
        shadowOf(list).performItemClick(sura - 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Display.class, intent).setup().get();
    }

    @Test
    public void firstStartListsAllSurasWithNumberAndNames() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.surahlist);
        assertEquals(114, list.getAdapter().getCount());
        View row = row(home, R.id.surahlist, 112);
        assertEquals("113", text(row, R.id.snumb));
        assertEquals("Al-Falaq", text(row, R.id.sname_en));
        // The expected Arabic name goes through the same reshaping, so the test does not spell out
        // presentation forms.
        assertEquals(ArabicUtilities.reshape("الفلق"), text(row, R.id.sname_ar));
    }

    @Test
    public void tappingSura113ShowsItsAyasWithDotTranslationAndBismi() {
        Display display = openSura(113);
        assertEquals(113, display.getIntent().getIntExtra("sura", 0));
        assertEquals(0, display.getIntent().getIntExtra("aya", -1));
        assertEquals(ArabicUtilities.reshape("الفلق"), ((TextView) display.findViewById(R.id.surahname)).getText().toString());
        ListView list = (ListView) display.findViewById(R.id.list);
        // Sura 113 has five ayas, and a leading bismi band row makes six.
        assertEquals(6, list.getAdapter().getCount());
        RelativeLayout bismi = (RelativeLayout) list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.bismi, shadowOf(bismi.getBackground()).getCreatedFromResId());
        for (int position = 1; position <= 5; position++) {
            View row = list.getAdapter().getView(position, null, list);
            assertEquals(position == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.thedot).getVisibility());
            // Each aya text ends with its number inside the ornate brackets U+FD3E and U+FD3F, and
            // row p carries aya p.
            assertEquals(true, text(row, R.id.qtext).endsWith("\uFD3E" + position + "\uFD3F"));
        }
        View third = list.getAdapter().getView(3, null, list);
        // The Dhivehi translation sits between U+07B1 marks, with a space after the leading one.
        assertEquals("\u07B1 " + ArabicUtilities.reshape("އަދި އަނދިރިކަން ފެތުރޭ ރޭގަނޑުގެ ނުބައިކަމުން\u07B1"), text(third, R.id.ttext));
    }

    @Test
    public void suraOneHasNoBismiBand() {
        ListView list = (ListView) openSura(1).findViewById(R.id.list);
        // Sura 1 has seven ayas plus a first row, eight in all, and that first row has no bismi
        // background.
        assertEquals(8, list.getAdapter().getCount());
        assertNull(list.getAdapter().getView(0, null, list).getBackground());
    }

    @Test
    public void dataIsLoadedOnceAndTheVersionStoredWithTheOtherSettingsKept() {
        // After two starts, sura 113 still has five ayas and the default sizes 25 and 18 are kept
        // next to the version 2.
        Robolectric.buildActivity(Home.class).setup();
        Robolectric.buildActivity(Home.class).setup();
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(5, db_tasks.from_quran_sura_aya_count(context, 113));
        int[] settings = db_tasks_settings.from_settings(context);
        assertEquals(25, settings[0]);
        assertEquals(18, settings[1]);
        assertEquals(2, settings[2]);
        assertEquals(1, settings[3]);
    }

    @Test
    public void reshapeJoinsArabicLettersAndLeavesThaanaAndLatin() {
        // Meem followed by noon become meem's initial form and noon's final form.
        assertEquals("\uFEE3\uFEE6", ArabicUtilities.reshape("\u0645\u0646"));
        assertEquals("ނަން name", ArabicUtilities.reshape("ނަން name"));
    }
}
