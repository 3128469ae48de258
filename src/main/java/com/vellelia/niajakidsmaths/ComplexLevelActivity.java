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

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class ComplexLevelActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * These fields are static so the static PlaceholderFragment can set and read them. onCreate
	 * resets the score, progress and question count for each new game.
	 */
	private static int questionNumber;
	private static int correctAnswer;
	private static int trainingId, boxId;
	private static int mScore;
	/**
	 * Each question gets 60 seconds, with a tick every second; each tick advances progress by one.
	 */
	private final long startTime = 60 * 1000;
	private final long interval = 1 * 1000;
	public MyCountDownTimer countTimer;
	private static int progress;

	private static ProgressBar mProgressBar;
	private static TextView scoreBoard;

	private static Button answerOne, answerTwo, answerThree, answerFour;
	private static TextView secondWord, firstWord, plusSign, powerOf;

	private static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_complex_level);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Naija Maths Trick");

		trainingId = Ultility.getId(ComplexLevelActivity.this, "TRAINING_ID");
		boxId = Ultility.getId(ComplexLevelActivity.this, "BOX_ID");

		mScore = 0;
		progress = 0;
		questionNumber = 1;

		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();

		// On recreation the fragment manager restores the existing fragment, so adding another
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.complex_level, menu);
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
	 * Maps levels 1 to 15 onto ten-wide bands; for example, level 3 gives 21 to 30. Any other
	 * level yields 0.
	 */
	private static int normalNumber(int levelPaged) {
		int questionValue = 0;

		if (levelPaged == 1)
			questionValue = generateBasicMathsNumber(10, 1);
		if (levelPaged == 2)
			questionValue = generateBasicMathsNumber(20, 11);
		if (levelPaged == 3)
			questionValue = generateBasicMathsNumber(30, 21);
		if (levelPaged == 4)
			questionValue = generateBasicMathsNumber(40, 31);
		if (levelPaged == 5)
			questionValue = generateBasicMathsNumber(50, 41);
		if (levelPaged == 6)
			questionValue = generateBasicMathsNumber(60, 51);
		if (levelPaged == 7)
			questionValue = generateBasicMathsNumber(70, 61);
		if (levelPaged == 8)
			questionValue = generateBasicMathsNumber(80, 71);
		if (levelPaged == 9)
			questionValue = generateBasicMathsNumber(90, 81);
		if (levelPaged == 10)
			questionValue = generateBasicMathsNumber(100, 91);
		if (levelPaged == 11)
			questionValue = generateBasicMathsNumber(110, 101);
		if (levelPaged == 12)
			questionValue = generateBasicMathsNumber(120, 111);
		if (levelPaged == 13)
			questionValue = generateBasicMathsNumber(130, 121);
		if (levelPaged == 14)
			questionValue = generateBasicMathsNumber(140, 131);
		if (levelPaged == 15)
			questionValue = generateBasicMathsNumber(150, 141);
		return questionValue;
	}

	private int multiplyOfFive(int levelPaged) {
		int questionValue = 0;

		if (levelPaged == 1)
			questionValue = generateMultipleOfFive(10, 1);
		if (levelPaged == 2)
			questionValue = generateMultipleOfFive(20, 11);
		if (levelPaged == 3)
			questionValue = generateMultipleOfFive(30, 21);
		if (levelPaged == 4)
			questionValue = generateMultipleOfFive(40, 31);
		if (levelPaged == 5)
			questionValue = generateMultipleOfFive(50, 41);
		if (levelPaged == 6)
			questionValue = generateMultipleOfFive(60, 51);
		if (levelPaged == 7)
			questionValue = generateMultipleOfFive(70, 61);
		if (levelPaged == 8)
			questionValue = generateMultipleOfFive(80, 71);
		if (levelPaged == 9)
			questionValue = generateMultipleOfFive(90, 81);
		if (levelPaged == 10)
			questionValue = generateMultipleOfFive(100, 91);
		if (levelPaged == 11)
			questionValue = generateMultipleOfFive(110, 101);
		if (levelPaged == 12)
			questionValue = generateMultipleOfFive(120, 111);
		if (levelPaged == 13)
			questionValue = generateMultipleOfFive(130, 121);
		if (levelPaged == 14)
			questionValue = generateMultipleOfFive(140, 131);
		if (levelPaged == 15)
			questionValue = generateMultipleOfFive(150, 141);
		return questionValue;
	}

	private int oddNumber(int levelPaged) {
		int questionValue = 0;

		if (levelPaged == 1)
			questionValue = generateOddNumbers(10, 1);
		if (levelPaged == 2)
			questionValue = generateOddNumbers(20, 11);
		if (levelPaged == 3)
			questionValue = generateOddNumbers(30, 21);
		if (levelPaged == 4)
			questionValue = generateOddNumbers(40, 31);
		if (levelPaged == 5)
			questionValue = generateOddNumbers(50, 41);
		if (levelPaged == 6)
			questionValue = generateOddNumbers(60, 51);
		if (levelPaged == 7)
			questionValue = generateOddNumbers(70, 61);
		if (levelPaged == 8)
			questionValue = generateOddNumbers(80, 71);
		if (levelPaged == 9)
			questionValue = generateOddNumbers(90, 81);
		if (levelPaged == 10)
			questionValue = generateOddNumbers(100, 91);
		if (levelPaged == 11)
			questionValue = generateOddNumbers(110, 101);
		if (levelPaged == 12)
			questionValue = generateOddNumbers(120, 111);
		if (levelPaged == 13)
			questionValue = generateOddNumbers(130, 121);
		if (levelPaged == 14)
			questionValue = generateOddNumbers(140, 131);
		if (levelPaged == 15)
			questionValue = generateOddNumbers(150, 141);

		return questionValue;
	}

	private static int generateBasicMathsNumber(int max, int min) {
		Random random = new Random();
		// nextInt(max - min + 1) gives 0 to max - min, so both bounds are inclusive.
		return random.nextInt(max - min + 1) + min;
	}

	/**
	 * Returns a multiple of five, so a later division by 5 is exact. For (20, 11) the result is
	 * one of 55, 60, ..., 100.
	 */
	private int generateMultipleOfFive(int max, int min) {
		Random random = new Random();
		int value = random.nextInt(max - min + 1) + min;
		return value * 5;
	}

	/**
	 * A trainingId outside 1 to 10 builds no question, leaving correctAnswer and the views as
	 * they were.
	 */
	protected void getTraininIdValues(int trainingId, int levelPaged) {
		if (trainingId == 1)
			squareNumberEndinginFive(levelPaged);
		if (trainingId == 2)
			divideByFive(levelPaged);
		if (trainingId == 3)
			complexMultiplication(levelPaged);
		if (trainingId == 4)
			powerOfTwo(levelPaged);
		if (trainingId == 5)
			squareNumberBetween10and50(levelPaged);
		if (trainingId == 6)
			squareNumberBetween10and100(levelPaged);
		if (trainingId == 7)
			percentage(levelPaged);
		if (trainingId == 8)
			squareRoot(levelPaged);
		if (trainingId == 9)
			multiplyOfSeven(levelPaged);
		if (trainingId == 10)
			multiplyOfthirteen(levelPaged);

	}

	/**
	 * Returns an odd number in [min, max]; both bounds are first pulled inward to odd values. For
	 * (20, 11) max becomes 19, giving (19 - 11) / 2 + 1 = 5 choices: 11, 13, 15, 17 or 19.
	 */
	private int generateOddNumbers(int max, int min) {
		if (max % 2 == 0)
			max = max - 1;
		if (min % 2 == 0)
			min = min + 1;

		int randomNumber = min
				+ (int) (Math.random() * ((max - min) / 2 + 1)) * 2;
		return randomNumber;
	}

	/***
	 * 
	 * How to square a number ended in five. This function square a number that
	 * ends with 5
	 */
	private void squareNumberEndinginFive(int levelPaged) {
		int mainValue = oddNumber(levelPaged);
		// An odd value times 5 always ends in 5. For example, 3 gives 15 and an answer of 225. At
		// level 15 the largest is 149 x 5 = 745, squared 555025.
		correctAnswer = (mainValue * 5) * (mainValue * 5);
		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		secondWord.setText(String.valueOf(mainValue * 5));
		powerOf.setText("2");
	}

	/***
	 * 
	 * How to divide a multiply of five including 5, exam question will be
	 * like 95 / 5, 15 / 5, 55 / 5 etc
	 */
	private void divideByFive(int levelPaged) {
		// mainValue is always a multiple of five, so the division leaves no remainder.
		int mainValue = multiplyOfFive(levelPaged);
		correctAnswer = mainValue / 5;
		powerOf.setVisibility(View.GONE);
		firstWord.setText(String.valueOf(mainValue));
		plusSign.setText("/");
		secondWord.setText(String.valueOf(5));
	}

	/***
	 * 
	 * How to do complex multiplication, in which the multiplier would be a
	 * number from 1 to 10 and multiplicand would be any positive integer equal
	 * to or less than 150
	 ***/
	private void complexMultiplication(int levelPaged) {
		int number = normalNumber(levelPaged);
		// The multiplier is 1 to 10 whatever the level and is shown on the left.
		int multiplier = generateBasicMathsNumber(10, 1);
		correctAnswer = number * multiplier;
		powerOf.setVisibility(View.GONE);
		firstWord.setText(String.valueOf(multiplier));
		plusSign.setText("x");
		secondWord.setText(String.valueOf(number));
	}

	/***
	 * 
	 * How to find the power of two.(2 ^ ? ), in which ? would not be greater
	 * than ten (10).
	 ***/
	private void powerOfTwo(int levelPaged) {
		// The exponent does not depend on the level. It is always 1 to 10, so the answer is 2 to
		// 1024.
		int exponent = generateBasicMathsNumber(10, 1);
		int mainValue = 2;
		int answer = 1;

		for (int i = 0; i < exponent; i++)
			answer *= mainValue;
		correctAnswer = answer;

		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		secondWord.setText("2");
		powerOf.setText(String.valueOf(exponent));
	}

	/***
	 * 
	 * How to square a number between 10 and 50, exam question will be like 10 ^
	 * 2, 20 ^ 2, or 30 ^ 2. This function get any number between 10 and 50 and
	 * square it.
	 ***/
	private void squareNumberBetween10and50(int levelPaged) {
		// Does not depend on the level; 10 and 50 are both possible.
		int number = generateBasicMathsNumber(50, 10);
		correctAnswer = number * number;
		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		secondWord.setText(String.valueOf(number));
		powerOf.setText("2");
	}

	/***
	 * 
	 * How to square a number between 10 and 100, exam question will be like 10^
	 * 2, 20 ^ 2, 50 ^ 2 or 100 ^ 2. This function get any number between 10
	 * and 100 and square it.
	 */
	private void squareNumberBetween10and100(int levelPaged) {
		int number = generateBasicMathsNumber(100, 10);
		correctAnswer = number * number;
		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		secondWord.setText(String.valueOf(number));
		powerOf.setText("2");
	}

	/***
	 * 
	 * How to find the percentage of a number between 1 and 150, e.g 50 % of
	 * 100, 100% of 100, 150% of 100
	 ***/
	private void percentage(int levelPaged) {
		int number = normalNumber(levelPaged);
		// number percent of 100 is number itself, so the shown value is the answer.
		correctAnswer = number;
		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		powerOf.setVisibility(View.GONE);
		secondWord.setText(String.valueOf(number) + "% of 100");
	}

	/***
	 * 
	 * This function picks a number between 1 and 150, shows its square and
	 * asks for the square root, e.g square root of 4 is 2, because 2 x 2 = 4
	 */
	private void squareRoot(int levelPaged) {
		int number = normalNumber(levelPaged);
		correctAnswer = number;
		firstWord.setVisibility(View.GONE);
		plusSign.setVisibility(View.GONE);
		powerOf.setVisibility(View.GONE);
		// Shows the square and expects its root. At level 15 the square can reach 150 x 150 =
		// 22500.
		secondWord.setText(String.valueOf(number * number));
	}

	/***
	 * 
	 * This function is used for complex multiplication. How to make complex
	 * multiplication of 7 super easy, as in exam, some quiz are likely to be
	 * like 12 x 7, 8 x 7, 20 x 7 etc
	 ***/
	private void multiplyOfSeven(int levelPaged) {
		int number = normalNumber(levelPaged);
		correctAnswer = number * 7;
		powerOf.setVisibility(View.GONE);
		firstWord.setText(String.valueOf(7));
		plusSign.setText("x");
		secondWord.setText(String.valueOf(number));
	}

	/***
	 * 
	 * This function is used for complex multiplication. How to make complex
	 * multiplication of 13 super easy, as in exam, some quiz are likely to be
	 * like 12 x 13, 18 x 13 , 20 x 13 etc
	 ***/
	private void multiplyOfthirteen(int levelPaged) {
		int number = normalNumber(levelPaged);
		correctAnswer = number * 13;
		powerOf.setVisibility(View.GONE);
		firstWord.setText(String.valueOf(13));
		plusSign.setText("x");
		secondWord.setText(String.valueOf(number));

	}

	/**
	 * Reads correctAnswer, so the question for the current round must already have been built.
	 */
	private static Integer[] randomizedAnswerOptions(int levelId, int levelpaged) {
		// Every offset is at least 1, so no wrong option equals the correct answer. Wrong options
		// lie 1 to 10 above it or 3 to 10 below it, and the third is drawn again until it differs
		// from the first.
		int one = correctAnswer + generateBasicMathsNumber(10, 1);
		int two = correctAnswer - generateBasicMathsNumber(10, 3);
		int three = correctAnswer + generateBasicMathsNumber(10, 2);
		while (three == one) {
			three = correctAnswer + generateBasicMathsNumber(10, 2);
		}
		Integer[] allAnswers = { one, two, three, correctAnswer };
		// Arrays.asList is backed by the array, so shuffling the list reorders allAnswers itself.
		Collections.shuffle(Arrays.asList(allAnswers));
		return allAnswers;
	}

	@Override
	public void onClick(View view) {
		Button clickedButton = (Button) view;
		String buttonValue = clickedButton.getText().toString();
		// Button text is always set from an int, so the parse succeeds.
		int selectedAnswer = Integer.parseInt(buttonValue);

		if (selectedAnswer == correctAnswer) {
			// The running timer is cancelled before a new one is made, so the old one cannot reach
			// onFinish and end the game mid-round.
			countTimer.cancel();
			questionNumber++;
			mScore += 50;
			scoreBoard.setText("Score : " + String.valueOf(mScore));

			if (!mGameOver()) {

				// The next question is built before the options, since the options are derived
				// from correctAnswer.
				getTraininIdValues(trainingId, boxId);
				Integer[] options = randomizedAnswerOptions(trainingId, boxId);

				answerOne.setText(String.valueOf(options[0]));
				answerTwo.setText(String.valueOf(options[1]));
				answerThree.setText(String.valueOf(options[2]));
				answerFour.setText(String.valueOf(options[3]));
				// The progress counter restarts with each new question's timer.
				progress = 0;
				countTimer = new MyCountDownTimer(startTime, interval);
				countTimer.start();
			}
		} else {
			// A wrong answer keeps the same question and lets the timer keep running. The score is
			// not reduced.
			Toast.makeText(ComplexLevelActivity.this,
					"Incorrect answer. Try again", Toast.LENGTH_LONG).show();
		}
	}

	/*** Check if game over and pass game score to GameScoreActivity. ***/
	private boolean mGameOver() {
		// Besides answering, this starts GameScoreActivity and finishes this game as soon as the
		// last question is passed.
		boolean gameOver = false;
		// questionNumber starts at 1 and rises once per correct answer. This ends the game after
		// 20 correct answers, with at most 20 x 50 = 1000 points.
		if (questionNumber == 21) {
			gameOver = true;
			Intent intent = new Intent(ComplexLevelActivity.this,
					GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
		}
		return gameOver;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its onFinish cannot open the score screen after this activity is
		// gone.
		countTimer.cancel();
		adView.destroy();
	}

	@Override
	public void onBackPressed() {
		// Back opens a confirmation instead of leaving.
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
						// Cancelled first so the score screen does not open over the options
						// screen when time runs out.
						countTimer.cancel();
						Intent mIntent = new Intent(ComplexLevelActivity.this,
								MathsOptionsActivity.class);
						startActivity(mIntent);
						finish();
					}
				});
		alertBox.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertBox.show();
	}

	/** Implementing Countdown Timer **/
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			progress++;
			mProgressBar.setProgress(progress);
			Intent intent = new Intent(getApplicationContext(),
					GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			// Starting an activity from the application context rather than an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			progress++;
			mProgressBar.setProgress(progress);
		}
	}

	/**** Override onStart method, for google analytics ****/
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so each visible period is reported as one activity
		// session.
		EasyTracker.getInstance(ComplexLevelActivity.this).activityStart(this);
	}

	/**** Override onStop method, for google analytics ****/
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(ComplexLevelActivity.this).activityStop(this);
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
			View rootView = inflater.inflate(
					R.layout.fragment_complex_level, container, false);

			mProgressBar = (ProgressBar) rootView
					.findViewById(R.id.progressbar);
			scoreBoard = (TextView) rootView.findViewById(R.id.mscore);
			scoreBoard.setText("Score : " + String.valueOf(mScore));
			answerOne = (Button) rootView.findViewById(R.id.answer_one);
			answerTwo = (Button) rootView.findViewById(R.id.answer_two);
			answerThree = (Button) rootView.findViewById(R.id.answer_three);
			answerFour = (Button) rootView.findViewById(R.id.answer_four);
			firstWord = (TextView) rootView.findViewById(R.id.first_word);
			secondWord = (TextView) rootView.findViewById(R.id.second_word);
			plusSign = (TextView) rootView.findViewById(R.id.plus_sign);
			powerOf = (TextView) rootView.findViewById(R.id.power_of);

			((ComplexLevelActivity) getActivity()).getTraininIdValues(
					trainingId, boxId);
			Integer[] options = randomizedAnswerOptions(trainingId, boxId);

			answerOne.setText(String.valueOf(options[0]));
			answerTwo.setText(String.valueOf(options[1]));
			answerThree.setText(String.valueOf(options[2]));
			answerFour.setText(String.valueOf(options[3]));

			answerOne.setOnClickListener((View.OnClickListener) getActivity());
			answerTwo.setOnClickListener((View.OnClickListener) getActivity());
			answerThree.setOnClickListener((View.OnClickListener) getActivity());
			answerFour.setOnClickListener((View.OnClickListener) getActivity());

			adView = (AdView) rootView.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			return rootView;
		}
	}
}
