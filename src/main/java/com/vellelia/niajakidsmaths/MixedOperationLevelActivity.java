/*
 * Runs a timed quiz of 20 three-number questions, each mixing two arithmetic operations, with four
 * answer buttons. onCreate stores an operation id and a number-range id in static fields and
 * starts a 40 second countdown. The nested fragment then binds static view fields, shows the first
 * question and makes the activity the buttons' click handler. Each correct click adds 50 points,
 * draws the next question and restarts the countdown. Reaching the 21st question, or letting the
 * countdown run out, opens the score screen with the score. The static fields are the state the
 * activity and fragment share, so question values must be set before the answer options are drawn.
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
import com.vellelia.niajakidsmaths.ultility.Ultility;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class MixedOperationLevelActivity extends ActionBarActivity implements OnClickListener{

	/**
	 * Selects which pair of operations each question uses; read in getMixedOperationValues.
	 */
	private static int complexId;
	/**
	 * Selects the operand range through normalNumber, from 1..10 for id 1 up to 141..150 for id
	 * 15.
	 */
	private static int complexBoxId;
	/**
	 * Countdown ticks counted for the current question; onRestart uses it to work out the time
	 * left.
	 */
	private static int progress;
	/**
	 * Result of the shown expression, set by each operation method and compared with the clicked
	 * button's number in onClick.
	 */
	private static int correctAnswer;
	private static int questionNumber;
	/**
	 * Static so the static fragment can bind them and the activity's methods can update them
	 * later.
	 */
	private static  Button answerOne,answerTwo,answerThree, answerFour;
	private static TextView wordFirst, wordSecond, wordThird,firstPlusSign,secondPlusSign;
	
	private static ProgressBar mProgressBar;
	public MyCountDownTimer countTimer;
	/**
	 * Each question gets 40 s, ticking once a second.
	 */
	private final long startTime = 40*1000;
	private final long interval = 1  * 1000;
	/**
	 * Reset to 0 in onCreate and raised by 50 for each correct answer.
	 */
	private static int mScore;
	private static TextView scoreBoard;
	private static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so the window setup comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_mixed_operation_level);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Naija Maths Trick");
		// Both ids are stored before the fragment is added because its onCreateView reads them to
		// build the first question.
		complexId = Ultility.getId(this, "TRAINING_ID");
		complexBoxId=Ultility.getId(this, "BOX_ID");
		// Static fields outlive the activity, so score, progress and question count are reset here
		// for each new game.
		mScore = 0;
		progress = 0;
		questionNumber = 1;
		// The countdown starts before the fragment's views exist; each correct answer replaces it
		// with a fresh one.
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();
		// On recreation the fragment manager restores the existing fragment, so adding one here
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mixed_operation_level, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps a range id k from 1 to 15 to a random integer from 10k-9 to 10k, for example 3 gives
	 * 21..30; any other id returns 0.
	 */
	private static int normalNumber(int complexBoxId){
		int questionValue=0;

		if(complexBoxId==1){
			questionValue=generateBasicMathsNumber(10, 1);
		}
		if(complexBoxId==2){
			questionValue=generateBasicMathsNumber(20, 11);
		}
		if(complexBoxId==3){
			questionValue=generateBasicMathsNumber(30, 21);
		}
		if(complexBoxId==4){
			questionValue=generateBasicMathsNumber(40, 31);
		}
		if(complexBoxId==5){
			questionValue=generateBasicMathsNumber(50, 41);
		}
		if(complexBoxId==6){
			questionValue=generateBasicMathsNumber(60, 51);
		}
		if(complexBoxId==7){
			questionValue=generateBasicMathsNumber(70, 61);
		}
		if(complexBoxId==8){
			questionValue=generateBasicMathsNumber(80, 71);
		}
		if(complexBoxId==9){
			questionValue=generateBasicMathsNumber(90, 81);
		}
		if(complexBoxId==10){
			questionValue=generateBasicMathsNumber(100, 91);
		}
		if(complexBoxId==11){
			questionValue=generateBasicMathsNumber(110, 101);
		}
		if(complexBoxId==12){
			questionValue=generateBasicMathsNumber(120, 111);
		}
		if(complexBoxId==13){
			questionValue=generateBasicMathsNumber(130, 121);
		}
		if(complexBoxId==14){
			questionValue=generateBasicMathsNumber(140, 131);
		}
		if(complexBoxId==15){
			questionValue=generateBasicMathsNumber(150, 141);
		}
		return questionValue;
	}
	
	private static int generateBasicMathsNumber(int max,int min) {
		Random r = new Random();
		// nextInt(max-min+1) yields 0..max-min, so adding min makes both ends inclusive: (10, 1)
		// draws 1..10.
		return r.nextInt((max-min) + 1)+min;
	}


	protected void getMixedOperationValues(int complexId,int complexBoxId) {

		// Ids 1..6 select an operation pair; any other id leaves the shown expression and
		// correctAnswer unchanged.
		if(complexId==1){
			additionAndSubtraction(complexBoxId);
		}
		if(complexId==2){
			additionAndMultiplication(complexBoxId);
		}
		if(complexId==3){
			additionAndDivision(complexBoxId);
		}
		if(complexId==4){
			subtractionAndMultiplication(complexBoxId);
		}
		if(complexId==5){
			subtractionAndDivision(complexBoxId);
		}
		if(complexId==6){
			multiplicationAndDivision(complexBoxId);
		}

	}


	/**
	 * Shows "a + b - c" and stores a+b-c; with a=4, b=7, c=9 the answer is 2, so answers can be
	 * negative.
	 */
	private void  additionAndSubtraction(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		correctAnswer=firstNumber+secondNumber-thirdNumber;
		wordFirst.setText(String.valueOf(firstNumber));
		firstPlusSign.setText("+");
		wordSecond.setText(String.valueOf(secondNumber));
		secondPlusSign.setText("-");
		wordThird.setText(String.valueOf(thirdNumber));

	}


	private  void  additionAndMultiplication(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		// Multiplication binds first, matching how "a + b x c" is read: 4, 3, 5 gives 19.
		correctAnswer=firstNumber+(secondNumber*thirdNumber);


		wordFirst.setText(String.valueOf(firstNumber));
		firstPlusSign.setText("+");
		wordSecond.setText(String.valueOf(secondNumber));
		secondPlusSign.setText("x");
		wordThird.setText(String.valueOf(thirdNumber));

	}

	private  void  additionAndDivision(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		// The shown dividend is b times c, so the division is exact and the answer is a+b: 4, 3, 5
		// shows "4 + 15 / 5" and stores 7.
		correctAnswer=firstNumber+((secondNumber*thirdNumber)/thirdNumber);


		wordFirst.setText(String.valueOf(firstNumber));
		firstPlusSign.setText("+");
		wordSecond.setText(String.valueOf((secondNumber*thirdNumber)));
		secondPlusSign.setText("/");
		wordThird.setText(String.valueOf(thirdNumber));

	}


	private void subtractionAndMultiplication(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		// Only the first two operands are multiplied: 4, 3, 5 shows "4 x 3 - 5" and stores 7.
		correctAnswer=(firstNumber*secondNumber)-thirdNumber;
		wordFirst.setText(String.valueOf(firstNumber));
		firstPlusSign.setText("x");
		wordSecond.setText(String.valueOf(secondNumber));
		secondPlusSign.setText("-");
		wordThird.setText(String.valueOf(thirdNumber));
	}

	private void subtractionAndDivision(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		// The shown dividend is a times b, so it divides evenly by b and the answer is a-c: 4, 3,
		// 5 shows "12 / 3 - 5" and stores -1.
		correctAnswer=(firstNumber*secondNumber)/secondNumber-thirdNumber;
		wordFirst.setText(String.valueOf(firstNumber*secondNumber));
		firstPlusSign.setText("/");
		wordSecond.setText(String.valueOf(secondNumber));
		secondPlusSign.setText("-");
		wordThird.setText(String.valueOf(thirdNumber));
	}

	private void multiplicationAndDivision(int complexBoxId) {
		int firstNumber=normalNumber(complexBoxId);
		int secondNumber=normalNumber(complexBoxId);
		int thirdNumber=normalNumber(complexBoxId);
		// Read left to right, "a x (b*c) / c" equals a*b: 4, 3, 5 shows "4 x 15 / 5" and stores
		// 12.
		correctAnswer=((secondNumber*thirdNumber)/thirdNumber)*firstNumber;
		wordFirst.setText(String.valueOf(firstNumber));
		firstPlusSign.setText("x");
		wordSecond.setText(String.valueOf(secondNumber*thirdNumber));
		secondPlusSign.setText("/");
		wordThird.setText(String.valueOf(thirdNumber));
	}
	
	
	/**
	 * Must run after an operation method has set correctAnswer for the current question.
	 */
	private static Integer[] randomizedAnswerOptions(int levelId,int levelpaged) {
		// The offsets are never zero, so no wrong option equals correctAnswer, and "three" is drawn
		// again until it differs from "one".
		int one = correctAnswer+generateBasicMathsNumber(10, 1);
		int two = correctAnswer-generateBasicMathsNumber(10, 3);
		int three = correctAnswer+generateBasicMathsNumber(10, 2);
		while (three == one) {
			three = correctAnswer+generateBasicMathsNumber(10, 2);
		}
		Integer[] allAnswers = {one,two,three,correctAnswer};
		// Arrays.asList is backed by the array, so shuffling the list reorders allAnswers itself
		// and puts the correct answer at a random index.
		Collections.shuffle(Arrays.asList(allAnswers));
		return allAnswers;
	}
	

	@Override
	public void onClick(View view) {

		Button clickedButton = (Button) view;
		String buttonValue = clickedButton.getText().toString();
		// Every button's text comes from an option number, so it always parses as an int.
		int selectedAnswer = Integer.parseInt(buttonValue);
		if (selectedAnswer == correctAnswer) {
			// The timer is cancelled first so the old countdown cannot reach onFinish while the
			// next question is being set up.
			countTimer.cancel();
			questionNumber++;
			mScore += 50;
			scoreBoard.setText("Score : "+String.valueOf(mScore));
			// When the game ends, mGameOver has already launched the score screen, so no new
			// question or timer is created.
			if (!mGameOver()) {
				getMixedOperationValues(complexId, complexBoxId);
				Integer[] options = randomizedAnswerOptions(complexId, complexBoxId);
				answerOne.setText(String.valueOf(options[0]));
				answerTwo.setText(String.valueOf(options[1]));
				answerThree.setText(String.valueOf(options[2]));
				answerFour.setText(String.valueOf(options[3]));
				// progress returns to 0 so the bar and any later onRestart measure only the new
				// question's time.
				progress = 0;
				countTimer = new MyCountDownTimer(startTime, interval);
				countTimer.start();
			}
		}else {
			// A wrong answer costs only time: the countdown keeps running and the question stays
			// on screen.
			Toast.makeText(this, "Incorrect answer. Try again", Toast.LENGTH_LONG)
			.show();
		}
	}
	
	private boolean mGameOver() {
		boolean gameOver = false;
		// questionNumber starts at 1 and rises only on a correct answer, so the game ends after 20
		// correct answers, a score of 1000. This check also launches the score screen and
		// finishes this game.
		if (questionNumber == 21) {
			Intent intent = new Intent(this, GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
			gameOver = true;
		}
		return gameOver;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A CountDownTimer runs until cancelled, so it is stopped here along with the ad view.
		countTimer.cancel();
		adView.destroy();
	}


	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// The final step is counted before leaving, then the score screen opens with the score
			// reached so far.
			mProgressBar.setProgress(++progress);
			Intent intent = new Intent(getApplicationContext(),
					GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
    		// Starting an activity from the application context rather than from an activity
    		// requires FLAG_ACTIVITY_NEW_TASK.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// One step per 1 s tick over the 40 s round; progress restarts at 0 for each question.
			mProgressBar.setProgress(++progress);
		}
	}



	/***************************************Placeholder Fragment*****************
	 * ***********************************************************************/

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_mixed_operation_level, container, false);
			// Binds the shared static views; they must be found before the first question is drawn
			// because the operation methods write to them.
			adView = (AdView) rootView.findViewById(R.id.adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mProgressBar= (ProgressBar) rootView.findViewById(R.id.progressbar);
            scoreBoard = (TextView) rootView.findViewById(R.id.mscore);
            scoreBoard.setText("Score : "+String.valueOf(mScore));
			answerOne = (Button) rootView.findViewById(R.id.answer_one);
			answerTwo = (Button) rootView.findViewById(R.id.answer_two);
			answerThree = (Button) rootView.findViewById(R.id.answer_three);
			answerFour = (Button) rootView.findViewById(R.id.answer_four);
			wordFirst = (TextView) rootView.findViewById(R.id.first_word);
			firstPlusSign = (TextView) rootView.findViewById(R.id.plus_sign);
			wordSecond = (TextView) rootView.findViewById(R.id.second_word);
			secondPlusSign =(TextView)rootView.findViewById(R.id.second_plus_sign);
			wordThird = (TextView) rootView.findViewById(R.id.third_word);
			((MixedOperationLevelActivity) getActivity()).getMixedOperationValues(complexId,complexBoxId);
			// The options are drawn only after getMixedOperationValues has set correctAnswer for
			// this first question.
			Integer[] options = randomizedAnswerOptions(complexId, complexBoxId);
			answerOne.setText(String.valueOf(options[0]));
			answerTwo.setText(String.valueOf(options[1]));
			answerThree.setText(String.valueOf(options[2]));
			answerFour.setText(String.valueOf(options[3]));
			// The activity's onClick handles every answer button, which is why the activity
			// implements OnClickListener.
			answerOne.setOnClickListener((OnClickListener) getActivity());
			answerTwo.setOnClickListener((OnClickListener) getActivity());
			answerThree.setOnClickListener((OnClickListener) getActivity());
			answerFour.setOnClickListener((OnClickListener) getActivity());
			return rootView;
		}
	}
	@Override
	public void onBackPressed() {
		// Back asks for confirmation through a dialog instead of leaving; the countdown keeps
		// running while the dialog is shown.
		PopUpAlertDialogBox();
	}
    /*************Get user permission before quiting the app*************************
     ***************************************************************************************/
      public void PopUpAlertDialogBox() {

    	  AlertDialog.Builder alertBox = new AlertDialog.Builder( this);
      //To set relevant title
    	  alertBox.setTitle("Maths Age Trick");

      //To set the message
    	  String messagebox="You are sure you want to quit game";
    	  alertBox.setMessage(messagebox);

      //To set positive/yes button click listner
    	  alertBox.setPositiveButton("Yes",

    			  new DialogInterface.OnClickListener() {

    				  public void onClick(DialogInterface dialog, int which) {
    					  // Cancelling first keeps the countdown from opening the score screen
    					  // after the player has left for the options screen.
    					  countTimer.cancel();
    					  Intent mIntent = new Intent(MixedOperationLevelActivity.this, MathsOptionsActivity.class);
    					  startActivity(mIntent);
    					  finish();
    				  }
    			  });

      //To set Negative/No button click listner
    	  alertBox.setNegativeButton("Continue",

    			  new DialogInterface.OnClickListener() {

    				  public void onClick(DialogInterface dialog, int which) {
    					  // Dismissing returns to the same question with whatever time the
    					  // countdown has left.
    					  dialog.dismiss();
    				  }
    			  });

      //To tell the dialogbox to be displayed
    	  alertBox.show();
      }

      @Override
  	public void onStart() {

  		super.onStart();

  		// Get an Analytics tracker to report app starts &uses of activities
  		EasyTracker.getInstance(this).activityStart(this);

  	}

  	@Override
  	public void onStop() {

  		super.onStop();

  		// Stop the analytics tracking
  		EasyTracker.getInstance(this).activityStop(this);
  		// Away from the screen the question's time stands still; onRestart runs it on.
  		countTimer.cancel();
  		// The pause here is paired with the resume in onRestart.
  		adView.pause();
  	}

  	@Override
  	protected void onRestart() {
  		super.onRestart();
  		// The ticks counted so far are time used, so the new countdown runs only what is left.
  		countTimer = new MyCountDownTimer(startTime - progress * interval, interval);
  		countTimer.start();
  		adView.resume();
  	}
}
