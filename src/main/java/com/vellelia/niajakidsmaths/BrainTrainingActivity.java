/*
 * Runs a timed game of multiples. The fragment stores the static views and calls newRound, which
 * fills the shared buttons array and lays the buttons out on BoardView. Touches on the board reach
 * onTouch, which selects multiples and, once all are selected, scores the round and starts the
 * next one with a new timer. MyCountDownTimer moves the progress bar each second and ends the game
 * on the score screen when a round's time runs out.
 */
package com.vellelia.niajakidsmaths;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.vellelia.niajakidsmaths.ultility.ButtonClass;
import com.vellelia.niajakidsmaths.ultility.Ultility;

import java.util.Random;

/**
 * Brain training: each round shows nine numbers on ButtonClass buttons and asks the player to
 * touch every multiple of one number before the round's 60 seconds run out.
 */
public class BrainTrainingActivity extends ActionBarActivity implements View.OnTouchListener {

	/**
	 * Static, as in the other games, so the fragment and the board can reach them; onCreate resets
	 * the counters for each new game.
	 */
	static ButtonClass[] buttons = new ButtonClass[9];
	/**
	 * multiple is the round's divisor. questionNumber counts from 1. progress counts the timer
	 * ticks in the current round, which onRestart uses to find the time left.
	 */
	private static int multiple, mScore, questionNumber, progress;
	private static Bitmap buttonBitmap, selectedBitmap;
	private static TextView question, scoreBoard;
	private static ProgressBar mProgressBar;
	private static BoardView board;
	public MyCountDownTimer countTimer;
	/**
	 * Each round lasts 60000 ms with a tick every 1000 ms, so progress counts elapsed seconds.
	 */
	private final long startTime = 60 * 1000;
	private final long interval = 1 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_brain_training);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brain_button);
		selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brain_button_selected);
		mScore = 0;
		progress = 0;
		questionNumber = 1;

		// The first timer starts here, before the fragment has made the first round.
		countTimer = new MyCountDownTimer(startTime, interval);
		countTimer.start();

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * Draws N from 2..9 and nine numbers from 1..99; the one at a random place is made a multiple
	 * of N, so every round has at least one.
	 */
	private void newRound() {
		// For example, multiple 7 gives 99 / 7 = 14, so the sure place holds 7 times 1..14. That
		// is at most 98, which stays within the 1..99 range of the other numbers.
		multiple = generateBasicMathsNumber(9, 2);
		int sure = generateBasicMathsNumber(8, 0);
		for (int k = 0; k < 9; k++) {
			int number = (k == sure) ? multiple * generateBasicMathsNumber(99 / multiple, 1)
					: generateBasicMathsNumber(99, 1);
			// The index becomes the button's id, from which placeButtons picks its grid cell.
			buttons[k] = new ButtonClass(buttonBitmap, number, new Rect(), false, number % multiple == 0);
			buttons[k].setId(k);
		}
		question.setText("Touch every multiple of " + multiple);
		// Until the board has been laid out its width and height are 0, so the cells stay empty;
		// onSizeChanged places them again once the board has a size.
		board.placeButtons();
		board.invalidate();
	}

	/**
	 * Returns a number from min to max inclusive: for (9, 2), nextInt(8) gives 0..7 and adding 2
	 * gives 2..9.
	 */
	private static int generateBasicMathsNumber(int max, int min) {
		Random r = new Random();
		return r.nextInt(max - min + 1) + min;
	}

	/**
	 * A touch on a multiple selects it, a touch on any other number only toasts; once every
	 * multiple is selected the round is won.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the press counts. Returning true for the rest of the gesture keeps its later events
		// coming here, where they are ignored.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		boolean roundWon = true;
		for (ButtonClass button : buttons) {
			if (button.getCoordinate().contains((int) event.getX(), (int) event.getY())) {
				if (button.getAnswer()) {
					button.setSelected(true);
					button.setButtonBitmap(selectedBitmap);
					board.invalidate();
				} else {
					Toast.makeText(this, "Incorrect answer. Try again", Toast.LENGTH_LONG).show();
				}
			}
			// This check follows the hit test, so the touch that selects the last multiple wins
			// the round in the same call.
			if (button.getAnswer() && !button.getSelected()) {
				roundWon = false;
			}
		}
		if (roundWon) {
			// The old timer is cancelled first so it cannot finish the game during the next round.
			countTimer.cancel();
			questionNumber++;
			mScore += 50;
			scoreBoard.setText("Score : " + String.valueOf(mScore));
			// When the game is over, mGameOver has already started the score screen and finished
			// the activity, so no new round or timer is made.
			if (!mGameOver()) {
				newRound();
				// progress starts again so that onRestart reckons the new round's time from its
				// full 60 seconds.
				progress = 0;
				countTimer = new MyCountDownTimer(startTime, interval);
				countTimer.start();
			}
		}
		return true;
	}

	private boolean mGameOver() {
		boolean gameOver = false;
		// The count starts at 1, so the game ends after 20 rounds won.
		if (questionNumber == 21) {
			gameOver = true;
			Intent intent = new Intent(this, GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
			startActivity(intent);
			finish();
		}
		return gameOver;
	}

	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			progress++;
			mProgressBar.setProgress(progress);
			Intent intent = new Intent(getApplicationContext(), GameScoreActivity.class);
			intent.putExtra("GAME SCORE", mScore);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A timer left running would still call onFinish and open the score screen after the game
		// is gone.
		countTimer.cancel();
	}

	@Override
	public void onBackPressed() {
		new Ultility().PopUpAlertDialogBox(this, "Maths Age Trick", countTimer);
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
		// Away from the screen the round's time stands still; onRestart runs it on.
		countTimer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes with the time left: after 25 ticks it runs 60000 - 25 * 1000 = 35000 ms.
		countTimer = new MyCountDownTimer(startTime - progress * interval, interval);
		countTimer.start();
	}

	/**
	 * Draws each button's bitmap in its cell of a 3 by 3 grid, with its number on it.
	 */
	public static class BoardView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public BoardView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(32 * getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			placeButtons();
		}

		/**
		 * Sets each button's Rect to its cell, with a small gap around it.
		 */
		void placeButtons() {
			for (ButtonClass button : buttons) {
				// Index 5, for example, gives column 2 and row 1. On a 300 by 300 board its cell
				// is 200,100 to 300,200, and the inset makes it 204,104 to 296,196.
				int column = button.getId() % 3, row = button.getId() / 3;
				button.getCoordinate().set(column * getWidth() / 3, row * getHeight() / 3,
						(column + 1) * getWidth() / 3, (row + 1) * getHeight() / 3);
				button.getCoordinate().inset(4, 4);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (ButtonClass button : buttons) {
				Rect cell = button.getCoordinate();
				canvas.drawBitmap(button.getButtonBitmap(), null, cell, null);
				// Shifting the baseline by minus half of ascent plus descent centres the text:
				// with ascent -30 and descent 8 the baseline sits 11 below the cell's centre.
				canvas.drawText(String.valueOf(button.getWrittenNumber()), cell.exactCenterX(),
						cell.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_brain_training, container, false);

			question = (TextView) rootView.findViewById(R.id.question);
			scoreBoard = (TextView) rootView.findViewById(R.id.mscore);
			scoreBoard.setText("Score : " + String.valueOf(mScore));
			mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
			// question and board must be set before newRound runs below, since it writes the
			// question and lays out and redraws the board.
			board = (BoardView) rootView.findViewById(R.id.board);
			board.setOnTouchListener((View.OnTouchListener) getActivity());

			((BrainTrainingActivity) getActivity()).newRound();
			return rootView;
		}
	}
}
