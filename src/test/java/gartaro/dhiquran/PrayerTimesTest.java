/*
 * Checks the prayer-time screen, reached from Home's menu, and the calculator underneath it.
 * minutes turns an h:mm am/pm string into minutes after midnight, so the tests compare numbers.
 * times builds a calculator with the same settings on each call and applies the given offsets. The
 * screen tests fix the default time zone and the network provider's last location through
 * Robolectric shadows. The calculation tests use dates and places whose noon and sun angles can be
 * worked out by hand.
 */
package gartaro.dhiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prayer times from Home's menu, and the calculation they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

    private static int minutes(String time) {
        String[] parts = time.split("[: ]");
        // For example, "12:07 pm" gives 0 + 7 + 720 = 727 and "12:05 am" gives 5, because 12 % 12
        // is 0.
        return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("pm") ? 720 : 0);
    }

    private static List<String> times(int year, int month, int day, double lat, double lng, double zone, int[] offsets) {
        PrayerTimeCalculater ptc = new PrayerTimeCalculater();
        ptc.setTimeFormat(ptc.Time12);
        ptc.setCalcMethod(ptc.Egypt);
        ptc.setAsrJuristic(ptc.Shafii);
        ptc.setAdjustHighLats(ptc.None);
        ptc.tune(offsets);
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0; the time of day is left as it is, since getPrayerTimes reads
        // only the year, month and day.
        cal.set(year, month - 1, day);
        return ptc.getPrayerTimes(cal, lat, lng, zone);
    }

    @Test
    public void menuShowsCautionThenTodaysSevenTimesForTheLastNetworkLocation() {
        TimeZone saved = TimeZone.getDefault();
        // With Riyadh's zone, the times for Makkah come out in local clock time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        Location makkah = new Location(LocationManager.NETWORK_PROVIDER);
        makkah.setLatitude(21.42);
        makkah.setLongitude(39.83);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The screen is expected to take the network provider's last known fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, makkah);

        PrayerTimes screen = BookmarksSettingsTest.openFromMenu(R.id.pbox, PrayerTimes.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The caution dialog comes first and closes with its OK button.
        notice.findViewById(R.id.okbutton).performClick();
        assertFalse(notice.isShowing());

        // The second text on each row is today's date in this pattern.
        String today = new SimpleDateFormat("EEE MMM dd, yyyy").format(new Date());
        List<String> names = Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha");
        int previous = -1;
        for (int i = 0; i < 7; i++) {
            View row = HomeTest.row(screen, R.id.surahlist, i);
            assertEquals(names.get(i), HomeTest.text(row, R.id.sname_en));
            assertEquals(today, HomeTest.text(row, R.id.sname_ar));
            int time = minutes(HomeTest.text(row, R.id.snumb));
            // The times must not go backwards, and equal values pass because Sunset and Maghrib
            // use the same sun angle.
            assertTrue(time >= previous);
            previous = time;
        }
        TimeZone.setDefault(saved);
    }

    @Test
    public void withoutLocationTheMessageRowAndToastShow() {
        PrayerTimes screen = BookmarksSettingsTest.openFromMenu(R.id.pbox, PrayerTimes.class);
        assertEquals("Unable to obtain location.", HomeTest.text(HomeTest.row(screen, R.id.surahlist, 0), R.id.snumb));
        // The message row leaves the date column empty.
        assertEquals("", HomeTest.text(HomeTest.row(screen, R.id.surahlist, 0), R.id.sname_ar));
        assertEquals("Unable to obtain location. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void equinoxAtTheEquatorGivesTheAnglesAndShadowOfEgyptAndShafii() {
        // Declination near 0: Fajr 90+19.5 degrees before noon (7h18), sunrise 90.833 (6h03),
        // Asr at 45 degrees altitude (3h after), Isha 90+17.5 after (7h10). Noon is 12:07, as
        // the equation of time is -7 minutes on 20 March.
        List<String> t = times(2025, 3, 20, 0, 0, 0, new int[7]);
        int noon = minutes(t.get(2));
        assertEquals(12 * 60 + 7, noon, 1);
        // Minutes from noon for each time, allowing one minute either way; Sunset and Maghrib
        // share the 90.833-degree angle, hence 363 twice.
        int[] fromNoon = {-438, -363, 0, 180, 363, 363, 430};
        for (int i = 0; i < 7; i++)
            assertEquals(t.get(i), fromNoon[i], minutes(t.get(i)) - noon, 1);
        // 12:07 plus 430 minutes is 19:17, shown as 7:17 pm in the 12-hour format.
        assertEquals("7:17 pm", t.get(6));
    }

    @Test
    public void noonFollowsTheEquationOfTimeAndTheZone() {
        // The sun runs 16.4 minutes fast on 3 November and 14.2 slow on 11 February.
        assertEquals("11:44 am", times(2025, 11, 3, 0, 0, 0, new int[7]).get(2));
        // Noon at 0 degrees longitude and zone 0, 14.2 minutes late, rounds to 12:14.
        assertEquals("12:14 pm", times(2025, 2, 11, 0, 0, 0, new int[7]).get(2));
        // 15 degrees east with the clock one hour on keeps the same noon.
        assertEquals("12:14 pm", times(2025, 2, 11, 0, 15, 1, new int[7]).get(2));
    }

    @Test
    public void tuneAddsEachOffsetToItsOwnTime() {
        // A different offset for each time would reveal any mix-up in their order.
        int[] offsets = {3, 0, 4, 1, 2, 2, 6};
        // The offsets are whole minutes added before rounding, so each difference must be exactly
        // its offset, with no tolerance.
        List<String> plain = times(2025, 6, 21, 4.17, 73.51, 5, new int[7]);
        List<String> tuned = times(2025, 6, 21, 4.17, 73.51, 5, offsets);
        for (int i = 0; i < 7; i++)
            assertEquals(offsets[i], minutes(tuned.get(i)) - minutes(plain.get(i)));
    }

    @Test
    public void baseTimeZoneIsTheStandardOffsetInHours() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Kolkata's raw offset is five and a half hours, and New York's raw offset leaves out
            // daylight saving, so -5 holds all year.
            assertEquals(5.5, new PrayerTimeCalculater().getBaseTimeZone(), 0);
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(-5, new PrayerTimeCalculater().getBaseTimeZone(), 0);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
