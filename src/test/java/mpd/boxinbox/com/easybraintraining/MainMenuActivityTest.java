/*
 * Robolectric tests that drive the real menu and game activities together. Menu buttons start
 * games, answers are typed into the game, and records are read back from the menu's labels. Each
 * test works against shared preferences, which GameActivity reaches through the menu's static
 * link. The helpers answer, play and assertRecord build on one another to express whole game runs
 * in a single line.
 */
package mpd.boxinbox.com.easybraintraining;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Gravity;
import android.widget.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * Each test gets a freshly set-up menu, because JUnit creates a new instance of the class per
     * test.
     */
    ActivityController<MainMenuActivity> controller=Robolectric.buildActivity(MainMenuActivity.class).setup();
    MainMenuActivity menu=controller.get();

    int answer(GameActivity game,boolean right){
        // The task text has the form "a + b =", so splitting on spaces puts a at index 0, the
        // operator at 1 and b at 2.
        String[] t=(""+game.task.getText()).split(" ");
        int a=Integer.parseInt(t[0]),b=Integer.parseInt(t[2]);
        assertTrue(b>=0&&b<=a);
        // A wrong answer is made by adding 1 to the true result, so it can never match by
        // accident.
        game.answer.setText(""+((t[1].equals("+")?a+b:a-b)+(right?0:1)));
        game.okButton.performClick();
        // Returning a lets callers observe the range of generated operands.
        return a;
    }

    GameActivity play(Button button,int wrong,int right){
        button.performClick();
        Intent intent=Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(),intent.getComponent().getClassName());
        GameActivity game=Robolectric.buildActivity(GameActivity.class,intent).setup().get();
        // All wrong answers are given first, so in an infinity game the first answer ends the run
        // when wrong is nonzero.
        for(int i=0;i<wrong+right;i++)answer(game,i>=wrong);
        return game;
    }

    void assertRecord(GameActivity game,TextView view,int record){
        assertTrue(game.isFinishing());
        // Pausing and resuming the menu is what makes its record labels show the newly saved
        // value.
        controller.pause().resume();
        assertEquals("Record: "+record,""+view.getText());
    }

    @Test
    public void recordsShowZeroWhenNoneIsSaved() {
        for(TextView view:new TextView[]{menu.simpleRecord,menu.infinityRecord,menu.everyDayRecord})
            assertEquals("Record: 0",""+view.getText());
    }

    @Test
    public void settingsAreSavedAndRestored() {
        menu.writeOnLef.setChecked(false);
        menu.dificaltyGroup.check(R.id.radioButton3);
        menu=Robolectric.setupActivity(MainMenuActivity.class);
        assertFalse(menu.writeOnLef.isChecked());
        assertEquals(R.id.radioButton3,menu.dificaltyGroup.getCheckedRadioButtonId());
    }

    @Test
    public void exitFinishesAndReleasesMenu() {
        menu.exitButton.performClick();
        assertTrue(menu.isFinishing());
        controller.destroy();
        assertNull(MainMenuActivity.link);
    }

    @Test
    public void simpleTrainingKeepsMostRightAnswersOfTen() {
        assertRecord(play(menu.playSimpleGame,3,7),menu.simpleRecord,7);
        // The second run scores 5, which is not above 7, so the stored record stays 7.
        assertRecord(play(menu.playSimpleGame,5,5),menu.simpleRecord,7);
    }

    @Test
    public void infinityKeepsMostRightAnswersBeforeFirstWrongAndIgnoresEmptyAnswer() {
        for(int right:new int[]{4,2}){
            GameActivity game=play(menu.playInfinityGame,0,right);
            // Clicking with the answer field empty must neither count nor end the game.
            game.okButton.performClick();
            assertFalse(game.isFinishing());
            answer(game,false);
            // The second pass scores only 2 before its wrong answer, so the record remains 4.
            assertRecord(game,menu.infinityRecord,4);
        }
    }

    @Test
    public void dailyKeepsFewestSecondsToTenRightAnswers() {
        for(int seconds:new int[]{30,40}){
            // One wrong and nine right answers leave right at 9, one short of the finish.
            GameActivity game=play(menu.playDayTrainig,1,9);
            assertFalse(game.isFinishing());
            // The shadow clock moves only when advanced, so the measured time is exactly the given
            // number of seconds.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
            answer(game,true);
            // The 40-second run is slower than the stored 30, so 30 is kept.
            assertRecord(game,menu.everyDayRecord,30);
        }
    }

    @Test
    public void difficultySetsRangeAndWriteSetsSide() {
        for(int d=0;d<3;d++){
            menu.dificaltyGroup.check(menu.dificaltyGroup.getChildAt(d).getId());
            menu.writeOnLef.setChecked(d==0);
            GameActivity game=play(menu.playInfinityGame,0,0);
            assertEquals(d==0?Gravity.LEFT:Gravity.RIGHT,((TableRow)game.findViewById(R.id.answerRow)).getGravity()&Gravity.HORIZONTAL_GRAVITY_MASK);
            // For d=1, max is 100; over 200 tasks the largest a must lie in 50..99, a check that
            // depends on random draws.
            int max=(int)Math.pow(10,d+1),top=0;
            // Infinity games never end while every answer is right, so 200 answers can be given
            // safely.
            for(int i=0;i<200;i++)top=Math.max(top,answer(game,true));
            assertTrue(top<max&&top>=max/2);
        }
    }
}
