package gartaro.dhiquran;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Arabic letters into their joined presentation forms, so a font without shaping shows them
 * joined. Other scripts, such as Thaana and Latin, pass through unchanged.
 */
public class ArabicUtilities {

	private static final ArabicShaping shaper = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);

	public static String reshape(String text) {
		try {
			return shaper.shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
