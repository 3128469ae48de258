/*
 * Runs the advanced-level maths quiz. onCreate reads the subject and level, resets the score,
 * progress and question counter in static fields, and starts a 40-second countdown. The fragment
 * then binds the views into those same static fields, shows the first question and routes every
 * keypad button to onClick. A correct answer scores 50, restarts the countdown and shows a new
 * question until mGameOver sends the score to GameScoreActivity. If the countdown ends first, the
 * same score screen opens; leaving the screen pauses the timer and coming back resumes it.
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

import java.util.Random;

/**
 * The activity is the click listener for the whole keypad, so onClick decides what to do from each
 * button's text.
 */
public class AdvanceLevelActivity extends ActionBarActivity implements View.OnClickListener {
	
	/**
	 * The view fields are static because the static PlaceholderFragment fills them in while the
	 * activity's methods read and write them.
	 */
	private static AdView adView;
	
	private static TextView firstWords;
	private static TextView secondWords;
	private static TextView plusSigns;
	private static TextView questionMarks;
	private static TextView scoreBoard;
	private static TextView typedAnswer;
	private static int mathOption;
	private static int gameLevels;
	private static int mScore;
	/**
	 * Holds the answer to the question on screen; displayQuestions sets it and the OK key compares
	 * against it.
	 */
	private static int realAnswer;
	/**
	 * Starts at 1 and goes up by one for each correct answer; mGameOver checks it.
	 */
	private static int questionNumber;
	
	private static ProgressBar mProgressBar;
	/**
	 * Counts timer ticks for the current question and is pushed to the progress bar on each tick;
	 * onRestart also uses it to work out the time left.
	 */
	private static int progress;
	/**
	 * Time allowed per question, 40000 ms, counted down in ticks of `interval` (1000 ms).
	 */
	private final long startTime = 40 * 1000;
	private final long interval = 1 * 1000;
	public MyCountDownTimer countTimer; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_advance_level);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Subject and level choose which kind of question displayQuestions builds.
		mathOption = Ultility.getId(this, "SUBJECT");
		gameLevels = Ultility.getId(this, "LEVEL");
		
		mScore = 0;
		progress = 0;
		questionNumber = 1;
		
		// The timer starts here, before the fragment's views exist; its first tick is what writes
		// to mProgressBar.
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();
		
		// The fragment is added only on a fresh start; after a restore the fragment manager puts
		// the old one back.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.advance_level, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_advance_level,
					container, false);
			
			// These lookups must run before displayQuestions, which writes the question into
			// firstWords, plusSigns and secondWords.
			mProgressBar = (ProgressBar)rootView.findViewById(R.id.progressbar);
			
			scoreBoard = (TextView)rootView.findViewById(R.id.mscore);
			scoreBoard.setText("Score : "+String.valueOf(mScore));
			
			firstWords = (TextView)rootView.findViewById(R.id.first_words);
			secondWords = (TextView)rootView.findViewById(R.id.second_words);
			plusSigns = (TextView)rootView.findViewById(R.id.plus_signs);
			questionMarks = (TextView)rootView.findViewById(R.id.equal_signs);
			typedAnswer = (TextView)rootView.findViewById(R.id.correct_answer);
			
			//Display Questions
			((AdvanceLevelActivity)getActivity()).displayQuestions(mathOption, gameLevels);
			
			//All button definitions
			Button one = (Button)rootView.findViewById(R.id.button1);
			Button two = (Button)rootView.findViewById(R.id.button2);
			Button three = (Button)rootView.findViewById(R.id.button3);
			Button four = (Button)rootView.findViewById(R.id.button4);
			Button five = (Button)rootView.findViewById(R.id.button5);
			Button six = (Button)rootView.findViewById(R.id.button6);
			Button seven = (Button)rootView.findViewById(R.id.button7);
			Button eight = (Button)rootView.findViewById(R.id.button8);
			Button nine = (Button)rootView.findViewById(R.id.button9);
			Button zero = (Button)rootView.findViewById(R.id.button10);
			Button del = (Button)rootView.findViewById(R.id.button11);
			Button ok = (Button)rootView.findViewById(R.id.button12);
			
			// The cast relies on the host being AdvanceLevelActivity, which implements
			// View.OnClickListener.
			one.setOnClickListener((View.OnClickListener)getActivity());
			two.setOnClickListener((View.OnClickListener)getActivity());
			three.setOnClickListener((View.OnClickListener)getActivity());
			four.setOnClickListener((View.OnClickListener)getActivity());
			five.setOnClickListener((View.OnClickListener)getActivity());
			six.setOnClickListener((View.OnClickListener)getActivity());
			seven.setOnClickListener((View.OnClickListener)getActivity());
			eight.setOnClickListener((View.OnClickListener)getActivity());
			nine.setOnClickListener((View.OnClickListener)getActivity());
			zero.setOnClickListener((View.OnClickListener)getActivity());
			del.setOnClickListener((View.OnClickListener)getActivity());
			ok.setOnClickListener((View.OnClickListener)getActivity());
			
			//Adding admob ads
			adView = (AdView)rootView.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			return rootView;
		}
	}
	
	@Override
	public void onClick(View v) {
		Button b = (Button)v;
		String entry;
		
		// Digit keys add their digit to the end of the typed answer.
		if (b.getText().toString().equals("1")) {
			entry = typedAnswer.getText().toString();
			entry +="1";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("2")) {
			entry = typedAnswer.getText().toString();
			entry +="2";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("3")) {
			entry = typedAnswer.getText().toString();
			entry +="3";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("4")) {
			entry = typedAnswer.getText().toString();
			entry +="4";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("5")) {
			entry = typedAnswer.getText().toString();
			entry +="5";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("6")) {
			entry = typedAnswer.getText().toString();
			entry +="6";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("7")) {
			entry = typedAnswer.getText().toString();
			entry +="7";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("8")) {
			entry = typedAnswer.getText().toString();
			entry +="8";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("9")) {
			entry = typedAnswer.getText().toString();
			entry +="9";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("0")) {
			entry = typedAnswer.getText().toString();
			entry +="0";
			typedAnswer.setText(entry);
		}
		
		if (b.getText().toString().equals("Del")) {
			entry = typedAnswer.getText().toString();
			
			// Del on an empty answer does nothing.
			if (entry.length() == 0) {
				return;
			}
			
			entry = entry.substring(0, entry.length()-1);
			typedAnswer.setText(entry);
		}
		
		
		
		if (b.getText().toString().equals("OK")) {
			
			// An empty answer is refused with a message, and nothing else changes.
			if (typedAnswer.getText().toString().equals("")) {
				int duration = Toast.LENGTH_LONG;
				Toast.makeText(getApplicationContext(), "You must enter an answer", duration).show();
				return;
			}
			
			String getResult = typedAnswer.getText().toString();
			int yourAnswer;
			try {
				yourAnswer = Integer.parseInt(getResult);
			} catch (NumberFormatException e) {
				// More digits than an int holds, so never the answer.
				Toast.makeText(this, "Incorrect answer. Try again", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (yourAnswer == realAnswer) {
				// The old timer is cancelled before anything else so that it cannot finish the
				// game while the next question is set up.
				countTimer.cancel();
				questionNumber +=1;
				
				// Each correct answer is worth 50, so 20 correct answers give 1000.
				mScore = mScore + 50;
				scoreBoard.setText("Score : "+String.valueOf(mScore));
				
				// Once mGameOver has started the score screen, no new question or timer may be set
				// up.
				if (mGameOver()) {
					return;
				}else {
					displayQuestions(mathOption, gameLevels);
					typedAnswer.setText("");
					// Each new question gets a fresh 40 seconds and a progress count from zero.
					progress = 0;
					countTimer = new MyCountDownTimer(startTime, interval);
					countTimer.start();
				}
				
			}else {
				int duration = Toast.LENGTH_LONG;
				// A wrong answer keeps the typed text and lets the timer keep running.
				Toast.makeText(this, "Incorrect answer. Try again", duration).show();
			}
		}
		
	}
	
	private void displayQuestions(int gamecriteria, int advance) {
		// The choice is made from the mathOption and gameLevels fields, and each branch applies
		// only when gameLevels is 3.
		if (mathOption == 1 && gameLevels == 3) {
			int [] questions = forAddition();
			int firstQuestion = questions[0];
			int secondQuestion = questions[1];
			
			realAnswer = firstQuestion + secondQuestion;
			
			firstWords.setText(String.valueOf(firstQuestion));
			plusSigns.setText("+");
			secondWords.setText(String.valueOf(secondQuestion));
		}
		
		if (mathOption == 2 && gameLevels == 3) {
			int [] questions = forSubtraction();
			int firstQuestion = questions[0];
			int secondQuestion = questions[1];
			
			// forSubtraction puts the larger number first, so the answer is never negative.
			realAnswer = firstQuestion - secondQuestion;
			
			firstWords.setText(String.valueOf(firstQuestion));
			plusSigns.setText("-");
			secondWords.setText(String.valueOf(secondQuestion));
		}
		
		if (mathOption == 3 && gameLevels == 3) {
			// Multiplies 1..15 by 1..500, so the answer is at most 15 × 500 = 7500.
			int firstQuestion = generateBasicMathsNumber(15,1);
			int secondQuestion = generateBasicMathsNumber(500,1);
			
			realAnswer = firstQuestion * secondQuestion;
			
			firstWords.setText(String.valueOf(firstQuestion));
			plusSigns.setText("x");
			secondWords.setText(String.valueOf(secondQuestion));
		}
		
		if (mathOption == 4 && gameLevels == 3) {
			int [] questions= generateOnlyDivision();
			int firstQuestion = questions[0];
			int secondQuestion = questions[1];
			
			// Integer division is exact here because generateOnlyDivision builds the first number
			// as a multiple of the second.
			realAnswer = firstQuestion / secondQuestion;
			
			firstWords.setText(String.valueOf(firstQuestion));
			plusSigns.setText("/");
			secondWords.setText(String.valueOf(secondQuestion));
		}
	}
	
	private static int [] generateOnlyDivision() {
		int firstQuestion = 0;
		int secondQuestion = 0;
		
		int[] firstSecond = new int[2];
		// The divisor comes from 1..11, so it is never zero.
		secondQuestion = generateBasicMathsNumber(11,1);
		
		Random r = new Random();
		// The dividend is the divisor times 0..20; for example, divisor 7 and multiplier 6 give 42
		// / 7 = 6. A multiplier of 0 gives the question 0 / divisor, whose answer is 0.
		firstQuestion = secondQuestion * r.nextInt(21);
		
		firstSecond[0] = firstQuestion;
		firstSecond[1] = secondQuestion;
		
		return firstSecond;
	}
	
	private static int [] forSubtraction() {
		int firstQuestion = 0;
		int secondQuestion = 0;
		
		// The first number comes from 1..1000 and the second from 100..500.
		int firstGeneratedNumber = generateBasicMathsNumber(1000,1);
		int secondGeneratedNumber = generateBasicMathsNumber(500,100);
		
		int[] firstSecond = new int[2];
		
		// The larger draw goes first: 250 and 430 become 430 − 250 = 180. Equal draws give an
		// answer of 0.
		if (firstGeneratedNumber > secondGeneratedNumber) {
			firstQuestion = firstGeneratedNumber;
			secondQuestion = secondGeneratedNumber;
		}else {
			firstQuestion = secondGeneratedNumber;
			secondQuestion = firstGeneratedNumber;
		}
		
		
		firstSecond[0] = firstQuestion;
		firstSecond[1] = secondQuestion;
		
		return firstSecond;
		
	}
	
	private static int [] forAddition() {
		// The first number comes from 1..1000 and the second from 1..500, so the sum is between 2
		// and 1500.
		int firstGeneratedNumber = generateBasicMathsNumber(1000,1);
		int secondGeneratedNumber = generateBasicMathsNumber(500,1);
		
		int[] firstSecond = new int[2];
		
		firstSecond[0] = firstGeneratedNumber;
		firstSecond[1] = secondGeneratedNumber;
		
		return firstSecond;
		
	}
	
	private static int generateBasicMathsNumber(int max, int min) {
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		Random r = new Random();
		// For (500, 100), nextInt(401) returns 0..400, and adding 100 gives 100..500.
		return r.nextInt(max - min + 1) + min;
	}
	
	private boolean mGameOver() {
		boolean gameOver = false;
		
		// Returns true only at exactly 21. The score screen is started and this game finished
		// here, and the caller must then stop setting up questions.
		if (questionNumber == 21) {
			// questionNumber starts at 1 and goes up once per correct answer, so this point is
			// reached after the 20th correct answer.
			gameOver = true;

			Intent intent = new Intent(this, GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
			
		}
		
		return gameOver;
	}
	
	
	/**
	 * The class is inner, not static, so its callbacks can use the activity's
	 * getApplicationContext and finish.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}
		
		@Override
        public void onFinish() {
            // Time has run out. The score so far goes to the score screen, and the activity
            // closes.
            progress++;
            mProgressBar.setProgress(progress);
            
 
            Intent intent = new Intent(getApplicationContext(), GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			// Starting an activity from the application context rather than an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Roughly one tick per second, so progress counts the seconds used on this question.
            progress++;
            mProgressBar.setProgress(progress);
        }
 
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so that onFinish cannot open the score screen after this activity
		// is gone.
		countTimer.cancel();
		adView.destroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave at once; it asks in a dialog whether to quit the game.
		PopUpAlertDialogBox();
	}
	
	/*****************************
	 * Creates and Displays a dialog box with "Quit game."
	 */
	
	public void PopUpAlertDialogBox() {

		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Maths Age Trick");
		String messagebox = "You are sure you want to quit game";
		alertBox.setMessage(messagebox);

		alertBox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Quitting stops the timer so that its onFinish cannot open the score
						// screen after the player has chosen to leave.
						countTimer.cancel();
						Intent mIntent = new Intent(AdvanceLevelActivity.this,
								MathsOptionsActivity.class);
						startActivity(mIntent);
						finish();
					}
				});

		alertBox.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						// Continue only closes the dialog; the countdown kept running while it was
						// shown.
						dialog.dismiss();

					}
				});

		alertBox.show();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen's start and stop to Google Analytics through EasyTracker.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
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
		countTimer = new MyCountDownTimer(startTime - progress * interval, interval);
		countTimer.start();
		adView.resume();
	}
}
