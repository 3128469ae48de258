/*
 * Runs a timed quiz where the player sees a quadratic expression and types, on an on-screen
 * keypad, one of the two numbers it was built from. Each question gets a two-minute countdown. The
 * static fragment inflates the layout, stores its views in static fields and routes all twelve
 * keypad buttons to the activity's onClick. onClick builds the typed answer and scores it; on a
 * correct answer it draws the next expression and restarts the countdown. The game ends on the
 * twentieth correct answer or when a countdown runs out, and either way GameScoreActivity receives
 * the score under "GAME SCORE".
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
import android.text.Html;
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

import java.util.Random;

public class QuadraticActivity extends ActionBarActivity implements View.OnClickListener{

	/**
	 * The static view fields are set only in PlaceholderFragment.onCreateView, so onClick and the
	 * timer callbacks rely on that having run before they touch them.
	 */
	private static ProgressBar mProgressBar;
	/**
	 * Counts the ticks of the current question's countdown. It is reset for each new question and
	 * read by onRestart to work out the time left.
	 */
	private static int progress;
	/**
	 * Holds {HTML expression, first number, second number} as returned by
	 * displayQuadraticEquation.
	 */
	private static String mEquation[];
	private static int mScore;
	/**
	 * Starts at 1 and rises by one per correct answer; mGameOver ends the game when it reaches 21.
	 */
	private static int questionNumber;
	/**
	 * Each question gets 120000 ms, with a tick every 1000 ms that advances the progress bar.
	 */
	private final long startTime = 120 * 1000;
	private final long interval = 1 * 1000;
	public MyCountDownTimer countTimer;
	private static AdView adView;
	private static TextView scoreText;
	private static TextView enteredAnswer;
	private static TextView equation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_quadratic);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Quadratic Trick");
		// These fields are static and outlive any one activity instance, so a new game must reset
		// them here.
		mScore = 0;
		progress = 0;
		questionNumber = 1;
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();



		// On recreation the fragment manager restores the existing fragment, so a second one is
		// added only on a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, new PlaceholderFragment())
			.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quadratic, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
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
			View rootView = inflater.inflate(R.layout.fragment_quadratic,
					container, false);
			adView = (AdView) rootView.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			scoreText = (TextView) rootView.findViewById(R.id.mscore);
			scoreText.setText("Score : " + String.valueOf(mScore));
			mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

			enteredAnswer = (TextView) rootView.findViewById(R.id.correct_answer);

			equation = (TextView) rootView.findViewById(R.id.sequence);
			// The first expression is drawn here, not in onCreate, so a recreated fragment shows a
			// fresh expression.
			mEquation = ((QuadraticActivity)getActivity()).displayQuadraticEquation();
			equation.setText(Html.fromHtml(mEquation[0]));
			Button one = (Button) rootView.findViewById(R.id.button1);
			Button two = (Button) rootView.findViewById(R.id.button2);
			Button three = (Button) rootView.findViewById(R.id.button3);
			Button four = (Button) rootView.findViewById(R.id.button4);
			Button five = (Button) rootView.findViewById(R.id.button5);
			Button six = (Button) rootView.findViewById(R.id.button6);
			Button seven = (Button) rootView.findViewById(R.id.button7);
			Button eight = (Button) rootView.findViewById(R.id.button8);
			Button nine= (Button) rootView.findViewById(R.id.button9);
			Button zero= (Button) rootView.findViewById(R.id.button10);
			Button del= (Button) rootView.findViewById(R.id.button11);
			Button ok= (Button) rootView.findViewById(R.id.button12);

			// All buttons share the activity's onClick, which tells them apart by their label
			// text.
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



			return rootView;
		}
	}

	@Override
	public void onClick(View view) {

		String enterValue;
		// Dispatch is by the button's label, so labels must read exactly "0" to "9", "Del" or
		// "OK".
		Button pressedKey = (Button) view;

		// Each digit branch appends its digit to the shown text: pressing 1 then 2 gives "12".
		if(pressedKey.getText().toString().equals("1")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "1";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("2")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "2";
			enteredAnswer
			.setText(enterValue);

		}
		if(pressedKey.getText().toString().equals("3")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "3";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("4")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "4";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("5")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "5";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("6")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "6";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("7")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "7";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("8")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "8";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("9")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "9";
			enteredAnswer
			.setText(enterValue);
		}
		if(pressedKey.getText().toString().equals("0")){
			enterValue = enteredAnswer
					.getText().toString();
			enterValue += "0";
			enteredAnswer
			.setText(enterValue);
		}

		if(pressedKey.getText().toString().equals("Del")){

			enterValue = enteredAnswer
					.getText().toString();
			// Del on an empty answer does nothing.
			if(enterValue.length() == 0){
				return;
			}
			enterValue = enterValue.substring(0, enterValue.length() - 1);
			enteredAnswer
			.setText(enterValue);
		}

		if(pressedKey.getText().toString().equals("OK")){

			// Pressing OK with nothing typed only shows a hint and leaves the timer running.
			if(enteredAnswer.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "You must enter an answer", Toast.LENGTH_LONG).show();
			}else{
				String getResult = enteredAnswer
						.getText().toString();
				int yourAnswer;
				try {
					yourAnswer = Integer.parseInt(getResult);
				} catch (NumberFormatException e) {
					// More digits than an int holds, so never the answer.
					Toast.makeText(getApplicationContext(), "Incorrect sequence answer", Toast.LENGTH_LONG).show();
					return;
				}
				int realAnswerOne = Integer.parseInt(mEquation[1]);
				int realAnswerTwo = Integer.parseInt(mEquation[2]);

				System.out.println("Values of answers "+realAnswerOne + " " + realAnswerTwo);

				// A wrong answer leaves the typed text and the running countdown untouched.
				if((yourAnswer != realAnswerOne && yourAnswer != realAnswerTwo)){
					Toast.makeText(getApplicationContext(), "Incorrect sequence answer", Toast.LENGTH_LONG).show();
				}else{
					mScore += 100;
					scoreText.setText("Score : " + String.valueOf(mScore));
					// The old countdown is cancelled first, so it cannot reach onFinish and end
					// the game after a correct answer.
					countTimer.cancel();
					questionNumber++;
					// This branch is empty because mGameOver has already started the score screen
					// and finished this activity.
					if(this.mGameOver()){	

					}else{
						mEquation = displayQuadraticEquation();
						equation.setText(Html.fromHtml(mEquation[0]));
						enteredAnswer.setText("");
						// Resets the tick count so the progress bar and onRestart count from zero
						// for the new question.
						progress = 0;
						countTimer = new MyCountDownTimer(startTime, interval);
						countTimer.start();
					}
				}
			}
		}
	}

	// Returns the equation as HTML followed by its two generating numbers
	private String[] displayQuadraticEquation(){
		// Both roots come from generateBasicMathsNumber(30, -10), so each is in -10..30 inclusive.
		// Entries 1 and 2 of the result hold these numbers unchanged, and onClick accepts an
		// answer equal to either one. The keypad has no minus key, so rootTwo is drawn again
		// until at least one of them can be typed.
		int rootOne = generateBasicMathsNumber(30, -10);
		int rootTwo = generateBasicMathsNumber(30, -10);
		while (rootOne < 0 && rootTwo < 0) {
			rootTwo = generateBasicMathsNumber(30, -10);
		}

		// The product becomes the constant term. With roots 3 and -5 it is -15.
		int productOfRoots = rootOne * rootTwo;
		// The sum becomes the x coefficient. With roots 3 and -5 it is -2, giving
		// "X<sup>2</sup>  -2x -15", which factors as (x + 3)(x - 5).
		int sumOfRoots = rootOne + rootTwo;

		String constantTerm, xTerm;

		// A negative number carries its own minus sign; zero and positive values get " + ", so a
		// sum of 0 shows as " + 0x".
		if(sumOfRoots < 0){
			xTerm = " " + sumOfRoots  + "x";
		}else{
			xTerm = " + " + sumOfRoots + "x";
		}

		if(productOfRoots < 0){
			constantTerm = " " + productOfRoots;
		}else{
			constantTerm = " + " + productOfRoots;
		}
		
		// The exponent uses an HTML sup tag, which Html.fromHtml renders when the text is shown.
		String equation = "X<sup>2</sup> " + xTerm + constantTerm;
		String rValue[] = {equation, String.valueOf(rootOne), String.valueOf(rootTwo)};		
		return rValue;
	}


	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Adds one last step to the bar, then opens the score screen with the current score.
			// FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
			// context rather than the activity.
			progress += 1;
			mProgressBar.setProgress(progress);
			Intent intent = new Intent(getApplicationContext(), GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			progress += 1;
			mProgressBar.setProgress(progress);
		}

	}

	/**
	 * Returns a value from min to max inclusive: for (30, -10), nextInt(41) yields 0..40, and
	 * adding -10 gives -10..30.
	 */
	private static int generateBasicMathsNumber(int max, int min) {
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}

	private boolean mGameOver(){
		boolean mGameOverState = false;
		// questionNumber reaches 21 only after the twentieth correct answer, and at 100 points
		// each that gives a score of 2000.
		if(questionNumber == 21){
			Intent intent = new Intent(this, GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
			mGameOverState = true;
		}
		return mGameOverState;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops tick and finish callbacks from reaching views and starting
		// activities after destruction.
		countTimer.cancel();
		adView.destroy();
	}
	@Override 
	public void onBackPressed() {
		// super is not called, so the back key only opens the quit dialog.
		PopUpAlertDialogBox();
		return;    
	}  

	public void PopUpAlertDialogBox(){
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Maths Age Trick");
		String messagebox = "You are sure you want to quit game";
		alertBox.setMessage(messagebox);
		alertBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The countdown is cancelled before leaving, so it cannot later open the score
				// screen.
				countTimer.cancel();
				Intent mIntent = new Intent(QuadraticActivity.this, MathsOptionsActivity.class);
				startActivity(mIntent);
				finish();
			}
		});
		alertBox.setNegativeButton("Continue", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Continue only closes the dialog; nothing here paused the countdown, so it has
				// kept running while the dialog was up.
				dialog.dismiss();
			}
		});
		alertBox.show();
	}
	
	@Override
	public void onStart() {
		super.onStart();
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
