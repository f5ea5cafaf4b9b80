/*
 * Lists the saved bookmarks and opens the reading screen at the one tapped. onCreate asks
 * db_tasks_settings for the bookmark count and sizes three parallel arrays (label, aya, sura) to
 * it; from_bookmark_list then fills them. The same arrays back SurahListAdapter and the click
 * handler, so index i in each describes one bookmark. A tap sends that bookmark's sura and aya to
 * Display under the keys "sura" and "aya".
 */
package gartaro.dhiquran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Bookmarks extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);

		// The arrays are sized from this count before the fill call, so both queries must agree on
		// the number of bookmark rows.
		int count = db_tasks_settings.from_bookmarks_count( this);
		
		String[] marks = new String[count];
		int[] ayas = new int[count];
		int[] suras = new int[count];
		
		db_tasks_settings.from_bookmark_list( this, marks, ayas, suras);
		
		ListView  bookmarks = (ListView) findViewById(R.id.surahlist);
		bookmarks.setAdapter(new SurahListAdapter(this, marks, ayas, suras));
		
		bookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  // position indexes the same arrays the adapter shows, so it picks the tapped row's sura
		  // and aya directly.
		  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle b = new Bundle();
				b.putInt("sura", suras[position]);
				b.putInt("aya", ayas[position]);
				Intent i = new Intent(Bookmarks.this,Display.class);
				i.putExtras(b);
				startActivityForResult(i,0);
		  }
		});
		
	}

	public class SurahListAdapter extends BaseAdapter {
		
		private String[] bnames;
		private int[] bayanos;
		private int[] bsuranos;
		private LayoutInflater mInflater;

		public SurahListAdapter(Context context, String[] names, int[] ayanos,
				int[] suranos) {
			super();

			bnames = names;
			bayanos = ayanos;
			bsuranos = suranos;

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return bnames.length;
		}

		@Override
		public String getItem(int position) {
			return bnames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused; the snumb,
			// sname_en and sname_ar views hold the label, sura and aya here.
			convertView = mInflater.inflate(R.layout.surah_element, null);

			ViewHolder holder = new ViewHolder();
			holder.bname = (TextView) convertView.findViewById(R.id.snumb);
			holder.bsurano = (TextView) convertView.findViewById(R.id.sname_en);
			holder.bayano = (TextView) convertView.findViewById(R.id.sname_ar);

			holder.bname.setText(bnames[position]);
			holder.bsurano.setText("s\u016brah :: "+String.valueOf(bsuranos[position]));
			holder.bayano.setText("\u0101yah :: "+String.valueOf(bayanos[position]));

			return convertView;
		}

		class ViewHolder {
			TextView bname;
			TextView bayano;
			TextView bsurano;
		}
	} 
	
}
