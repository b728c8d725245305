/*
 * Runs one arithmetic quiz for the game type and difficulty read from the menu's shared
 * preferences, then stores a new record there when the run ends. onCreate reads the settings
 * through the static MainMenuActivity.link and wires the OK button. It then shows the first task
 * and starts the clock. Each click scores the typed answer against result, which NextTask
 * overwrites for every new task. When the type's end rule is met, the click saves a better score
 * with commit and finishes the activity.
 */
package mpd.boxinbox.com.easybraintraining;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Random;

import static mpd.boxinbox.com.easybraintraining.MainMenuActivity.*;

/**
 * Plays the game chosen in the menu and keeps its record in the menu's preferences.
 */
public class GameActivity extends Activity {

    TextView task;
    EditText answer;
    Button okButton;

    SharedPreferences preferences;

    Random random=new Random();
    int type,max,result,right,count;
    long start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        // MainMenuActivity.link must be set before this activity is created, or this line fails.
        preferences=MainMenuActivity.link.preferences;
        type=preferences.getInt(GAME_TYPE,0);
        int dif=preferences.getInt(DIFICALTY,R.id.radioButton);
        // Difficulty maps to the exclusive upper bound of the first operand: radioButton3 gives
        // 1000, radioButton2 gives 100, and anything else, including the default, gives 10.
        max=dif==R.id.radioButton3?1000:dif==R.id.radioButton2?100:10;

        task=(TextView)findViewById(R.id.task);
        answer=(EditText)findViewById(R.id.answer);
        okButton=(Button)findViewById(R.id.okButton);
        ((TableRow)findViewById(R.id.answerRow)).setGravity(preferences.getBoolean(WRITE,true)?Gravity.LEFT:Gravity.RIGHT);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text=answer.getText().toString();
                // An empty answer is ignored and is not counted as an attempt.
                if(text.isEmpty())return;
                boolean ok=Integer.parseInt(text)==result;
                count++;
                if(ok)right++;
                // Type 0 ends after ten answers of any kind, type 1 ends at the first wrong
                // answer, and otherwise the game ends at the tenth right answer.
                if(type==0?count==10:type==1?!ok:right==10){
                    String key=type==0?SIMPLE_RECORD:type==1?INFINITY_RECORD:DAILY_RECOD_TIME;
                    // Type 2 records whole seconds elapsed since start; the other types record the
                    // count of right answers.
                    int old=preferences.getInt(key,0),value=type==2?(int)((SystemClock.elapsedRealtime()-start)/1000):right;
                    // Type 2 keeps the lowest time, treating a stored 0 as no record yet; the
                    // other types keep the highest count.
                    if(type==2?old==0||value<old:value>old){
                        SharedPreferences.Editor editor=preferences.edit();
                        editor.putInt(key,value);
                        editor.commit();
                    }
                    finish();
                }else NextTask();

            }
        });

        NextTask();
        // Timing starts only after the first task is shown.
        start=SystemClock.elapsedRealtime();
    }

    void NextTask(){
        // b is drawn from 0..a, so subtraction never goes negative; with max 10, a=7 gives b in
        // 0..7 and a result between 0 and 14.
        int a=random.nextInt(max),b=random.nextInt(a+1);
        boolean plus=random.nextBoolean();
        result=plus?a+b:a-b;
        task.setText(a+(plus?" + ":" - ")+b+" =");
        answer.setText("");
    }
}
