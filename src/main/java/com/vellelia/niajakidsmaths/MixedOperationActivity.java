/*
 * Shows one list of choices and then, in its place, a grid of boxes, and opens the game class
 * named by game with the chosen row and box as 1-based extras. choiceNames and game are instance
 * fields read when the view is made and on click, so subclasses change only these. trainingId and
 * the two list views are static, shared between the fragment that sets them and the click handler
 * that reads them.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Picks one of the six operation pairs that MixedOperationLevelActivity knows, then one of the 15
 * boxes, and opens that game with them as "TRAINING_ID" and "BOX_ID".
 */
public class MixedOperationActivity extends ActionBarActivity implements OnItemClickListener {

	private static int trainingId;
	private static ListView choices;
	private static GridView boxes;
	/**
	 * The choices listed and the game they lead to; MathTrainingActivity sets its own.
	 */
	protected int choiceNames = R.array.operation_pairs;
	protected Class<?> game = MixedOperationLevelActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_mixed_operation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The fragment is added only on a fresh start; on recreation it is restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are told apart by comparing the parent with the stored list views.
		if (parent == choices) {
			// For example, the third row gives trainingId 3, which is kept for the box click that
			// follows.
			trainingId = position + 1;
			choices.setVisibility(View.GONE);
			boxes.setVisibility(View.VISIBLE);
		} else {
			// The second click, on a box at position 0 to 14, opens the game with BOX_ID 1 to 15.
			Intent intent = new Intent(this, game);
			intent.putExtra("TRAINING_ID", trainingId);
			intent.putExtra("BOX_ID", position + 1);
			startActivity(intent);
		}
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_mixed_operation, container, false);
			choices = (ListView) rootView.findViewById(R.id.choices);
			boxes = (GridView) rootView.findViewById(R.id.boxes);
			choices.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					getResources().getStringArray(((MixedOperationActivity) getActivity()).choiceNames)));
			boxes.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					getResources().getStringArray(R.array.boxes)));
			// The cast requires the host activity to implement OnItemClickListener.
			choices.setOnItemClickListener((OnItemClickListener) getActivity());
			boxes.setOnItemClickListener((OnItemClickListener) getActivity());
			return rootView;
		}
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
	}
}
