/*
 * Lets the user adjust the Arabic and translation font sizes and switch a language flag,
 * previewing the sizes on two sample lines and saving every change at once. Current values come
 * from db_tasks_settings.from_settings as an array read here as qsize, tsize, version and lang.
 * Each listener writes all four values back through change_db_settings, so the version read at
 * start is passed through unchanged.
 */
package gartaro.dhiquran;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends Activity {
    /**
     * Language flag, 1 or 2; the checkbox shows 2 as checked, and the checkbox listener flips this
     * field in place.
     */
    int lang = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		SeekBar qtextsizebar,ttextsizebar;
		CheckBox langcb;
		int[] tmp = db_tasks_settings.from_settings(this);
		int textsize = tmp[0];
		int ttextsize = tmp[1];
		int db_version = tmp[2];
		lang = tmp[3];
		qtextsizebar = (SeekBar) findViewById(R.id.qtextsizebar);
		ttextsizebar = (SeekBar) findViewById(R.id.ttextsizebar);
		langcb = (CheckBox) findViewById(R.id.langselect);
		// This runs before any listener is attached, so restoring the stored state neither flips
		// lang nor writes to the database.
		if (lang == 2){
			langcb.setChecked(true);
		}
		
		final TextView qtext = (TextView) findViewById(R.id.qtextsizelabel);
		final TextView ttext = (TextView) findViewById(R.id.ttextsizelabel);
		final TextView qtexts = (TextView) findViewById(R.id.sampleq);
		final TextView ttexts = (TextView) findViewById(R.id.samplet);
		// One asset typeface renders both the Arabic sample and the translation sample.
		Typeface quranfont = Typeface.createFromAsset(getAssets(), "fonts/final.ttf");
		
		ttexts.setTextSize(ttextsize);
		ttexts.setTypeface(quranfont);
		ttexts.setText(ArabicUtilities.reshape("\u0789\u07aa\u07a2\u07a7\u0789\u07a6\u078d\u07a7\u078c\u07b0 \u0786\u07aa\u0783\u07a6\u0782\u07b0\u0788\u07a7\u0782\u07a9\u07b1"));
		qtexts.setTextSize(textsize);
		qtexts.setTypeface(quranfont);
		qtexts.setText(ArabicUtilities.reshape("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650"));
		// Bars hold size minus 10, so a stored size of 18 becomes progress 8 and progress 0 maps
		// back to 10. The progress is set before the listeners exist, so nothing is written here.
		qtextsizebar.setProgress(textsize-10);
		ttextsizebar.setProgress(ttextsize-10);
		
		qtext.setText("Set Arabic text font size :" + String.valueOf(textsize));
		ttext.setText("Set translations text font size :" + String.valueOf(ttextsize));
		
		qtextsizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Both bars are read here instead of the progress argument, so the saved row
				// carries the current size of each bar.
				qtext.setText("Set Arabic text font size :" + String.valueOf(qtextsizebar.getProgress()+10));
				qtexts.setTextSize(qtextsizebar.getProgress()+10);
				// Saves on every progress change rather than on release, since the stop-tracking
				// callback is empty.
				db_tasks_settings.change_db_settings(Settings.this, qtextsizebar.getProgress()+10, ttextsizebar.getProgress()+10, db_version,lang);
			}
		});
		
		ttextsizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				ttext.setText("Set translations text font size :" + String.valueOf(ttextsizebar.getProgress()+10));
				ttexts.setTextSize(ttextsizebar.getProgress()+10);
				db_tasks_settings.change_db_settings(Settings.this, qtextsizebar.getProgress()+10, ttextsizebar.getProgress()+10, db_version,lang);
			}
		});
		
		langcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Flips lang between 1 and 2 instead of reading isChecked, relying on the checkbox
				// having been set from the same value at start.
				if (lang == 1){
					lang = 2;
				}else{
					lang = 1;
				}
				db_tasks_settings.change_db_settings(Settings.this, qtextsizebar.getProgress()+10, ttextsizebar.getProgress()+10, db_version,lang);
			}
		});
	}
}
