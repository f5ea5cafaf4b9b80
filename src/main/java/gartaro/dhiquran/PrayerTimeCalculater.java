package gartaro.dhiquran;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Works out a day's prayer times from the sun's position for a date, a place and a time zone.
 * The sun's declination and the equation of time come from the approximate solar coordinates,
 * good to about a minute of time.
 */
public class PrayerTimeCalculater {

	/** Times are read on a clock of this many hours, with am or pm. */
	public final int Time12 = 12;
	/** Fajr and Isha when the sun stands this many degrees below the horizon. */
	public final double[] Egypt = {19.5, 17.5};
	/** Asr when a shadow is this many times its object's length plus the noon shadow. */
	public final int Shafii = 1;
	/** No adjustment at high latitudes, where a time without a solution shows as -----. */
	public final int None = 0;

	private static final double SUNRISE_ANGLE = 0.833;
	private static final String[] NAMES = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};

	private int timeFormat = Time12;
	private double[] calcMethod = Egypt;
	private int asrJuristic = Shafii;
	private int[] offsets = new int[NAMES.length];

	public void setTimeFormat(int format) {
		timeFormat = format;
	}

	public void setCalcMethod(double[] method) {
		calcMethod = method;
	}

	public void setAsrJuristic(int shadowFactor) {
		asrJuristic = shadowFactor;
	}

	public void setAdjustHighLats(int method) {
		// None is the only choice: the times stay as computed.
	}

	/** Minutes added to each of the seven times, in the order of getTimeNames. */
	public void tune(int[] minutes) {
		offsets = minutes.clone();
	}

	/** The device's standard offset from UTC in hours, without daylight saving. */
	public double getBaseTimeZone() {
		return TimeZone.getDefault().getRawOffset() / 3600000.0;
	}

	public ArrayList<String> getTimeNames() {
		return new ArrayList<String>(Arrays.asList(NAMES));
	}

	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezone) {
		double jd = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
		// Each time is worked out twice: first with the sun as it stands at a first guess, then
		// as it stands at the time found.
		double[] times = {5, 6, 12, 13, 18, 18, 18};
		for (int pass = 0; pass < 2; pass++) {
			double[] next = new double[times.length];
			for (int i = 0; i < times.length; i++) {
				double[] sun = sunPosition(jd + (times[i] - timezone) / 24);
				double noon = 12 + timezone - longitude / 15 - sun[1];
				next[i] = noon + (i < 2 ? -1 : 1) * hourAngle(i, sun[0], latitude);
			}
			times = next;
		}
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < times.length; i++)
			result.add(format(times[i] + offsets[i] / 60.0));
		return result;
	}

	/** Hours between the sun's noon and the given time, from the declination in degrees. */
	private double hourAngle(int time, double declination, double latitude) {
		double altitude;
		switch (time) {
		case 0: altitude = -calcMethod[0]; break;
		case 6: altitude = -calcMethod[1]; break;
		case 3: altitude = Math.toDegrees(Math.atan(1 / (asrJuristic + Math.tan(Math.toRadians(Math.abs(latitude - declination)))))); break;
		case 2: return 0;
		default: altitude = -SUNRISE_ANGLE;
		}
		double d = Math.toRadians(declination), phi = Math.toRadians(latitude);
		double cos = (Math.sin(Math.toRadians(altitude)) - Math.sin(d) * Math.sin(phi)) / (Math.cos(d) * Math.cos(phi));
		return Math.toDegrees(Math.acos(cos)) / 15;
	}

	/** The sun's declination in degrees and the equation of time in hours at a Julian day. */
	private static double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double q = 280.459 + 0.98564736 * d;
		double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
		double eqt = q / 15 - ra;
		eqt = eqt - 24 * Math.floor(eqt / 24 + 0.5);
		return new double[] {Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt};
	}

	/** The Julian day at 0h UT of a Gregorian date. */
	private static double julianDay(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		int century = year / 100;
		int leap = 2 - century + century / 4;
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + leap - 1524.5;
	}

	private String format(double hours) {
		if (Double.isNaN(hours))
			return "-----";
		int minutes = (int) Math.round(hours * 60);
		minutes = ((minutes % 1440) + 1440) % 1440;
		int hour = minutes / 60;
		int clock = hour % timeFormat == 0 ? timeFormat : hour % timeFormat;
		return String.format(Locale.US, "%d:%02d %s", clock, minutes % 60, hour < 12 ? "am" : "pm");
	}
}
