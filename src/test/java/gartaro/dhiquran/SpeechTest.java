package gartaro.dhiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** A tap on an aya row speaks its translation. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private static String spokenAfterTap(int position) {
        ListView list = (ListView) HomeTest.openSura(1).findViewById(R.id.list);
        list.layout(0, 0, 320, 4000);
        shadowOf(list).performItemClick(position);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void tappingADhivehiRowSpeaksItsLatinForm() {
        // Row 3 shows "ރަޙްމާން ވަންތަ، ރަޙީމް ވަންތަ" between U+07B1 marks; the row puts a space
        // after each "ވަންތަ", as one stands before the Arabic comma.
        assertEquals(" raHmaan vantha , raHeem vantha ", spokenAfterTap(3));
    }

    @Test
    public void tappingAnEnglishRowSpeaksTheEnglishText() {
        db_tasks_settings.change_db_settings(HomeTest.openSura(1), 25, 18, 2, 2);
        assertEquals("the Most Gracious, the Most Merciful,", spokenAfterTap(3));
    }

    @Test
    public void tappingTheBismiBandSpeaksNothing() {
        assertNull(spokenAfterTap(0));
    }

    @Test
    public void mapperRulesRunInOrder() {
        Display display = HomeTest.openSura(1);
        // d turns to dh before D turns to d, t before T, Sc to h before c is dropped, and "ad."
        // turns to UN before U turns to oo.
        assertEquals("ooN dhd tht h", display.mapper("ad. dD tT Sc"));
        assertEquals("lh,q sh", display.getlatinthaana("ޅ،ޤ ޝ"));
    }
}
