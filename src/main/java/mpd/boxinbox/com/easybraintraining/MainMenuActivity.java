/*
 * Main menu that restores the left-hand writing option and the difficulty choice from this
 * activity's private preferences, saves each change at once, and opens GameActivity for one of
 * three modes. No mode is put in the intent: StartGame first writes the mode number under
 * GAME_TYPE and then starts the game. Record labels are reread from the same preferences on every
 * resume. An analytics tracker is built on first use and reports screen views and game starts.
 */
package mpd.boxinbox.com.easybraintraining;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainMenuActivity extends Activity {


    /**
     * Preference keys: the first three hold menu settings, the last three hold the records that
     * onResume displays.
     */
    public static final String GAME_TYPE ="game_type";
    public static final String DIFICALTY ="dif";
    public static final String WRITE ="write_on_left";

    public static final String INFINITY_RECORD ="inf_rec";
    public static final String SIMPLE_RECORD ="sim_rec";
    public static final String DAILY_RECOD_TIME ="dai_time_rec";

    Button exitButton,playSimpleGame,playInfinityGame,playDayTrainig;
    TextView simpleRecord,infinityRecord,everyDayRecord;
    CheckBox writeOnLef;
    RadioGroup dificaltyGroup;

    SharedPreferences preferences;

    /**
     * Static handle set in onCreate and cleared in onDestroy, so it is null whenever no menu
     * instance is alive.
     */
    public static MainMenuActivity link;

    private Tracker myTracker = null;

    /**
     * Synchronized so that callers racing on the first call still create only one tracker from the
     * global_tracker configuration.
     */
    synchronized public Tracker getDefaultTracker() {
        if (myTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            myTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return myTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link=this;


        // Built here so the tracker already exists before onResume sends the first screen view.
        getDefaultTracker();

        setContentView(R.layout.main_menu);

        // getPreferences uses a file tied to this activity class, so every key below lives in that
        // one file.
        preferences=getPreferences(MODE_PRIVATE);

        writeOnLef=(CheckBox)findViewById(R.id.writeCheckBox);
        // With nothing saved yet, the box starts checked.
        writeOnLef.setChecked(preferences.getBoolean(WRITE,true));
        // Added after setChecked: restoring the saved value must not write it back.
        writeOnLef.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences.Editor editor=preferences.edit();
                editor.putBoolean(WRITE,isChecked);
                // commit writes synchronously, so the value is on disk before the handler returns.
                editor.commit();

            }
        });

        exitButton=(Button)findViewById(R.id.mainExitButton);
        playSimpleGame=(Button)findViewById(R.id.playButtonType0);
        playInfinityGame=(Button)findViewById(R.id.playInfinityButton);
        playDayTrainig=(Button)findViewById(R.id.tenTask);

        simpleRecord=(TextView)findViewById(R.id.simpleTrainingRecord);
        infinityRecord=(TextView)findViewById(R.id.infinityRecod);
        everyDayRecord=(TextView)findViewById(R.id.tenRecod);

        dificaltyGroup=(RadioGroup)findViewById(R.id.radioGroup);

        // Stores the checked button's view id itself, not a position; the default is
        // R.id.radioButton.
        dificaltyGroup.check(preferences.getInt(DIFICALTY,R.id.radioButton));

        dificaltyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                SharedPreferences.Editor editor=preferences.edit();
                editor.putInt(DIFICALTY,checkedId);
                editor.commit();

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        playSimpleGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartGame(0);

            }
        });

        playInfinityGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartGame(1);

            }
        });

        playDayTrainig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartGame(2);

            }
        });

    }

    /**
     * tp is 0 for the simple game, 1 for infinity and 2 for daily training, matching the three
     * buttons below.
     */
    void StartGame(int tp){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(GAME_TYPE,tp);
        // Committed before startActivity, so the mode is saved before the game screen opens.
        editor.commit();
        // Records the mode in the event action, for example "Start game 2" for daily training.
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action") // category: String 							//(required)
                .setAction("Start game "+tp) // action: String 							//(required)
                .build());
        startActivity(new Intent(getApplicationContext(),GameActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("###","screen");
        getDefaultTracker().setScreenName("Image~menu");
        getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        // Each label is the record string, a space, then the stored value, or 0 when that record
        // has never been saved.
        simpleRecord.setText(getString(R.string.record)+" "+preferences.getInt(SIMPLE_RECORD,0));
        infinityRecord.setText(getString(R.string.record)+" "+preferences.getInt(INFINITY_RECORD, 0));
        everyDayRecord.setText(getString(R.string.record)+" "+preferences.getInt(DAILY_RECOD_TIME, 0));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not keep the destroyed activity reachable.
        link=null;
    }
}
