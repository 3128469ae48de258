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

import java.util.Random;

/**
 * Two-player race on one shared question: the upper and lower halves each have a keypad, and
 * whoever submits the right sum first scores 10 and both halves get the next question.
 */
public class DoubleMathsActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * All view and game fields are static; PlaceholderFragment.onCreateView fills the views, so no
	 * click handler may run before that fragment view exists.
	 */
	private static ProgressBar mProgressBar;
	private static int progress;
	private static TextView upperInputAnswer, downInputAnswer;
	private static int countScoreA, countScoreB;
	private static TextView scoreA, scoreB;
	/**
	 * Layout is {first addend, second addend, sum}; index 2 is what both halves compare against.
	 */
	private static int[] answerRepo;
	private static TextView upperFirstWord, upperSecondWord;
	private static TextView downFirstWord, downSecondWord;
	private static int questionNumbering; 
	public MyCountDownTimer countTimer;
	/**
	 * One question gets 60 s, ticked every 1 s.
	 */
	private final long startTime = 60 * 1000;
	private final long interval = 1 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_double_maths);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		countScoreA = 0;
		countScoreB = 0;
		questionNumbering=1;
		progress=0;

		// The timer starts here, before the fragment is attached; each correct answer cancels and
		// replaces it.
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();

		// On recreation the fragment manager restores the existing fragment, so one is added only
		// on a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.double_maths, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every keypad button of both halves lands here; each chamber ignores ids that are not its
	 * own, so exactly one of them acts per press.
	 */
	@Override
	public void onClick(View view) {
		upperChamber(view);
		lowerChamber(view);
	}
	
	/**
	 * The upper keypad ids do not follow the digits in order (button12 types 1, button1 submits),
	 * so the mapping below, not the id numbers, decides each key.
	 */
	private void upperChamber(View view) {
		//Get the pressed button
		Button enteredAnswer = (Button) view;

		//Append 1 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button12) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '1';
			upperInputAnswer.setText(enterValue);
		}
		//Append 2 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button11) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '2';
			upperInputAnswer.setText(enterValue);
		}
		//Append 3 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button10) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '3';
			upperInputAnswer.setText(enterValue);
		}
		//Append 4 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button9) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '4';
			upperInputAnswer.setText(enterValue);
		}
		//Append 5 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button8) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '5';
			upperInputAnswer.setText(enterValue);
		}
		//Append 6 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button7) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '6';
			upperInputAnswer.setText(enterValue);

		}
		//Append 7 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button6) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '7';
			upperInputAnswer.setText(enterValue);
		}
		//Append 8 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button5) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '8';
			upperInputAnswer.setText(enterValue);
		}
		//Append 9 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button4) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '9';
			upperInputAnswer.setText(enterValue);
		}
		//Append 0 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button2) {
			String enterValue = upperInputAnswer.getText().toString();
			enterValue = enterValue + '0';
			upperInputAnswer.setText(enterValue);
		}
		//Remove the last digit when the button is pressed
		if (enteredAnswer.getId() == R.id.button3) {
			String enterValue = upperInputAnswer.getText().toString();
			// This return leaves only upperChamber; onClick still goes on to lowerChamber.
			if (enterValue.length() == 0) {
				return;
			}
			enterValue = enterValue.substring(0, enterValue.length() - 1);
			upperInputAnswer.setText(enterValue);
		}
		
		//Compare the answers
		if (enteredAnswer.getId() == R.id.button1) {
		    if (upperInputAnswer.getText().toString().equals("")) {
		    	Toast.makeText(getApplicationContext(), "You must enter an answer", Toast.LENGTH_LONG).show();
		    } else {
		    	String getResult = upperInputAnswer.getText().toString();
				int yourAnswer;
				try {
					yourAnswer = Integer.parseInt(getResult);
				} catch (NumberFormatException e) {
					// More digits than an int holds, so never the answer.
					Toast.makeText(getApplicationContext(), "Incorrect answer", Toast.LENGTH_LONG).show();
					return;
				}
				int realAnswer = answerRepo[2];
			
				if (yourAnswer == realAnswer)
				{

					// Cancelling first keeps the old timer's onFinish from opening the score
					// screen while the next question is being set up.
					countTimer.cancel();
					// Counting starts at 1, so the check below passes on the 20th correct answer
					// (20 + 1 = 21 > 20).
					questionNumbering = questionNumbering + 1;
					countScoreA = countScoreA + 10;
					scoreA.setText("Score A : "
							+ String.valueOf(countScoreA));
					// The score is added before this check, so the last correct answer counts
					// toward the reported winner.
					if (gameOverOnFinalQuestion()) {
						return;
					}
					// Both halves show the new question; only this half's typed answer is cleared,
					// the lower half keeps what was typed.
					answerRepo = createQuestions();
					upperFirstWord
							.setText(String.valueOf(answerRepo[0]));
					upperSecondWord
							.setText(String.valueOf(answerRepo[1]));
					downFirstWord
					.setText(String.valueOf(answerRepo[0]));
			        downSecondWord
					.setText(String.valueOf(answerRepo[1]));
					upperInputAnswer.setText("");
		        	// The progress bar count restarts with the new timer.
		        	progress = 0;
		        	countTimer = new MyCountDownTimer(startTime, interval);
			        countTimer.start();
			        
				} else {
					Toast.makeText(getApplicationContext(), "Incorrect answer", Toast.LENGTH_LONG).show();
				}
			}
					
		}
	}

	
	/**
	 * Mirror of upperChamber for the lower keypad; here the ids run in digit order (button21 types
	 * 1, button210 types 0).
	 */
	private void lowerChamber(View view) {
		

		//Get the pressed button
		Button enteredAnswer = (Button) view;

		//Append 1 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button21) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '1';
			downInputAnswer.setText(enterValue);
		}
		//Append 2 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button22) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '2';
			downInputAnswer.setText(enterValue);
		}
		//Append 3 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button23) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '3';
			downInputAnswer.setText(enterValue);
		}
		//Append 4 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button24) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '4';
			downInputAnswer.setText(enterValue);
		}
		//Append 5 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button25) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '5';
			downInputAnswer.setText(enterValue);
		}
		//Append 6 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button26) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '6';
			downInputAnswer.setText(enterValue);

		}
		//Append 7 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button27) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '7';
			downInputAnswer.setText(enterValue);
		}
		//Append 8 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button28) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '8';
			downInputAnswer.setText(enterValue);
		}
		//Append 9 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button29) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '9';
			downInputAnswer.setText(enterValue);
		}
		//Append 0 to the label when the button is pressed
		if (enteredAnswer.getId() == R.id.button210) {
			String enterValue = downInputAnswer.getText().toString();
			enterValue = enterValue + '0';
			downInputAnswer.setText(enterValue);
		}
		//Remove the last digit when the button is pressed
		if (enteredAnswer.getId() == R.id.button211) {
			String enterValue = downInputAnswer.getText().toString();
			if (enterValue.length() == 0) {
				return;
			}
			enterValue = enterValue.substring(0, enterValue.length() - 1);
			downInputAnswer.setText(enterValue);
		}

		
		//Compare the answers
		if (enteredAnswer.getId() == R.id.button212) {
		    if (downInputAnswer.getText().toString().equals("")) {
		    	Toast.makeText(getApplicationContext(), "You must enter an answer", Toast.LENGTH_LONG).show();
		    } else {
		    	String getResult = downInputAnswer.getText().toString();
				int yourAnswer;
				try {
					yourAnswer = Integer.parseInt(getResult);
				} catch (NumberFormatException e) {
					// More digits than an int holds, so never the answer.
					Toast.makeText(getApplicationContext(), "Incorrect answer", Toast.LENGTH_LONG).show();
					return;
				}
				int realAnswer = answerRepo[2];
			
				if (yourAnswer == realAnswer)
				{

					countTimer.cancel();
					questionNumbering = questionNumbering + 1;
					countScoreB = countScoreB + 10;
					scoreB.setText("Score B : "
							+ String.valueOf(countScoreB));
					if (gameOverOnFinalQuestion()) {
						return;
					}
					answerRepo = createQuestions();
					upperFirstWord
							.setText(String.valueOf(answerRepo[0]));
					upperSecondWord
							.setText(String.valueOf(answerRepo[1]));
					downFirstWord
					.setText(String.valueOf(answerRepo[0]));
			        downSecondWord
					.setText(String.valueOf(answerRepo[1]));
					downInputAnswer.setText("");
		        	progress = 0;
		        	countTimer = new MyCountDownTimer(startTime, interval);
			        countTimer.start();
			        
				} else {
					Toast.makeText(getApplicationContext(), "Incorrect answer", Toast.LENGTH_LONG).show();
				}
			}
					
		}

	}
	
	/**
	 * Example: 37 and 120 give {37, 120, 157}; sums always fall in 10..400.
	 */
	private int[] createQuestions() {

		int firstQuestion;
		int secondQuestion;
		int correctAnswer;

		// First addend is in 5..100, second in 5..300, both inclusive.
		firstQuestion = generateBasicMathsNumber(100,5);
		secondQuestion = generateBasicMathsNumber(300,5);
		correctAnswer = firstQuestion + secondQuestion;

		int oneQuestion[] = { firstQuestion, secondQuestion, correctAnswer };

		return oneQuestion;
	}
	
	/**
	 * Returns a value in min..max inclusive; max must be at least min or nextInt gets a
	 * non-positive bound and throws.
	 */
	private static int generateBasicMathsNumber(int max, int min) {

		Random r = new Random();
		// For (100, 5): nextInt(96) gives 0..95, plus 5 gives 5..100.
		return r.nextInt(max - min + 1) + min;
	}
	
	/**
	 * Opens the score screen after the 20th correct answer, finishes this activity and then
	 * returns true, so the caller sets no new question or timer.
	 */
	private boolean gameOverOnFinalQuestion() {
		if (questionNumbering > 20) {
			int winner;
			// A tie passes countScoreB, which equals countScoreA, so the extra is always the
			// higher score.
			if (countScoreA > countScoreB) {
				winner = countScoreA;
			} else {
				winner = countScoreB;
			}
			Intent intent = new Intent(this, GameScoreActivity.class);
			intent.putExtra("GAME SCORE", winner);
			startActivity(intent);
			finish();
		}
		return questionNumbering > 20;
	}
		
	@Override
	public void onBackPressed() {
		PopUpAlertDialogBox();
	}

	public void PopUpAlertDialogBox() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Maths Age Trick");
		String messagebox = "You are sure you want to quit game";
		alertBox.setMessage(messagebox);

		alertBox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stopped before leaving so onFinish cannot open the score screen after
						// the player has quit.
						countTimer.cancel();
						Intent mIntent = new Intent(
								DoubleMathsActivity.this,
								MathsOptionsActivity.class);
						startActivity(mIntent);
						finish();
					}
				});

		alertBox.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertBox.show();
	}
	
	/**
	 * Drives the progress bar one step per tick through the shared progress count, and ends the
	 * game with the higher score when the 60 s run out.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
        	// Final step of the bar before the score screen opens.
        	progress++;
			mProgressBar.setProgress(progress);
			int winner;
        	if (countScoreA > countScoreB) {
        		winner = countScoreA;
        	} else {
        		winner = countScoreB;
        	}
    		// Uses the application context; starting an activity from a non-activity context needs
    		// FLAG_ACTIVITY_NEW_TASK, set below.
    		Intent intent = new Intent(DoubleMathsActivity.this.getApplicationContext(), GameScoreActivity.class);
    		// Same extra key as gameOverOnFinalQuestion, so the score screen reads one name on
    		// either path.
    		intent.putExtra("GAME SCORE", winner);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		DoubleMathsActivity.this.getApplicationContext().startActivity(intent);
    		finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			progress++;
			mProgressBar.setProgress(progress);
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending tick or onFinish from running against a destroyed activity.
		countTimer.cancel();
	}
	
	public void onStart() {
	    super.onStart();
	    // activityStart here and activityStop in onStop must stay paired.
	    EasyTracker.getInstance(this).activityStart(this);
	 }

	 @Override
	 public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	    // Away from the screen the question's time stands still; onRestart runs it on.
	    countTimer.cancel();
	 }

	@Override
	protected void onRestart() {
		super.onRestart();
		// The ticks counted so far are time used, so the new countdown runs only what is left.
		countTimer = new MyCountDownTimer(startTime - progress * interval, interval);
		countTimer.start();
	}
	 
	
	/**
	 * Builds the two-half screen and publishes its views into the activity's static fields;
	 * getActivity() is cast to DoubleMathsActivity, so this fragment only works inside that
	 * activity.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_double_maths, container, false);


			scoreA = (TextView) rootView.findViewById(R.id.score_a);
			scoreB = (TextView) rootView.findViewById(R.id.score_b);
			// Scores come from the static counters, which onCreate reset to 0 just before.
			scoreA.setText("Score A : " + String.valueOf(countScoreA));
			scoreB.setText("Score B : " + String.valueOf(countScoreB));		

			mProgressBar = (ProgressBar)rootView.findViewById(R.id.progressbar);	
			
			// Assign textview to the upper half of the screen
			upperInputAnswer = (TextView) rootView
					.findViewById(R.id.correct_answer);
			upperFirstWord = (TextView) rootView
					.findViewById(R.id.first_words);
			upperSecondWord = (TextView) rootView
					.findViewById(R.id.second_words);

			// Assign textview to the lower half of the screen
			downInputAnswer = (TextView) rootView
					.findViewById(R.id.correct_answers);
		    downFirstWord = (TextView) rootView
					.findViewById(R.id.first_wordss);
			downSecondWord  = (TextView) rootView
					.findViewById(R.id.second_wordss);
						

			// The first question is set here rather than in onCreate because the text views only
			// exist once this view is inflated.
			answerRepo = ((DoubleMathsActivity) getActivity())
					.createQuestions();
			upperFirstWord.setText(String.valueOf(answerRepo[0]));
			upperSecondWord.setText(String.valueOf(answerRepo[1]));
			downFirstWord.setText(String.valueOf(answerRepo[0]));
			downSecondWord.setText(String.valueOf(answerRepo[1]));
			
			

			// Button for upper half of the screen
			Button ok = (Button) rootView.findViewById(R.id.button1);
			Button zero = (Button) rootView.findViewById(R.id.button2);
			Button del = (Button) rootView.findViewById(R.id.button3);
			Button nine = (Button) rootView.findViewById(R.id.button4);
			Button eight = (Button) rootView.findViewById(R.id.button5);
			Button seven = (Button) rootView.findViewById(R.id.button6);
			Button six = (Button) rootView.findViewById(R.id.button7);
			Button five = (Button) rootView.findViewById(R.id.button8);
			Button four = (Button) rootView.findViewById(R.id.button9);
			Button three = (Button) rootView.findViewById(R.id.button10);
			Button two = (Button) rootView.findViewById(R.id.button11);
			Button one = (Button) rootView.findViewById(R.id.button12);

			
			// Button for Lower half of the screen
			Button twoone = (Button) rootView.findViewById(R.id.button21);
			Button twotwo = (Button) rootView.findViewById(R.id.button22);
			Button twothree = (Button) rootView.findViewById(R.id.button23);
			Button twofour= (Button) rootView.findViewById(R.id.button24);
			Button twofive = (Button) rootView.findViewById(R.id.button25);
			Button twosix = (Button) rootView.findViewById(R.id.button26);
			Button twoseven = (Button) rootView.findViewById(R.id.button27);
			Button twoeight = (Button) rootView.findViewById(R.id.button28);
			Button twonine = (Button) rootView.findViewById(R.id.button29);
			Button twozero = (Button) rootView.findViewById(R.id.button210);
			Button twodel = (Button) rootView.findViewById(R.id.button211);
			Button twook = (Button) rootView.findViewById(R.id.button212);

			// All 24 buttons share the activity as listener; its onClick tells them apart by id.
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
			
			twoone.setOnClickListener((OnClickListener) getActivity());
			twotwo.setOnClickListener((OnClickListener) getActivity());
			twothree.setOnClickListener((OnClickListener) getActivity());
			twofour.setOnClickListener((OnClickListener) getActivity());
			twofive.setOnClickListener((OnClickListener) getActivity());
			twosix.setOnClickListener((OnClickListener) getActivity());
			twoseven.setOnClickListener((OnClickListener) getActivity());
			twoeight.setOnClickListener((OnClickListener) getActivity());
			twonine.setOnClickListener((OnClickListener) getActivity());
			twozero.setOnClickListener((OnClickListener) getActivity());
			twodel.setOnClickListener((OnClickListener) getActivity());
			twook.setOnClickListener((OnClickListener) getActivity());
	
			return rootView;
		}
	}

}
