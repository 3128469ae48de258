/*
 * Runs a timed quiz in which the player is shown five consecutive primes from a random range and
 * types the sixth on an on-screen keypad. The activity builds each question and owns the
 * per-question countdown. The nested fragment inflates the layout, stores its views in static
 * fields and routes every keypad button to the activity's onClick. A correct answer adds 100
 * points and starts a fresh two-minute countdown on a new question. After twenty correct answers,
 * or when a countdown runs out, the score is passed to GameScoreActivity and this screen finishes;
 * the countdown is cancelled in onStop and resumed with its remaining time in onRestart.
 */
package com.vellelia.niajakidsmaths;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * The activity is itself the click listener that the fragment installs on all twelve keypad
 * buttons.
 */
public class PrimenumberActivity extends ActionBarActivity implements OnClickListener {

    /**
     * These fields are static, so the fragment and the activity share them; onCreate resets the
     * score and counters for each new game.
     */
    private static int mScore;
    /**
     * Counts the timer ticks of the current question and doubles as the progress bar value; each
     * tick is one interval, so progressCount * interval is the time already used.
     */
    private static int progressCount;
    private static TextView scoreText;
    /**
     * Holds two elements: [0] is the displayed sequence text and [1] is the answer's digits.
     */
    private static String[] mQuestion;
    /**
     * Starts at 1 and goes up by one for each correct answer; mGameOver checks it for 21.
     */
    private static int questionNumber;
    private static ProgressBar mProgressBar;
    private static AdView adView;

    private static TextView typedAnswer;
    private static TextView sequence;

    /**
     * Replaced for each new question and in onRestart; the old one must be cancelled first or it
     * keeps ticking alongside the new one.
     */
    public MyCountDownTimer countTimer;
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes per question.
     */
    private final long startTime = 2 * 60 * 1000;
    private final long interval = 1 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework rejects the
        // request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_primenumber);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Prime Numbers Trick");

        mScore = 0;
        progressCount =  0;
        questionNumber = 1;
        // The timer starts before the fragment has created the progress bar, whose reference it
        // uses on every tick.
        countTimer = new MyCountDownTimer(startTime , interval);
        countTimer.start();

        returnedSixPrimeNumbers();

        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.primenumber, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Declared static so the framework can recreate it without an outer instance; it reaches the
     * game only through the static fields and getActivity().
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_primenumber, container, false);

            // The ad view is kept in a static field so the activity can pause, resume and destroy
            // it.
            adView = (AdView) rootView.findViewById(R.id.adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            scoreText = (TextView) rootView.findViewById(R.id.mscore);
            scoreText.setText("Score : " + String.valueOf(mScore));

            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
            typedAnswer = (TextView) rootView.findViewById(R.id.correct_answer);
            sequence = (TextView) rootView.findViewById(R.id.sequence);
            // Calls the outer class's private builder through the host activity, so this fragment
            // must be hosted by a PrimenumberActivity.
            mQuestion = ((PrimenumberActivity) getActivity()).returnedSixPrimeNumbers();
            sequence.setText(mQuestion[0]);


            Button one = (Button) rootView.findViewById(R.id.button1);
            Button two = (Button) rootView.findViewById(R.id.button2);
            Button three = (Button) rootView.findViewById(R.id.button3);
            Button four = (Button) rootView.findViewById(R.id.button4);
            Button five = (Button) rootView.findViewById(R.id.button5);
            Button six = (Button) rootView.findViewById(R.id.button6);
            Button seven = (Button) rootView.findViewById(R.id.button7);
            Button eight = (Button) rootView.findViewById(R.id.button8);
            Button nine = (Button) rootView.findViewById(R.id.button9);
            Button zero = (Button) rootView.findViewById(R.id.button10);
            Button del = (Button) rootView.findViewById(R.id.button11);
            Button ok = (Button) rootView.findViewById(R.id.button12);

            // The cast succeeds because the host activity implements OnClickListener.
            one.setOnClickListener((OnClickListener) getActivity());
            two.setOnClickListener((OnClickListener) getActivity());
            three.setOnClickListener((OnClickListener) getActivity());
            four.setOnClickListener((OnClickListener) getActivity());
            five.setOnClickListener((OnClickListener) getActivity());
            six.setOnClickListener((OnClickListener) getActivity());
            seven.setOnClickListener((OnClickListener) getActivity());
            eight.setOnClickListener((OnClickListener) getActivity());
            nine.setOnClickListener((OnClickListener) getActivity());
            zero.setOnClickListener((OnClickListener) getActivity());
            del.setOnClickListener((OnClickListener) getActivity());
            ok.setOnClickListener((OnClickListener) getActivity());

            return rootView;
        }
    }

    /**
     * Responds to the user touching one of the keypad buttons
     */
    @Override
    public void onClick(View v) {

        String enterValue;

        Button enteredAnswer = (Button)v;


        // Buttons are told apart only by their label text, so the layout labels must read exactly
        // "0" to "9", "Del" and "OK"; at most one of these checks can match.
        if (enteredAnswer.getText().toString().equals("1")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "1";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("2")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "2";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("3")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "3";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("4")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "4";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("5")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "5";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("6")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "6";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("7")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "7";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("8")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "8";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("9")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "9";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("0")){
            enterValue = typedAnswer.getText().toString();
            enterValue = enterValue + "0";
            typedAnswer.setText(enterValue);
        }

        if (enteredAnswer.getText().toString().equals("Del")){
            enterValue = typedAnswer.getText().toString();
            // Returning early on empty input avoids substring(0, -1), which would throw.
            if (enterValue.length()==0){
                return;
            }
            enterValue = enterValue.substring(0, enterValue.length() - 1);
            typedAnswer.setText(enterValue);
        }


        if (enteredAnswer.getText().toString().equals("OK")){
            // An empty answer only shows a toast; the timer keeps running.
            if(typedAnswer.getText().toString().equals("")){
                Toast.makeText( getApplicationContext(), "You must enter an answer", Toast.LENGTH_LONG).show();
            } else {
                String getResult = typedAnswer.getText().toString();
                int yourAnswer;
                try {
                    yourAnswer = Integer.parseInt(getResult);
                } catch (NumberFormatException e) {
                    // More digits than an int holds, so never the answer.
                    Toast.makeText( getApplicationContext(), "Incorrect prime number", Toast.LENGTH_LONG).show();
                    return;
                }
                // The stored answer is trimmed in returnedSixPrimeNumbers, so parsing it succeeds.
                int realAnswer = Integer.parseInt(mQuestion[1]);
                if (yourAnswer == realAnswer){
                    mScore = mScore + 100;
                    scoreText.setText("Score : " + String.valueOf(mScore));
                    // Cancelled before the game-over check so that the finished question's timer
                    // cannot later fire onFinish and open the score screen a second time.
                    countTimer.cancel();
                    questionNumber = questionNumber + 1;
                    if(!mGameOver()) {
                        mQuestion = returnedSixPrimeNumbers();
                        sequence.setText(mQuestion[0]);
                        typedAnswer.setText("");
                        // Resetting the tick count restarts the progress bar for the new question
                        // and keeps onRestart's remaining-time arithmetic correct.
                        progressCount =  0;
                        countTimer = new MyCountDownTimer(startTime , interval);
                        countTimer.start();
                    }
                } else {
                    // A wrong answer keeps the typed digits and the running timer, so the player
                    // can edit and retry.
                    Toast.makeText( getApplicationContext(), "Incorrect prime number", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    //This method will first pick a random range and then collect the first 6 prime numbers
    // found in that range and return them as a question/answer String Array
    private String[] returnedSixPrimeNumbers(){

        int rangeStart;
        int rangeEnd;
        String primeNumbers;

        // draw again until the range holds at least six primes
        do {
            // The two draws are passed max first, then min. rangeStart is 20 to 100 and rangeEnd
            // is 101 to 1000, the exclusive end of the search range.
            rangeStart  = generateBasicMathsNumber(100,20);
            rangeEnd = generateBasicMathsNumber(1000, 101);

            // The search stops at six primes but can return fewer when the range runs out, e.g. 90
            // to 102 gives "97,101,", so the loop redraws; an empty result splits into one empty
            // element and also redraws.
            primeNumbers = generatePrimeNumber(rangeStart, rangeEnd);
        } while (primeNumbers.split(",").length < 6);

        System.out.println("Prime Number " + primeNumbers);

        // primeNumbers always ends with a comma; cutting it off first keeps split from leaving an
        // empty last element, so contents holds exactly the primes found.
        String[] contents = primeNumbers.substring(0, primeNumbers.length()-1).split(",");

        // The sixth prime is the answer and the first five form the question.
        String answer = contents[5];
        System.out.println("The answer is "+ answer);

        String question = "";
        for (int i = 0; i < 5; i++){

            question = question + contents[i] + ", ";

        }

        // For primes 23,29,31,37,41,43 the question reads "23, 29, 31, 37, 41,  ?" (the last ", "
        // plus " ?") and the answer is "43".
        String[] questionAnswer = {question + " ?", answer.trim()};

        return questionAnswer;
    }



    /**
     * Scans i from start up to end - 1 and appends each prime followed by a comma. Trial division
     * treats 0 and 1 as prime, so this relies on callers passing a start of at least 2, as the
     * draw of 20 to 100 does.
     */
    private String generatePrimeNumber(int start, int end){

        int count = 0;
        String container ="";
        //collect up to six prime numbers in the given range
        for (int i = start; i < end; i++) {
            boolean isPrimeNumber = true;
            // Tries every divisor from 2 to i - 1 and stops at the first one that divides i
            // evenly.
            for (int j = 2; j < i; j++) {
                if (i % j == 0) {
                    isPrimeNumber = false;
                    break;
                }
            }
            if (isPrimeNumber == true) {
                container = container + i + ",";
                count++;
            }

            // Checked after every candidate, so the string never holds more than six primes.
            if (count == 6) {
                return container;
            }

        }

        // Reached only when fewer than six primes lie in the range; the caller detects this and
        // draws a new range.
        return container;
    }




    //Returns a random number between min and max, both inclusive
    private static int generateBasicMathsNumber (int max, int min){
        // nextInt(max - min + 1) yields 0 to max - min, so (100, 20) gives 0..80 + 20 = 20..100.
        // max must be at least min, or nextInt receives a bound of zero or less and throws.
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }


   /**
    * This has a side effect: it starts GameScoreActivity and finishes this game when it returns
    * true.
    */
   private boolean mGameOver() {
        boolean isGameOver;

        // questionNumber starts at 1 and is increased before this check, so the game ends after
        // the twentieth correct answer.
        if (questionNumber == 21) { //tell that the game is over
            isGameOver = true;

            Intent intent = new Intent(PrimenumberActivity.this, GameScoreActivity.class);
            intent.putExtra("GAME SCORE", mScore);
            startActivity(intent);
            finish();
        }

        else{
            isGameOver = false;
        }

        return isGameOver;
    }




    protected void onDestroy(){
        super.onDestroy();
        // The ad view came from the fragment's layout, so it is released here along with the
        // timer.
        countTimer.cancel();
        adView.destroy();
    }


    /**
     * A non-static inner class, so onFinish can call the activity's finish() and
     * getApplicationContext() directly.
     */
    public class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // The last tick is counted here as well, so the bar shows the full count before the
            // score screen opens.
            progressCount++;
            mProgressBar.setProgress(progressCount);
            Intent intent = new Intent(getApplicationContext(), GameScoreActivity.class);
            intent.putExtra("GAME SCORE", mScore);
            // The activity is started from the application context rather than from an activity,
            // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            progressCount++;
            mProgressBar.setProgress(progressCount);

        }

    }


    //To check if user click on go back
    @Override
    public void onBackPressed()
    {
        // ask on an alert dialog box whether the user really wants to quit, if yes then proceed else remain
        PopUpAlertDialogBox();
    }



    /**
     * The countdown keeps running while the dialog is open; only "Yes" stops it.
     */
    public void PopUpAlertDialogBox( ){

        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setTitle("Maths Age Trick");
        String messagebox = "You are sure you want to quit game";
        alertBox.setMessage(messagebox);

        alertBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The timer is cancelled first so its onFinish cannot open the score screen after
                // the player has left.
                countTimer.cancel();
                Intent mIntent = new Intent(PrimenumberActivity.this, MathsOptionsActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        alertBox.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing only closes the dialog; the game and its timer continue where they
                // were.
                dialog.dismiss();
            }
        });

        alertBox.show();
    }



    //Google Analytics Start and Stop Activity methods
    @Override
    public void onStart(){
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        // Away from the screen the question's time stands still; onRestart runs it on.
        countTimer.cancel();
        adView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The ticks counted so far are time used, so the new countdown runs only what is left.
        countTimer = new MyCountDownTimer(startTime - progressCount * interval, interval);
        countTimer.start();
        adView.resume();
    }
}
