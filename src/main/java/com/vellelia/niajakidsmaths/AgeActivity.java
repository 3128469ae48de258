/*
 * Runs a timed age quiz where each question picks an age from 30 to 120 and the answer is the
 * months from age 20 to it, 12 × (age − 20). The fragment inflates the layout and stores its views
 * in static fields that the activity shares. It also sets the first question and routes all twelve
 * keypad buttons to the activity's onClick, which builds the typed answer and checks it on OK.
 * Each question gets a 120-second countdown that advances the progress bar every second. Running
 * out of time ends the game, as does the twentieth correct answer, and both send the score to
 * GameScoreActivity; leaving the screen pauses the countdown and returning resumes it.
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

public class AgeActivity extends ActionBarActivity implements View.OnClickListener {
	 
	/**
	 * Time limit for each question in milliseconds (120000); onRestart subtracts the ticks already
	 * used from it.
	 */
	private final long startTime = 120 * 1000;
    /**
     * Tick length: every tick adds one to progress, so progress counts the seconds used on the
     * current question.
     */
    private final long interval = 1 * 1000;
	/**
	 * These fields are static so the static PlaceholderFragment can fill the view references and
	 * the activity's handlers and timer can read them; they assume the fragment's view has been
	 * created.
	 */
	private static TextView scoreText;
	/**
	 * Grows by 100 per correct answer, is reset in onCreate and is passed on as the "GAME SCORE"
	 * extra.
	 */
	private static int mScore;
	private static TextView typedAnswer;
	private static TextView question;
	/**
	 * Starts at 1 and rises on each correct answer; reaching 21, that is after 20 correct answers,
	 * ends the game.
	 */
	private static int questionNumber;
	/**
	 * Index 0 holds the question HTML and index 1 the expected answer as decimal text.
	 */
	private static String[] mQuestion;
	private static ProgressBar mProgressBar;
	/**
	 * Ticks elapsed on the current question; set back to 0 for each new question.
	 */
	private static int progress;
	/**
	 * A new instance replaces this one for each question and after onRestart, and every exit path
	 * cancels the current instance.
	 */
	public MyCountDownTimer countTimer;
	private static AdView adView;

	/**
	 * Counters are reset before the fragment is added, because the fragment shows mScore when it
	 * builds its view. The fragment is added only on first creation; after recreation the fragment
	 * manager restores it, and adding it again would stack a second copy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_age);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Initialize progress bar and start the count down
		
		mScore = 0;
		progress = 0;
		
		questionNumber = 1;
		
		countTimer = new MyCountDownTimer (startTime, interval);
		countTimer.start();
		
		setTitle("Age Maths Trick");
		
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.age, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View button) {
		
		// The button's label, not its id, picks the action, so the layout's labels must match
		// these strings exactly.
		Button enteredAnswer = (Button) button;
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
			// Del on an empty answer does nothing.
			if (enterValue.length() == 0) {
				return;
			} else {
				enterValue = enterValue.substring(0, enterValue.length() - 1);
				typedAnswer.setText(enterValue);

			}
		}

		if (enteredAnswer.getText().toString().equals("OK")) {
			
			// An empty OK only warns, and the timer keeps running.
			if(typedAnswer.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "You must enter an answer", Toast.LENGTH_LONG).show();
			} else {
				
				String getResult = typedAnswer.getText().toString();
				// The keypad only appends digits, so no sign appears, but a typed value beyond int
				// range makes parseInt throw NumberFormatException, and is never the answer.
				int yourAnswer;
				try {
					yourAnswer = Integer.parseInt(getResult);
				} catch (NumberFormatException e) {
					Toast.makeText( getApplicationContext(), "Incorrect sequence answer", Toast.LENGTH_LONG).show();
					return;
				}
				// The stored answer was built with String.valueOf, so this parse cannot fail.
				int realAnswer = Integer.parseInt(mQuestion[1]);
						
			   // For age 35 the expected value is 180, so typing 180 scores. A wrong answer leaves
			   // the typed digits and the running timer in place.
			   if (yourAnswer == realAnswer) {
					   mScore = mScore + 100;
					   scoreText.setText("Score : "	+ String.valueOf(mScore));
					   // Cancel the count down upon a new question
					   countTimer.cancel();
				   
					   questionNumber++;
				   
					   // mGameOver itself starts the score screen and finishes this activity, so a
					   // new question and timer are set up only when it returns false.
					   if (!mGameOver()) {
						   mQuestion = getAgeQuestions();
						   question.setText(Html.fromHtml(mQuestion[0]));
						   typedAnswer.setText("");
						   progress = 0;
						   
						   // Restart progress bar
						   countTimer = new MyCountDownTimer (startTime, interval);
						   countTimer.start();
						   			   
					   }
				   } else {
					   Toast.makeText( getApplicationContext(), "Incorrect sequence answer", Toast.LENGTH_LONG).show();
				   }
			   }			
		}
	}
	
	private String[] getAgeQuestions() { 
	
		// nextInt(91) + 30 gives an age from 30 to 120 inclusive.
		int age = generateBasicMathsNumber(120, 30);
		
		String ageQuestion = "How many more <b>MONTHS</b> will " + "you live to get to " +
								"<b>" + age + "</b>" + " years";
		
		// Months from age 20 to the chosen age: 35 gives 12 × 15 = 180, and answers range from 120
		// to 1200.
		int months = 12 * (age - 20);
	
		System.out.println("Months will equal to " + months);
		
		String [] questionAnswer = { ageQuestion, String.valueOf(months) };
		
		return questionAnswer;
	}
	
	
	/**
	 * Returns a uniform integer from min to max inclusive; nextInt(max − min + 1) needs max ≥ min,
	 * or it throws.
	 */
	private static int generateBasicMathsNumber (int max, int min) {
	
		 Random r= new Random();
		
		//the maximum age contemplated is 120 and the minimum is 30 years
	    return r.nextInt(max-min+1)+min;
	 }
	
	private boolean mGameOver() {
		
		   boolean gameOver;
		   
		   // This is checked after the increment, so 20 correct answers end the game with at most
		   // 2000 points.
		   if (questionNumber == 21) {
			   
			   Intent intent = new Intent (this, GameScoreActivity.class );
			   intent.putExtra ("GAME SCORE", mScore);
			   startActivity(intent);
			   finish();
			   gameOver = true;
			   
		   } else {
			   
			   gameOver = false;
			   
		   }
		   
		   return gameOver;
	}
	
	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        
	        // Cancelling stops a pending onFinish from launching the score screen after this
	        // activity is gone.
	        countTimer.cancel();
	        adView.destroy();
	   }
		
	 @Override
	 // if user presses back button show this alert dialog box
	 public void onBackPressed() {
		 
		 // super is not called, so Back never leaves directly; only the dialog's Yes does.
		 PopUpAlertDialogBox();

	 }
	 	 
	 public void PopUpAlertDialogBox() { 
		   AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		   alertBox.setTitle("Maths Age Trick");
		   
		   String messagebox = "You are sure you want to quit game";
		  
		   alertBox.setMessage(messagebox);

		   // Yes cancels the timer first, so its onFinish cannot also open the score screen, then
		   // returns to the options screen.
		   alertBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		   
			   public void onClick( DialogInterface dialog, int which) {
				   countTimer.cancel();
				   
				   Intent mIntent = new Intent (AgeActivity.this, MathsOptionsActivity.class);
				   startActivity(mIntent);
				   finish();
			   }
		 });

		   // The countdown keeps running while the dialog is open, so a question can still time
		   // out behind it.
		   alertBox.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
				 				   
				   dialog.dismiss();
		      }
		   });
		   
		   alertBox.show();
	 } 
	
		  @Override
		    public void onStart() {
		        super.onStart();
		        // Paired with activityStop in onStop so analytics sees the screen as visible only
		        // between the two.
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
		        countTimer = new MyCountDownTimer (startTime - progress * interval, interval);
		        countTimer.start();
		        adView.resume();
		    }

	/**
	 * Only this fragment wires the keypad and fills the static views. It casts its host to
	 * AgeActivity and View.OnClickListener, so it works only inside AgeActivity.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_age, container, false);
			
			scoreText = (TextView) rootView.findViewById(R.id.mscore);
			scoreText.setText("Score : " + String.valueOf(mScore));

			typedAnswer = (TextView) rootView.findViewById(R.id.correct_answer);
			
			question = (TextView) rootView.findViewById(R.id.sequence);
			// The first question is set here rather than in onCreate, because the question view
			// must exist before its text is set.
			mQuestion = (( AgeActivity) getActivity()).getAgeQuestions();
			question.setText(Html.fromHtml(mQuestion[0]));
			
			mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

			// Register to the button listener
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
			
			one.setOnClickListener((View.OnClickListener) getActivity());
			two.setOnClickListener((View.OnClickListener) getActivity());
			three.setOnClickListener((View.OnClickListener) getActivity());
			four.setOnClickListener((View.OnClickListener) getActivity());
			five.setOnClickListener((View.OnClickListener) getActivity());
			six.setOnClickListener((View.OnClickListener) getActivity());
			seven.setOnClickListener((View.OnClickListener) getActivity());
			eight.setOnClickListener((View.OnClickListener) getActivity());
			nine.setOnClickListener((View.OnClickListener) getActivity());
			zero.setOnClickListener((View.OnClickListener) getActivity());
			del.setOnClickListener((View.OnClickListener) getActivity());
			ok.setOnClickListener((View.OnClickListener) getActivity());
			
			// adView is kept static so the activity's onStop, onRestart and onDestroy can pause,
			// resume and destroy it.
			adView = (AdView) rootView.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			return rootView;
		}
	}
	
	/**
	 * This is an inner, non-static class so its callbacks can call the activity's finish and
	 * getApplicationContext.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        /**
         * Time ran out: the game ends at once with the current score, whatever the question
         * number.
         */
        public void onFinish() {
        	progress = progress + 1;
            mProgressBar.setProgress(progress);
            
            Intent intent = new Intent (getApplicationContext(), GameScoreActivity.class);
            intent.putExtra ("GAME SCORE", mScore);
            
		    // Starting an activity from the application context rather than an Activity requires
		    // FLAG_ACTIVITY_NEW_TASK.
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    
		    getApplicationContext().startActivity(intent);
		    finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// The bar is set to the tick count, so its position tracks the seconds used on this
        	// question.
        	progress = progress + 1;
            mProgressBar.setProgress(progress);
            
            
        }
    }
}
