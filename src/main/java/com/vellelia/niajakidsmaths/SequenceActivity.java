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
 * Quiz screen: shows five terms of an arithmetic sequence, takes the next term from an on-screen
 * keypad, and gives a fixed time per question.
 */
public class SequenceActivity extends ActionBarActivity implements OnClickListener {

	private static int progress; // Progress Bar update variable
	public MyCountDownTimer countTimer; // See MyCountDownTimer class below
	/**
	 * 120000 ms counted down in 1000 ms steps gives about 120 ticks per question.
	 */
	private final long startTime = 120000; // 2 minutes of program running time
	private final long interval = 1000; // 1 second interval reduction per
										// de-clicking of timer
	private static int questionNumber;
	/**
	 * Index 0 holds the text shown to the player and index 1 the expected answer as digits only.
	 */
	private static String mQuestion[];
	private static AdView adView;

	// These are view id's
	private static TextView scoreText, sequences;
	private static TextView typedAnswer;
	private static int mScore;

	private static ProgressBar mProgressBar;

	// These methods are inherited from ActionBarActivity class which this
	// activity extends
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // This
																				// keeps
																				// screen
																				// on
																				// during
																				// game
																				// play

		// Set the content view and its orientation and title
		setContentView(R.layout.activity_sequence);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Sequence Trick");

		// Initialize other activity variables
		mScore = 0;
		progress = 0;
		// Counts from 1, so mGameOver ends the game after 20 correct answers.
		questionNumber = 1;

		// Start Timer
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();
		// Add the fragment only on a fresh start, since on recreation the fragment manager
		// restores it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sequence, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Activity specific onClick
	@Override
	public void onClick(View view) {

		// Keys are told apart by their label text, so the labels must stay exactly "0" to "9",
		// "Del" and "OK".
		Button enteredAnswer = ((Button) view);
		String enterValue;

		if (enteredAnswer.getText().toString().equals("1")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "1";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("2")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "2";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("3")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "3";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("4")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "4";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("5")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "5";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("6")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "6";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("7")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "7";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("8")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "8";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("9")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "9";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("0")) {
			enterValue = typedAnswer.getText().toString();
			enterValue = enterValue + "0";
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("Del")) {
			enterValue = typedAnswer.getText().toString();
			// Del on an empty entry does nothing.
			if (enterValue.length() == 0)
				return;
			enterValue = enterValue.substring(0, enterValue.length() - 1);
			typedAnswer.setText(enterValue);
		}
		if (enteredAnswer.getText().toString().equals("OK")) {
			// Check if Choice is correct
			if (typedAnswer.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(),
						"You must enter an answer", Toast.LENGTH_LONG).show();
			} else {
				String getResult = typedAnswer.getText().toString();
				int yourAnswer;
				try {
					yourAnswer = Integer.parseInt(getResult);
				} catch (NumberFormatException e) {
					// More digits than an int holds, so never the answer.
					Toast.makeText(getApplicationContext(),
							"Incorrect sequence answer", Toast.LENGTH_LONG).show();
					return;
				}
				// The typed text holds only keypad digits and the expected answer is at least 60,
				// so no minus sign is ever needed.
				int realAnswer = Integer.parseInt(mQuestion[1]);

				if (yourAnswer == realAnswer) {
					// add to score
					mScore = mScore + 100;
					scoreText.setText("Score : " + String.valueOf(mScore));
					// Cancel Timer and start again
					countTimer.cancel();
					// The timer is already cancelled, so after the last question no timer is left
					// running while the score screen opens.
					questionNumber += 1;

					if (!mGameOver()) {
						// Fetch next question
						mQuestion = getFiveSequenceNumbers();
						sequences.setText(mQuestion[0]);
						typedAnswer.setText("");
						// Progress Bar
						progress = 0;
						// Timer
						countTimer = new MyCountDownTimer(startTime, interval);
						countTimer.start();
					}
				} else {
					// A wrong answer costs nothing, but the typed entry stays and the timer keeps
					// running.
					Toast.makeText(getApplicationContext(),
							"Incorrect sequence answer", Toast.LENGTH_LONG)
							.show();
				}
			}

		}
	}

	/**
	 * Example with firstTerm 30 and difference 10: terms 20, 30, 40, 50, 60 are shown and "70" is
	 * the answer.
	 */
	private String[] getFiveSequenceNumbers() {

		String questions = "";
		String[] content;
		// Fetch question
		int firstTerm;
		int commonDifference;
		// First term is in 20..100 and the difference in 10..50, so the answer is between 60 and
		// 300 and the first shown term can be negative.
		firstTerm = generateBasicMathsNumber(100, 20);
		commonDifference = generateBasicMathsNumber(50, 10);

		// Seed questions
		for (int k = 0; k < 6; k++) {
			// Each term is followed by ", ". Cutting the final character leaves a trailing comma,
			// which split drops, so six parts remain, all but the first with a leading space.
			questions += String.valueOf(generateSequence(firstTerm,
					commonDifference, k)) + ", ";
		}

		// Generate answer
		// 1. Form array of sequence and answer
		content = questions.substring(0, questions.length() - 1).split(",");

		// Answer

		String answer = content[5];

		System.out.println("The answer is " + answer);
		// Final sequence string
		String contents = "";
		for (int j = 0; j < 5; j++) {
			contents = contents + content[j] + ", ";

		}
		// trim removes that leading space so the answer parses as an integer.
		String questionAnswer[] = { contents + " ?", answer.trim() };

		return questionAnswer;

	}

	/**
	 * k counts from 0, so k = 0 gives firstTerm minus the difference and k = 1 gives firstTerm
	 * itself.
	 */
	private int generateSequence(int mFirstTerm, int mCommonDifference, int k) {
		// Calculate nth term
		int nTerm = mFirstTerm + (k - 1) * mCommonDifference;

		return nTerm;
	}

	/**
	 * Arguments are max then min, and both bounds are included: (100, 20) gives 20..100.
	 */
	private static int generateBasicMathsNumber(int max, int min) {
		Random random = new Random();
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return random.nextInt((max - min) + 1) + min;
	}

	private boolean mGameOver() {
		// Checked after questionNumber is increased, so reaching 21 means 20 questions were
		// answered.
		if (questionNumber == 21) {
			// Call the next activity ---
			Intent intent = new Intent(SequenceActivity.this,
					GameScoreActivity.class);

			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}

	/*For a count down timer you have to extend the CountDownTimer class and 
     implement the following 2 methods*/
	
	// Allows you to set what happens when time is finished
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Time ran out on the current question, and the game ends with the score so far.
         */
        @Override
        public void onFinish() {
            //Set progress
            progress = progress + 1;
            mProgressBar.setProgress(progress);
            
            // Call the next activity ---
			Intent intent = new Intent(
					SequenceActivity.this.getApplicationContext(),
					GameScoreActivity.class);

			intent.putExtra("GAME SCORE", mScore);
			// The intent is started from the application context rather than an activity, which
			// Android only allows with NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SequenceActivity.this.getApplicationContext().startActivity(intent);
            finish();
            
        }

        // Allows you to add functions to perform while the timer is imcrementing 
        @Override
        public void onTick(long millisUntilFinished) {
            //Every 1sec, increment progress
            progress = progress + 1;
            // progress is set back to 0 on each new question, so the bar shows time used on the
            // current one.
            mProgressBar.setProgress(progress);
            
        }
        
        
    } //End MyCountDownTimer inner class
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a pending onFinish from opening the score screen after this
		// activity is gone.
		countTimer.cancel();
		adView.destroy();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving at once.
		this.PopUpAlertDialogBox();
	}

	/**
	 * @category Alert Dialog Box
	 */
	public void PopUpAlertDialogBox() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Maths Age Trick");
		String messagebox = "You are sure you want to quit game";
		alertBox.setMessage(messagebox);

		alertBox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stop the timer before leaving so it cannot open the score screen
						// afterwards.
						countTimer.cancel();
						Intent mIntent = new Intent(SequenceActivity.this,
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

	@Override
	public void onStart() {
		super.onStart();
		// activityStart and activityStop are paired in onStart and onStop.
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

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_sequence,
					container, false);

			// AdMob Initialize
			adView = (AdView) rootView.findViewById(R.id.adview);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// This is where the initialization of code should be done

			scoreText = (TextView) rootView.findViewById(R.id.mscore);
			scoreText.setText("Score : " + String.valueOf(mScore));

			mProgressBar = (ProgressBar) rootView
					.findViewById(R.id.progressbar);

			typedAnswer = (TextView) rootView.findViewById(R.id.correct_answer);
			sequences = (TextView) rootView.findViewById(R.id.sequence);

			// The host activity must be a SequenceActivity, and the first question is generated
			// here once the views exist.
			mQuestion = ((SequenceActivity) getActivity())
					.getFiveSequenceNumbers();
			sequences.setText(mQuestion[0]);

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

			// Other Buttons
			Button del = (Button) rootView.findViewById(R.id.button11);
			Button ok = (Button) rootView.findViewById(R.id.button12);

			// The host activity handles all twelve keys through its onClick.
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
}
