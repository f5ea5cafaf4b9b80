/*
 * Fills the database once and then lists the suras. onCreate reads the settings row and runs
 * load_data plus the two db_tasks update steps only while its third value is below 2. It then
 * writes the row back with that value at 2 and the other three kept. Two 114-slot name arrays go
 * to SurahListAdapter, and a row tap starts Display with the sura number and aya 0 in its extras.
 */
package gartaro.dhiquran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: loads the shipped data on the first start, then lists the 114 suras. A tap opens
 * the sura in Display; the options menu opens Settings, Bookmarks and PrayerTimes.
 */
public class Home extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The settings row's version is 1 on a new install; 2 once the data files are loaded.
		int[] settings = db_tasks_settings.from_settings(this);
		// The settings row is written last, so if loading throws, the version stays below 2 and
		// the load runs again on the next start.
		if (settings[2] < 2) {
			load_data();
			db_tasks.update_db(this);
			db_tasks.update_db_2(this);
			db_tasks_settings.change_db_settings(this, settings[0], settings[1], 2, settings[3]);
		}

		String[] names_en = new String[114];
		String[] names_ar = new String[114];
		// The adapter and the click handler both treat array index p as sura p+1.
		db_tasks.from_db_surah_list(this, names_en, "EN");
		db_tasks.from_db_surah_list(this, names_ar, "AR");

		ListView surahlist = (ListView) findViewById(R.id.surahlist);
		surahlist.setAdapter(new SurahListAdapter(this, names_en, names_ar));

		surahlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle b = new Bundle();
				// List positions start at 0, so a tap on position 112 opens sura 113.
				b.putInt("sura", position + 1);
				b.putInt("aya", 0);
				Intent i = new Intent(Home.this, Display.class);
				i.putExtras(b);
				startActivity(i);
			}
		});
	}

	/**
	 * Reads the tab-separated data files in the assets into dhiquran.db: names.txt (sura, lang,
	 * name), quran_texts.txt (sura, aya, text) and translations.txt (sura, aya, lang, text).
	 */
	private void load_data() {
		// names.txt has columns sura, lang, name, but the call takes the name before the language,
		// hence f[2] then f[1].
		for (String[] f : read_asset("names.txt"))
			db_tasks.to_surah_names(this, Integer.parseInt(f[0]), f[2], f[1]);
		for (String[] f : read_asset("quran_texts.txt"))
			db_tasks.to_quran_texts(this, Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]);
		// In the same way, translations.txt gives sura, aya, lang, text, and the call takes the
		// text (f[3]) before the language (f[2]).
		for (String[] f : read_asset("translations.txt"))
			db_tasks.to_quran_translations(this, Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[3], f[2]);
	}

	private List<String[]> read_asset(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open(name), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
				if (line.length() > 0)
					rows.add(line.split("\t"));
			in.close();
		} catch (IOException ex) {
			// A missing or unreadable asset stops onCreate with an unchecked exception instead of
			// leaving the table partly filled in silence.
			throw new RuntimeException(ex);
		}
		return rows;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			startActivity(new Intent(this, Settings.class));
			return true;
		case R.id.bookmark:
			startActivity(new Intent(this, Bookmarks.class));
			return true;
		case R.id.pbox:
			startActivity(new Intent(this, PrayerTimes.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class SurahListAdapter extends BaseAdapter {

		private String[] names_en;
		private String[] names_ar;
		private Typeface tface;
		private LayoutInflater mInflater;

		public SurahListAdapter(Context context, String[] en, String[] ar) {
			super();
			names_en = en;
			names_ar = ar;
			// The Arabic font is loaded once for the adapter rather than for each row.
			tface = Typeface.createFromAsset(context.getAssets(), "fonts/final.ttf");
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count comes from the English array alone, so the Arabic array must be at least
			// as long.
			return names_en.length;
		}

		@Override
		public String getItem(int position) {
			return names_en[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so recycled rows are
			// never reused.
			convertView = mInflater.inflate(R.layout.surah_element, null);
			TextView snumb = (TextView) convertView.findViewById(R.id.snumb);
			TextView sname_en = (TextView) convertView.findViewById(R.id.sname_en);
			TextView sname_ar = (TextView) convertView.findViewById(R.id.sname_ar);
			snumb.setText(String.valueOf(position + 1));
			sname_en.setText(names_en[position]);
			sname_ar.setTypeface(tface);
			sname_ar.setText(names_ar[position]);
			return convertView;
		}
	}
}
