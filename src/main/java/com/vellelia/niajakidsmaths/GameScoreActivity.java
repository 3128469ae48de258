/*
 * Reads the score passed in as GAME SCORE through Ultility.getId, keeps it in a static field, and
 * lets the fragment print it as "Score : " followed by the number. Back opens the menu explicitly.
 */
package com.vellelia.niajakidsmaths;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.vellelia.niajakidsmaths.ultility.Ultility;

/**
 * Shows the score that a finished game passes in "GAME SCORE".
 */
public class GameScoreActivity extends ActionBarActivity {

	/**
	 * This is static so the fragment, which holds no reference to the activity, can read it.
	 * onCreate sets it before the fragment is committed, so the value is ready when the view is
	 * made.
	 */
	private static int mScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game_score);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mScore = Ultility.getId(this, "GAME SCORE");

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * Back leads to the menu, as the games' quit dialogs do, and this screen is finished.
	 */
	@Override
	public void onBackPressed() {
		// Starting the menu explicitly means back does not depend on whatever lies below this
		// screen.
		startActivity(new Intent(this, MathsOptionsActivity.class));
		finish();
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_game_score, container, false);
			TextView scoreBoard = (TextView) rootView.findViewById(R.id.mscore);
			// For a score of 350 this shows "Score : 350".
			scoreBoard.setText("Score : " + String.valueOf(mScore));
			return rootView;
		}
	}

	@Override
	public void onStart() {
		// Analytics start and stop are paired with onStart and onStop, as on every screen here.
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
