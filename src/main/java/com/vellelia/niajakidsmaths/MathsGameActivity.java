/*
 * Runs a timed multiple-choice arithmetic quiz: each question shows two operands, an operator and
 * four numbered buttons, one of which holds the right answer. onCreate reads the subject, level
 * and game level, resets the score and starts a countdown. The nested fragment then binds the
 * views into static fields and builds the first question. onClick checks the tapped value, adds 50
 * points and builds the next question with a fresh countdown. The static fields are the state
 * shared by the activity, the fragment and the static generators, so the views must be bound
 * before any question is built. The game ends, passing the score to GameScoreActivity, after 20
 * correct answers or when a countdown runs out.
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

/**
 * Implements OnClickListener so the fragment can register this activity itself on the four answer
 * buttons.
 */
public class MathsGameActivity extends ActionBarActivity implements OnClickListener {

	/**
	 * mathId picks the operation (1 addition, 2 subtraction, 3 multiplication, 4 or 5 division),
	 * levelId the number family and gameLevel the band within it; correctAnswer holds the value
	 * the buttons are checked against.
	 */
	private static int mathId,levelId,gameLevel,correctAnswer,mScore;
	/**
	 * Counts the question on screen, starting at 1; reaching 21 ends the game.
	 */
	private static int questionNumber;
	private static Button answerOne;
	private static Button answerTwo;
	private static Button answerThree;
	private static Button answerFour;
	private static TextView firstWord;
	private static TextView plusSign;
	private static TextView questionMark;
	private static TextView secondWord;
	private static TextView scoreBoard;
	public MyCountDownTimer countTimer;
	/**
	 * Each question gets 30 seconds, ticking once a second, so the progress bar advances about one
	 * step per second.
	 */
	private final long startTime = 30 * 1000;
	private final long interval = 1 * 1000;
	private static ProgressBar mProgressBar;
	/**
	 * Ticks counted for the current question; reset to 0 on a new question and used by onRestart
	 * to work out the time left.
	 */
	private static int progress;
	private static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_maths_game);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setTitle("Basic Addition");
		mathId = Ultility.getId(this, "SUBJECT");
		levelId = Ultility.getId(this, "LEVEL");
		gameLevel = Ultility.getId(this, "GAMELEVEL");
		// Static state outlives the activity, so each new game resets it here before the fragment
		// reads mScore for the scoreboard.
		mScore = 0;
		progress = 0;
		questionNumber = 1;
		
		// Started here, so the 30 seconds for the first question begin when the activity is
		// created.
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();

		// The fragment is added only on a fresh start; after a restore the framework re-creates
		// it, and its onCreateView builds a new question.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.maths_game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action; any other item goes to the default
		// handling.
		return (id == R.id.action_settings) ? true : super
				.onOptionsItemSelected(item);
	}

	/** FUNCTIONS USED FOR GENERATING MATHS NUMBERS **/
	private static int[] generateOnlyDivision(int levelId, int levelPaged) {
		// Builds the dividend as a multiple of the divisor so the quotient is whole: divisor 4 and
		// a draw of 6 from nextInt(range) give 24 / 4 = 6. The quotient runs from 0 to one less
		// than the level's number, so a zero dividend is possible.
		int[] firstSecond = new int[2];
		
		int divisor = generateBasicMathsNumber(11,1);
		int range = returnNumberByLevel(levelId, levelPaged);
		Random r = new Random();
	    int dividend = r.nextInt(range) * divisor;
	    
		firstSecond[0] = dividend;
	    firstSecond[1] = divisor;
		return firstSecond;
	}

	private static int[] forSubtraction(int levelId, int levelPaged) {
		int[] firstSecond = new int[2];
		// The second operand comes from a band two below the first (band 1 when levelPaged is 1 or
		// 2), so levelId 1 with levelPaged 5 draws from 41..50 and 21..30.
		int lower;
		if(levelPaged<=2){
			lower = 1;
		}else{
			lower = levelPaged - 2 ;
		}
		int firstGeneratedNumber = returnNumberByLevel(levelId, levelPaged);
		int secondGeneratedNumber = returnNumberByLevel(levelId, lower);

		// Swapping keeps the larger number first so the answer is never negative; equal draws give
		// 0.
		if (firstGeneratedNumber <= secondGeneratedNumber) {
			int swapNumber = firstGeneratedNumber;
			firstGeneratedNumber = secondGeneratedNumber;
			secondGeneratedNumber = swapNumber;
		}

		firstSecond[0] = firstGeneratedNumber;
		firstSecond[1] = secondGeneratedNumber;
		return firstSecond;
	}
	
	private static int[] forAddition(int levelId, int levelPaged) {
		int[] firstSecond = new int[2];
		
		// Both operands come from the same band, e.g. levelId 1 with levelPaged 3 gives two
		// numbers in 21..30 and a sum from 42 to 60.
		int firstGeneratedNumber = returnNumberByLevel(levelId, levelPaged);
		int secondGeneratedNumber = returnNumberByLevel(levelId, levelPaged);
		
		firstSecond[0] = firstGeneratedNumber;
	    firstSecond[1] = secondGeneratedNumber;
		return firstSecond;
	}
	
	private static int[] forMultiplication(int levelId, int levelPaged) {
		int[] firstSecond = new int[2];
		
		// One factor is 0..10 and the other comes from the level's band, so a zero product can
		// occur.
		int firstGeneratedNumber = generateBasicMathsNumber(10, 0);
		int secondGeneratedNumber = returnNumberByLevel(levelId, levelPaged);

		firstSecond[0] = firstGeneratedNumber;
		firstSecond[1] = secondGeneratedNumber;
		return firstSecond;
	}

	/**
	 * Returns a value from min to max inclusive: (10, 1) calls nextInt(10) for 0..9 and adds 1,
	 * giving 1..10.
	 */
	private static int generateBasicMathsNumber(int max, int min) {
		Random r = new Random();
		return r.nextInt(max - min + 1) + min;
	}

	/**
	 * Maps a level family and a band number 1..15 to a random operand. Family 1 uses bands of ten,
	 * band n spanning 10n-9..10n. Family 2 uses hundreds up to band 10, where neighbouring bands
	 * share their boundary value, then widens from 1000..2000 up to 50000..100000. Any other
	 * family or band leaves the result at 0.
	 */
	private static int returnNumberByLevel(int levelId, int levelPaged) {
		int questionValue = 0;
		if (levelId == 1) {
			if (levelPaged == 1) {
				questionValue = generateBasicMathsNumber(10, 1);
			}
			if (levelPaged == 2) {
				questionValue = generateBasicMathsNumber(20, 11);
			}
			if (levelPaged == 3) {
				questionValue = generateBasicMathsNumber(30, 21);
			}
			if (levelPaged == 4) {
				questionValue = generateBasicMathsNumber(40, 31);
			}
			if (levelPaged == 5) {
				questionValue = generateBasicMathsNumber(50, 41);
			}
			if (levelPaged == 6) {
				questionValue = generateBasicMathsNumber(60, 51);
			}
			if (levelPaged == 7) {
				questionValue = generateBasicMathsNumber(70, 61);
			}
			if (levelPaged == 8) {
				questionValue = generateBasicMathsNumber(80, 71);
			}
			if (levelPaged == 9) {
				questionValue = generateBasicMathsNumber(90, 81);
			}
			if (levelPaged == 10) {
				questionValue = generateBasicMathsNumber(100, 91);
			}
			if (levelPaged == 11) {
				questionValue = generateBasicMathsNumber(110, 101);
			}
			if (levelPaged == 12) {
				questionValue = generateBasicMathsNumber(120, 111);
			}
			if (levelPaged == 13) {
				questionValue = generateBasicMathsNumber(130, 121);
			}
			if (levelPaged == 14) {
				questionValue = generateBasicMathsNumber(140, 131);
			}
			if (levelPaged == 15) {
				questionValue = generateBasicMathsNumber(150, 141);
			}
		}

		if (levelId == 2) {
			if (levelPaged == 1) {
				questionValue = generateBasicMathsNumber(100, 1);
			}
			if (levelPaged == 2) {
				questionValue = generateBasicMathsNumber(200, 100);
			}
			if (levelPaged == 3) {
				questionValue = generateBasicMathsNumber(300, 200);
			}
			if (levelPaged == 4) {
				questionValue = generateBasicMathsNumber(400, 300);
			}
			if (levelPaged == 5) {
				questionValue = generateBasicMathsNumber(500, 400);
			}
			if (levelPaged == 6) {
				questionValue = generateBasicMathsNumber(600, 500);
			}
			if (levelPaged == 7) {
				questionValue = generateBasicMathsNumber(700, 600);
			}
			if (levelPaged == 8) {
				questionValue = generateBasicMathsNumber(800, 700);
			}
			if (levelPaged == 9) {
				questionValue = generateBasicMathsNumber(900, 800);
			}
			if (levelPaged == 10) {
				questionValue = generateBasicMathsNumber(1000, 900);
			}
			if (levelPaged == 11) {
				questionValue = generateBasicMathsNumber(2000, 1000);
			}
			if (levelPaged == 12) {
				questionValue = generateBasicMathsNumber(5000, 2000);
			}
			if (levelPaged == 13) {
				questionValue = generateBasicMathsNumber(10000, 5000);
			}
			if (levelPaged == 14) {
				questionValue = generateBasicMathsNumber(50000, 10000);
			}
			if (levelPaged == 15) {
				questionValue = generateBasicMathsNumber(100000, 50000);
			}
		}
		
		return questionValue;

	}

	/**
	 * Draws operands for the operation chosen by mathid, writes them and the operator into the
	 * shared text views, and returns the expected result. The band comes from the static
	 * gameLevel, not from a parameter. The views must already be bound by the fragment. An unknown
	 * mathid returns 0 and leaves the views as they were.
	 */
	private static int getSignByMath(int mathid, int levelId) {
		
		int answer = 0;

		if (mathid == 1) {
			int[] questions = forAddition(levelId,gameLevel);
			int valueOne = questions[0];
			int valuetwo = questions[1];
			answer = valueOne + valuetwo;
			firstWord.setText(String.valueOf(valueOne));
			secondWord.setText(String.valueOf(valuetwo));
			plusSign.setText("+");
		}
		if (mathid == 2) {
			int[] questions = forSubtraction(levelId,gameLevel);
			int valueOne = questions[0];
			int valuetwo = questions[1];
			answer = valueOne - valuetwo;
			firstWord.setText(String.valueOf(valueOne));
			secondWord.setText(String.valueOf(valuetwo));
			plusSign.setText("-");
		}

		if (mathid == 3) {
			int[] questions = forMultiplication(levelId,gameLevel);
			int valueOne = questions[0];
			int valuetwo = questions[1];
			answer = valueOne * valuetwo;
			firstWord.setText(String.valueOf(valueOne));
			secondWord.setText(String.valueOf(valuetwo));
			plusSign.setText("x");
		}

		// Ids 4 and 5 both produce a division question.
		if (mathid == 4) {
			int[] questions = generateOnlyDivision(levelId,gameLevel);
			int valueOne = questions[0];
			int valuetwo = questions[1];
			// Integer division is exact here because the dividend was built as a multiple of the
			// divisor.
			answer = valueOne / valuetwo;
			firstWord.setText(String.valueOf(valueOne));
			secondWord.setText(String.valueOf(valuetwo));
			plusSign.setText("/");
		}
		
		if (mathid == 5) {
			int[] questions = generateOnlyDivision(levelId,gameLevel);
			int valueOne = questions[0];
			int valuetwo = questions[1];
			answer = valueOne / valuetwo;
			firstWord.setText(String.valueOf(valueOne));
			secondWord.setText(String.valueOf(valuetwo));
			plusSign.setText("/");
		}
		return answer;
	}

	private static Integer[] randomizedAnswerOptions(int levelId, int levelpaged) {
		
		// The wrong options sit at +1..10, -3..-10 and +2..10 from the answer, so the second can
		// never equal it and may go negative. The third is drawn again until it differs from the
		// first.
		int one = correctAnswer + generateBasicMathsNumber(10, 1);
		int two = correctAnswer - generateBasicMathsNumber(10, 3);
		int three = correctAnswer + generateBasicMathsNumber(10, 2);
		while (three == one) {
			three = correctAnswer + generateBasicMathsNumber(10, 2);
		}
		// Since one and three lie above the answer and two lies below it, all four options are
		// distinct.
		Integer[] allAnswers = { one, two, three, correctAnswer };
		
		// Arrays.asList is a view backed by the array, so shuffling the list reorders allAnswers
		// itself.
		Collections.shuffle(Arrays.asList(allAnswers));
		return allAnswers;
	}
	
	@Override
	public void onClick(View view) {
		
		Button clickedButton = (Button) view;
		String buttonValue = clickedButton.getText().toString();
		// Each button's text was written with String.valueOf from an option, so parsing recovers
		// the tapped number.
		int selectedAnswer = Integer.parseInt(buttonValue);
		
		if(selectedAnswer==correctAnswer){
			// The old countdown is cancelled first so it cannot finish the game while the next
			// question is on screen.
			countTimer.cancel();
			// Counting before the check means the twentieth correct answer brings questionNumber
			// to 21 and ends the game with 20 × 50 = 1000 points.
			questionNumber++;
			mScore+=50;
			scoreBoard.setText("Score : "+String.valueOf(mScore));
			if(!mGameOver()){
				// The answer must be set before the options are built, since
				// randomizedAnswerOptions reads correctAnswer.
				correctAnswer = getSignByMath(mathId, levelId);
				Integer[] options = randomizedAnswerOptions(levelId, gameLevel);
				answerOne.setText(String.valueOf(options[0]));
				answerTwo.setText(String.valueOf(options[1]));
				answerThree.setText(String.valueOf(options[2]));
				answerFour.setText(String.valueOf(options[3]));
				// Reset progressbar
				progress=0;
				countTimer = new MyCountDownTimer(startTime, interval);
				countTimer.start();
			}
		}else
		{
			// A wrong tap only shows a message; the score is kept and the countdown keeps running.
			Toast.makeText(this, "Incorrect answer. Try again",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * When the counter reaches 21, this opens the score screen with the score under the key GAME
	 * SCORE and closes the game; onClick then skips building another question.
	 */
	private boolean mGameOver(){
		boolean isGameOver = false;
		if(questionNumber==21){
			isGameOver = true;
			Intent mIntent = new Intent(MathsGameActivity.this, GameScoreActivity.class);
			mIntent.putExtra("GAME SCORE",mScore);
			startActivity(mIntent);
			finish();
		}
		return isGameOver;
	}
	

	/**
	 * Inflates the game layout, hands its views to the activity's static fields and shows the
	 * first question.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_maths_game,
					container, false);
			
			// Kept in a static field so the activity can pause, resume and destroy the ad.
			adView = (AdView) rootView.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			TextView mTitlePage = (TextView) rootView
					.findViewById(R.id.mtitle);
			// mathId, set by onCreate, must be 1..4 to pick a title.
			mTitlePage.setText(returnPageTitle(mathId));
			
			mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

			scoreBoard = (TextView) rootView.findViewById(R.id.mscore);
			scoreBoard.setText("Score : "+String.valueOf(mScore));

			questionMark = (TextView) rootView
					.findViewById(R.id.question_mark);
			questionMark.setText("");

			// Get the corresponding buttons
			answerOne = (Button) rootView.findViewById(R.id.answer_one);
			answerTwo = (Button) rootView.findViewById(R.id.answer_two);
			answerThree = (Button) rootView.findViewById(R.id.answer_three);
			answerFour = (Button) rootView.findViewById(R.id.answer_four);
			firstWord = (TextView) rootView
					.findViewById(R.id.first_word);
			secondWord = (TextView) rootView
					.findViewById(R.id.second_word);
			plusSign = (TextView) rootView
					.findViewById(R.id.plus_sign);
			
			// The first question is built here, only after the text views above are bound, since
			// getSignByMath writes into them.
			correctAnswer = getSignByMath(mathId,levelId);
			Integer[] options = randomizedAnswerOptions(levelId,gameLevel);
			answerOne.setText(String.valueOf(options[0]));
			answerTwo.setText(String.valueOf(options[1]));
			answerThree.setText(String.valueOf(options[2]));
			answerFour.setText(String.valueOf(options[3]));

			// The cast relies on the hosting activity implementing OnClickListener, as
			// MathsGameActivity does, so all four buttons report to its onClick.
			answerOne.setOnClickListener((OnClickListener) getActivity());
			answerTwo.setOnClickListener((OnClickListener) getActivity());
			answerThree.setOnClickListener((OnClickListener) getActivity());
			answerFour.setOnClickListener((OnClickListener) getActivity());
			
			return rootView;
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Cancelling stops a pending onFinish from opening the score screen after this activity is
	    // gone.
	    countTimer.cancel();
	    adView.destroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave directly; the dialog asks first.
		PopUpAlertDialogBox();
	}
	
	/**
	 * Non-static so its callbacks can call finish and getApplicationContext on the enclosing
	 * activity.
	 */
	public class MyCountDownTimer extends CountDownTimer{
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			// The final step also advances the bar before the score screen opens with the score
			// reached so far.
			progress++;
			mProgressBar.setProgress(progress);
			Intent mIntent = new Intent(getApplicationContext(), GameScoreActivity.class);
			mIntent.putExtra("GAME SCORE",mScore);
			// Starting from the application context rather than an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(mIntent);
			finish();
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			progress++;
			mProgressBar.setProgress(progress);
		}
	}
	
	/**
	 * Asks whether to quit; the countdown keeps running while the dialog is open, so time can
	 * still run out behind it.
	 */
	public void PopUpAlertDialogBox() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Maths Age Trick");
		String messagebox = "You are sure you want to quit game";

		alertBox.setMessage(messagebox);

		alertBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			// do something when the OK button is clicked
			public void onClick(DialogInterface dialog, int which) {
				// Cancelled first so the countdown cannot open the score screen after the player
				// has gone back to the options.
				countTimer.cancel();
				Intent mIntent = new Intent(MathsGameActivity.this, MathsOptionsActivity.class);
				startActivity(mIntent);
				finish();
			}
		});

		alertBox.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() {

					// do something when the Cancel button is clicked
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertBox.show();

	}
	
	/**
	 * pageId 1..4 selects index 0..3.
	 */
	private static String returnPageTitle(int pageId) {
		String[] pageTitle = { "Maths Addition", "Maths Subtraction",
				"Maths Multiplication",
				"Maths Division" };
		return pageTitle[pageId-1];
	}
	
	/** Start Google Analytics tracking */
	@Override
    public void onStart() {
        super.onStart();
        // Analytics tracking pairs activityStart here with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        // Away from the screen the question's time stands still; onRestart runs it on.
        countTimer.cancel();
        // The ad is paused here and resumed in onRestart, in step with the timer.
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
