/*
 * Renders one sura as a list of aya rows, Arabic text above a Dhivehi or English translation.
 * onCreate takes sura and aya from the launching intent, loads texts, translations, bookmarks and
 * settings through db_tasks and db_tasks_settings, and hands them to SurahContentAdapter.
 * colorarray is shared by the adapter and the long-press handler, so a toggle sticks when rows are
 * redrawn. Because of the one header view, list positions are adapter indices plus one. Taps speak
 * the translation, with Thaana first turned into Latin letters by getlatinthaana and mapper.
 */
package gartaro.dhiquran;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one sura as a list of aya rows, each with the Arabic text and a translation. A long press
 * toggles a bookmark on a row; a tap speaks the row's translation.
 */
public class Display extends Activity{

	private int sura;
	private int aya;
	private String lang;

	private Typeface tface;
	private Typeface etface;
	private TextToSpeech speech;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.display);
		
		Bundle b;
		b = this.getIntent().getExtras();

		// These are the keys the Bookmarks screen puts into its intent; aya later sets the initial
		// scroll position.
		sura = b.getInt("sura");
		aya = b.getInt("aya");
		
		AssetManager assetMgr = this.getAssets();
		tface = Typeface.createFromAsset(assetMgr, "fonts/final.ttf");
		etface = Typeface.createFromAsset(assetMgr, "fonts/Roboto-Regular.ttf");

		String sname = db_tasks.from_db_name_of_surah(this, sura, "AR");
		TextView surahname = (TextView) findViewById(R.id.surahname);
		
		surahname.setTypeface(tface);
		
		// Suras 38 and 50 show the stored name as is; every other name goes through
		// ArabicUtilities.reshape first.
		if(sura ==38 || sura ==50)
		surahname.setText(sname);
		else
		surahname.setText(ArabicUtilities.reshape(sname));

		int counts = db_tasks.from_quran_sura_aya_count(this,sura);
		
		String[] qtexts = new String[counts];
		String[] ttexts = new String[counts];
		int[] colorarray = new int[counts];	
		
		for (int i=0; i<counts; i++) {
			colorarray[i] = 0;
		}
		//read-bookmarks from table
		int[] bookmarks = db_tasks_settings.from_bookmarks_in_surah(this.getBaseContext(), sura);
		
		// Each returned value is used directly as an index into colorarray, so it must lie in
		// 0..counts-1; 0xFF6CEBEB is the value the adapter and the long-press handler test to
		// treat a row as bookmarked.
		for (int i=0; i<bookmarks.length; i++) {
			colorarray[bookmarks[i]] = 0xFF6CEBEB;
		}


		int[] data = db_tasks_settings.from_settings(this);
		// Settings slot 3 equal to 1 selects the Dhivehi translation and the Thaana handling; any
		// other value gives English.
		if (data[3] == 1)	lang = "DH";
		else			lang = "EN"; 	

		db_tasks.from_quran_texts_surah(this,sura,qtexts);
		db_tasks.from_quran_texts_translations(this,sura, ttexts, lang);

		ListView list =(ListView) findViewById(R.id.list);

        RelativeLayout rl = new RelativeLayout(this);
        // Suras 1 and 9 get an empty header; all others show the bismi drawable. Either way the
        // header shifts every aya row down one position.
        if (sura != 9 && sura != 1)
           rl.setBackgroundResource(R.drawable.bismi);
        list.addHeaderView(rl);
		
		list.setAdapter(new SurahContentAdapter(this, qtexts, ttexts, colorarray,sura));

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				if (position > 0) {   //header view adds one position
					if (colorarray[position-1] == 0xFF6CEBEB) {
						TextView qtext = (TextView)v.findViewById(R.id.qtext);
						TextView ttext = (TextView)v.findViewById(R.id.ttext);
						colorarray[position-1] =0;
						// getView colours by adapter index (position-1): even index gets
						// 0xFFDEDEC3, odd 0xFFF3F3E9. An even list position is an odd index, so
						// 0xFFF3F3E9 restores the same colour.
						if (position%2 ==0) {
							qtext.setBackgroundColor(0xFFF3F3E9);
							ttext.setBackgroundColor(0xFFF3F3E9);
						}
						else {
							qtext.setBackgroundColor(0xFFDEDEC3);
							ttext.setBackgroundColor(0xFFDEDEC3);
						}
						// The stored key is the list position, which equals the aya number:
						// position 1 is index 0, shown as aya 1.
						db_tasks_settings.del_bookmarks(Display.this.getBaseContext(), sura, position);
					}
					else {
						TextView qtext = (TextView)v.findViewById(R.id.qtext);
						TextView ttext = (TextView)v.findViewById(R.id.ttext);
						qtext.setBackgroundColor(0xFF6CEBEB);
						ttext.setBackgroundColor(0xFF6CEBEB);
						colorarray[position-1] = 0xFF6CEBEB;
						db_tasks_settings.to_bookmarks(Display.this.getBaseContext(), sura, position , "Bookmark || " +String.valueOf(sura)+"::" + String.valueOf(position));
					}
				}
				// Returning true consumes the long press, so the tap listener does not also speak
				// the row.
				return true;
			}
		});

		speech = new TextToSpeech(this, null);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position > 0) {   //header view adds one position
				TextView tt = (TextView) v.findViewById(R.id.ttext);
				String tts= tt.getText().toString();
				if (lang.equalsIgnoreCase("DH"))
					tts = getlatinthaana(tts);
				// QUEUE_FLUSH drops anything still being spoken, so a new tap replaces the
				// previous reading.
				speech.speak(tts, TextToSpeech.QUEUE_FLUSH, null, null);
				}
			}
		});
		// With the header at position 0, list position aya is the row labelled aya; for aya 5 that
		// is adapter index 4.
		list.setSelection(aya);
	}

	@Override
	protected void onDestroy() {
		speech.shutdown();
		super.onDestroy();
	}

	public class SurahContentAdapter extends BaseAdapter {

		private String[] qtexts;
		private String[] ttexts;
		private int[] colors;
		private int qsize = 1;
		private int tsize = 1;

		private LayoutInflater mInflater;

		public SurahContentAdapter(Context context, String[] qt, String[] tt, int[] cl, int sa) {
			super();

			mInflater = LayoutInflater.from(context);
			qtexts = qt;
			ttexts = tt;
			colors = cl;
			int[] data = db_tasks_settings.from_settings(context);
			qsize = data[0];
			tsize = data[1];
		}
		@Override
		public int getCount() {
			return qtexts.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = mInflater.inflate(R.layout.ayath_element, null);

			ViewHolder holder = new ViewHolder();

			holder.qtext =  (TextView) convertView.findViewById(R.id.qtext);
			holder.ttext =  (TextView) convertView.findViewById(R.id.ttext);
			TextView thedot = (TextView) convertView.findViewById(R.id.thedot);

			if (show_dot(sura, position))
				thedot.setVisibility(View.VISIBLE);

			convertView.setTag(holder);

			holder.qtext.setTypeface(tface);			
			holder.qtext.setGravity(Gravity.RIGHT);
			// The number position+1 is appended after reshaping, so it stays outside
			// ArabicUtilities.reshape; index 0 shows 1.
			holder.qtext.setText(ArabicUtilities.reshape(qtexts[position]+"\u06F0")+"\uFD3E"+String.valueOf(position+1)+"\uFD3F");
			holder.qtext.setTextSize(qsize);
			holder.qtext.setTextColor(0xFF58595B);
			// A non-zero colours entry, the bookmark colour, overrides the alternating background.
			if (colors[position] != 0)
				holder.qtext.setBackgroundColor(colors[position]);
			else
				if (position% 2 == 0)
					holder.qtext.setBackgroundColor(0xFFDEDEC3);
				else 
					holder.qtext.setBackgroundColor(0xFFF3F3E9);

			if (lang.equalsIgnoreCase("DH")) {
		    	
				// Each run of Thaana letters followed directly by Arabic-block characters gets a
				// space after the Thaana run; String.replace changes every copy of that run.
				// ttexts is updated in place, so a later redraw of the row finds the space and
				// adds no more.
				Matcher t = Pattern.compile("([\u0780-\u07BF]+)([\u0600-\u06FF]|[\u0750-\u077F]|[\uFB50-\uFC3F]|[\uFE70-\uFEFC])+").matcher(ttexts[position]);
				while(t.find()) {
					String mt = t.group(0);
					Matcher et = Pattern.compile("([\u0780-\u07BF]+)").matcher(mt);
					if (et.find())
						ttexts[position]=ttexts[position].replace(et.group(0), et.group(0)+" ");
				}
				
					holder.ttext.setTypeface(tface);			
					holder.ttext.setGravity(Gravity.RIGHT);
					holder.ttext.setText("\u07B1 "+ArabicUtilities.reshape(ttexts[position]+"\u07B1"));
				}
				else {
					holder.ttext.setTypeface(etface);
					holder.ttext.setText(ttexts[position]);
				}
				holder.ttext.setTextSize(tsize);
				holder.ttext.setTextColor(0xFF333333);
				
				if (colors[position] != 0)
					holder.ttext.setBackgroundColor(colors[position]);
				else
					if (position% 2 == 0)
						holder.ttext.setBackgroundColor(0xFFDEDEC3);
					else 
						holder.ttext.setBackgroundColor(0xFFF3F3E9);
				
				// The row's view id is its adapter index, not counting the header.
				convertView.setId(position);

				return convertView;
		}

		class ViewHolder {
			TextView qtext;
			TextView ttext;
		}
	}


	/**
	 * Builds the result one char at a time: code 1548 becomes a comma, codes 1920 to 1969 become
	 * charlatin[code-1920] (1920 gives "h", 1921 "S"), and anything else is copied. mapper then
	 * rewrites the result.
	 */
	public String getlatinthaana(String dthtexts) {

		String[] charlatin = {"h" ,	"S" ,	"n" ,	"r" ,	"b" ,	"L" ,	"k" ,	"a" ,	"v" ,	"M" ,	"f" ,	"d" ,	"t" ,	"l" ,	"g" ,	"N" ,	"s" ,	"D" ,	"z" ,	"T" ,	"y" ,	"P" ,	"j" ,	"C" ,	"X" ,	"H" ,	"K" ,	"J" ,	"R" ,	"x" ,	"B" ,	"F" ,	"Y" ,	"Z" ,	"A" ,	"G" ,	"q" ,	"V" ,	"w" ,	"W" ,	"i" ,	"I" ,	"u" ,	"U" ,	"e" ,   "E",	"o" ,	"O" ,	"c", ""};	  
		String tx = "";	
		int j = dthtexts.length();	

		for (int i= 0; i < j; i++) {
			if (dthtexts.charAt(i) == 1548)
				tx= tx+",";
			else 
				if (dthtexts.charAt(i) >= 1920 && dthtexts.charAt(i)<= 1969)			
					tx = tx+charlatin[dthtexts.charAt(i)-1920];
				else 
					tx = tx+dthtexts.charAt(i);

		}	
		return mapper(tx);
	}

	/**
	 * Rules run in order as regular expressions over the whole string, so earlier ones feed later
	 * ones. "d" becomes "dh" before "D" becomes "d" (so "Da" ends as "da" and "da" as "dha"); "t"
	 * and "T" follow the same pattern. "c" is dropped only after "Sc", "ac", "mc" and "lc" are
	 * handled.
	 */
	public String mapper(String text){	
		text = text.replaceAll("ai", "i");
		text = text.replaceAll("L","lh");
		text = text.replaceAll("wai ", "ai ");
		text = text.replaceAll("aw", "a");
		text= text.replaceAll("w", "a");
		text = text.replaceAll("W", "aa");
		text = text.replaceAll("I", "ee");//long ee
		text = text.replaceAll("E", "ey");
		text= text.replaceAll("M","m");
		text= text.replaceAll("Sc","h");
		text= text.replaceAll("S","sh");
		text= text.replaceAll("ac","h");
		text= text.replaceAll("mc","m");
		text= text.replaceAll("aai ","ai ");
		text= text.replaceAll("O","o");
		// The dot is escaped so only a literal "ad." matches; the later "U" rule turns the "UN"
		// into "ooN".
		text= text.replaceAll("ad\\.","UN");
		text= text.replaceAll("d","dh");
		text= text.replaceAll("D","d");
		text= text.replaceAll("P","p");
		text= text.replaceAll("t","th");
		text= text.replaceAll("lc","l");
		text= text.replaceAll("au","u");
		text= text.replaceAll("ao","o");
		text= text.replaceAll("C","ch");
		text= text.replaceAll("c","");
		text= text.replaceAll("ae","e");
		text= text.replaceAll("T","t");
		text = text.replaceAll("x","sh");// 'sh' as in sheep
		text = text.replaceAll("U","oo");
		text = text.replaceAll("aaa","aa");
		return text;
	}

	/**
	 * Swaps each pair of adjacent characters: "abcd" gives "badc". With an odd length the last
	 * character is not copied, and an empty or one-character string gives "".
	 */
	public String honey_fix(String pre) {

		String post = "";

		for (int i=0; i< pre.length()-1;i=i+2) {
			post = post+pre.substring(i+1,i+2);
			post = post+pre.substring(i, i+1);
		}
		return post;
	}


	/**
	 * aya is a zero-based adapter index, so aya+1 is compared with the table's aya numbers; sura 2
	 * with index 45 matches {2,46}.
	 */
	public boolean show_dot(int sura, int aya) {
		int[][] dot= {
				{5,1},
				{2,46},
				{2,98},
				{2,177},
				{2,246},
				{3,54},
				{3,97},
				{3,146},
				{3,176},
				{4,166},
				{10,78},
				{12,95},
				{14,34},
				{33,56},
				{82,5},
				{74,43},
				{69,52},
				{37,48},
				{37,123},
				{37,179},
				{43,67},
				{36,75},
				{113,3},
				{104,7},
				{96,14},
				{79,42},
				{29,64},
				{26,201},
				{26,186},
				{44,43}
		};
		for (int i=0; i< dot.length; i++){
			if (sura==dot[i][0] && aya+1== dot[i][1])
				return true;
		}
		return false;
	}


}
