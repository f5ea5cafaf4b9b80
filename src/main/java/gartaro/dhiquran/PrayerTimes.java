/*
 * Shows today's prayer times for the device's last known network location. onCreate first opens a
 * caution dialog. If a location is cached, it computes seven times and names with
 * PrayerTimeCalculater; if not, it keeps placeholder arrays whose first time entry holds the error
 * message. Both cases feed the same parallel arrays into PtimesListAdapter, which renders one row
 * per entry together with a formatted date.
 */
package gartaro.dhiquran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PrayerTimes extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		show_notice();

		LocationManager locationService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the cached fix is read and no updates are requested, so a device with no earlier
		// network fix takes the null branch.
		Location location = locationService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		double lat;
		double lng;
		String[] times = {"Unable to obtain location.", "", "", "", "", "", ""};
		String[] pnames= {"", "", "", "", "", "", ""};
		if (location == null) {
			Toast.makeText(getBaseContext(), "Unable to obtain location. Please try again later.", Toast.LENGTH_LONG).show();
		}
		else {
			lat = location.getLatitude();
			lng = location.getLongitude();
			PrayerTimeCalculater ptc = new PrayerTimeCalculater();
			ptc.setTimeFormat(ptc.Time12);
			ptc.setCalcMethod(ptc.Egypt);
			ptc.setAsrJuristic(ptc.Shafii);
			ptc.setAdjustHighLats(ptc.None);
			int[] offsets = {3, 0, 4, 1, 2, 2, 6}; // per-time offsets in minutes
			ptc.tune(offsets);
			// The time zone comes from the calculator rather than from the Calendar, which only
			// supplies the current date.
			double timezone = ptc.getBaseTimeZone();
			Date date = new Date(); 
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			ArrayList<String> prayerTimes = ptc.getPrayerTimes(cal, lat, lng, timezone);
			ArrayList<String> prayerNames = ptc.getTimeNames();			
			// Only the first seven entries of each list are copied, so both lists need at least
			// seven elements, the same as the seven placeholders.
			times = new String[] {prayerTimes.get(0),prayerTimes.get(1),prayerTimes.get(2),prayerTimes.get(3),
					prayerTimes.get(4),prayerTimes.get(5),prayerTimes.get(6)};			
			pnames = new String[] {prayerNames.get(0),prayerNames.get(1),prayerNames.get(2),prayerNames.get(3),
					prayerNames.get(4),prayerNames.get(5),prayerNames.get(6)};
		}
		
		ListView  prayertimes = (ListView) findViewById(R.id.surahlist);
		prayertimes.setAdapter(new PtimesListAdapter(this.getBaseContext(), times, pnames));
		
		prayertimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		  }
		});
	}
	
	public class PtimesListAdapter extends BaseAdapter {
		
		private String[] ptimes;
		private String[] pnames;
		private LayoutInflater mInflater;
		private String date;
		public PtimesListAdapter(Context context, String[] times, String[] names) {
			super();
			ptimes = times;
			pnames = names;
			
			Date currentDate = new Date();
			// The pattern gives abbreviated weekday and month, two-digit day and four-digit year,
			// in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd, yyyy");
		
			// A non-empty first name means the calculation ran; in the no-location case date stays
			// null and every row receives that null.
			if (!names[0].equalsIgnoreCase(""))
			date = sdf.format(currentDate);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return ptimes.length;
		}

		@Override
		public String getItem(int position) {
			return ptimes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row, and the snumb, sname_en and sname_ar ids hold the
			// time, name and date.
			convertView = mInflater.inflate(R.layout.ptime_element, null);
			ViewHolder holder = new ViewHolder();
			holder.ptime = (TextView) convertView.findViewById(R.id.snumb);
			holder.pname = (TextView) convertView.findViewById(R.id.sname_en);
			holder.date = (TextView) convertView.findViewById(R.id.sname_ar);
			holder.ptime.setText(ptimes[position]);
			holder.pname.setText(pnames[position]);
			holder.date.setText(date);
			return convertView;
		}

		class ViewHolder {
			TextView ptime;
			TextView pname;
			TextView date;
		}
	}
	
	/**
	 * Runs on every onCreate before the location lookup; with setCancelable(true), back dismisses
	 * it as well as the OK button.
	 */
	public void show_notice() {
		 final Dialog notice_dialog = new Dialog(this);
		 notice_dialog.setContentView(R.layout.notice_dialog);
		 notice_dialog.setTitle("Caution!!");
		 notice_dialog.setCancelable(true);

		 Button button = (Button) notice_dialog.findViewById(R.id.okbutton);
		 button.setOnClickListener(new View.OnClickListener  () {

			 public void onClick(View v) {
				 notice_dialog.dismiss();
			 }
		 });
		 
		 notice_dialog.show();

		}
}
