/*
 * Hosts one fragment, which inflates the layout named by content and wires the start button to
 * open the activity named by next. Both are instance fields read through the host when the view is
 * created. A subclass that sets them in its constructor therefore gets its own screen and target
 * with no other code.
 */
package com.vellelia.niajakidsmaths;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Home screen, started from the launcher; its one button opens the menu of exercises.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * The screen shown and where its button leads; GameIntroActivity sets its own.
	 */
	protected int content = R.layout.fragment_main;
	protected Class<?> next = MathsOptionsActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The cast means this fragment works only inside MainActivity or a subclass.
			View rootView = inflater.inflate(((MainActivity) getActivity()).content, container, false);

			// Every layout used as content must contain a view with the id start.
			rootView.findViewById(R.id.start).setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ((MainActivity) getActivity()).next));
				}
			});
			return rootView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// EasyTracker is told of each start and stop for analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
