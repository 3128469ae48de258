/*
 * Shows a fullscreen, portrait-locked menu screen whose single fragment holds a banner ad and
 * thirteen buttons, each of which starts a maths activity when tapped. Several buttons pass an
 * integer "SUBJECT" extra so that one target activity can serve more than one topic. The activity
 * adds the fragment only on first creation, reports its start and stop to EasyTracker, and on Back
 * returns to MainActivity. The fragment ties the ad view's pause, resume and destroy calls to its
 * own lifecycle.
 */
package com.vellelia.niajakidsmaths;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MathsOptionsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    

        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come first; moving them below the layout call makes requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The display stays on while this window is visible, so the screen does not dim between
        // taps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_maths_options);

        // If the device is held in landscape, this request can make the system recreate the
        // activity in portrait, and that second pass arrives with a non-null savedInstanceState.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // On recreation the fragment manager restores the PlaceholderFragment it already holds, so
        // adding one only when there is no saved state keeps R.id.container from getting a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maths_options, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action, and returning true stops further
            // handling; every other id goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Does not call super; Back opens MainActivity, clearing the screens above it, and finishes
     * this one.
     */
    public void onBackPressed(){

        Intent mIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the screens above it are
        // finished and it comes to the front instead of a new copy being stacked.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(mIntent);
        // Finishing here also covers the case where no MainActivity was below this screen, so
        // CLEAR_TOP alone would not remove it.
        finish();
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment's own, so they go with its screen; the ad view pauses, resumes and is
         * destroyed with it.
         */
        private AdView adView;
        /**
         * These button references are only used inside onCreateView, to attach the click
         * listeners.
         */
        private Button additionButton;
        private Button subtractionButton;
        private Button multiplicationButton;
        private Button divisionButton;
        private Button mixedOperationButton;
        private Button trainingButton;
        private Button triangle;
        private Button doubleMaths;
        private Button brainButton;
        private Button sequence;
        private Button quadratic;
        private Button primenumber;
        private Button age;

        /**
         * The framework recreates fragments through a public no-argument constructor, so this must
         * stay and take no parameters.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    	
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_maths_options, container, false);
            
        	// adView is set here and used again in onPause, onResume and onDestroy, which rely on
        	// this view having been created first.
        	adView = (AdView) rootView.findViewById(R.id.adview);
            
            // A default request with no extra targeting options.
            AdRequest adRequest = new AdRequest.Builder().build();
            
            adView.loadAd(adRequest);

            
            additionButton = (Button) rootView.findViewById(R.id.addition);
            subtractionButton = (Button)rootView.findViewById(R.id.subtration);
            multiplicationButton = (Button)rootView.findViewById(R.id.multiplication);
            divisionButton = (Button)rootView.findViewById(R.id.division);
            mixedOperationButton = (Button)rootView.findViewById(R.id.mixed_operation);
            trainingButton = (Button)rootView.findViewById(R.id.training);
            triangle = (Button)rootView.findViewById(R.id.triangle);
            doubleMaths = (Button)rootView.findViewById(R.id.double_maths);
            brainButton = (Button)rootView.findViewById(R.id.brain);
            sequence = (Button)rootView.findViewById(R.id.sequence);
            quadratic = (Button)rootView.findViewById(R.id.quadratic);
            primenumber = (Button)rootView.findViewById(R.id.primenumber);
            age = (Button)rootView.findViewById(R.id.agemath);
                
            // Addition, subtraction, multiplication and division all open GameLevelActivity; the
            // only thing that differs between these four listeners is the SUBJECT value, 1 to 4 in
            // that order.
            additionButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				// getActivity() supplies the context; it refers to the host activity while the
				// fragment is attached, which is when its buttons can be tapped.
				Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
	             	intent.putExtra("SUBJECT", 1);
					
				startActivity(intent);
            		
            	}
					
            	});

            subtractionButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
	             	intent.putExtra("SUBJECT", 2);
					
				startActivity(intent);
            		
            	}
					
            	});
            
            multiplicationButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
	             	intent.putExtra("SUBJECT", 3);
					
				startActivity(intent);
            		
            	}
					
            	});

            divisionButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
	             	intent.putExtra("SUBJECT", 4);
					
				startActivity(intent);
            		
            	}
					
            	});

            // Mixed operations goes to its own activity but still passes the next code, 5.
            mixedOperationButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							MixedOperationActivity.class);
	             	intent.putExtra("SUBJECT", 5);
					
				startActivity(intent);
            		
            	}
					
            	});

            // Training passes code 6 to MathTrainingActivity.
            trainingButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							MathTrainingActivity.class);
	             	intent.putExtra("SUBJECT", 6);
					
				startActivity(intent);
            		
            	}
					
            	});

            // The triangle button opens BrainTrainingActivity with code 7, while brainButton
            // further down opens GameIntroActivity.
            triangle.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							BrainTrainingActivity.class);
	             	intent.putExtra("SUBJECT", 7);
					
				startActivity(intent);
            		
            	}
					
            	});
            
            // Double maths passes code 8 to DoubleMathsActivity.
            doubleMaths.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							DoubleMathsActivity.class);
	             	intent.putExtra("SUBJECT", 8);
					
				startActivity(intent);
            		
            	}
					
            	});
            
            // Sequence, quadratic, prime number and age each open their own activity with no
            // SUBJECT extra.
            sequence.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							SequenceActivity.class);
								
				startActivity(intent);
            		
            	}
					
            	});
            
            quadratic.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							QuadraticActivity.class);
								
				startActivity(intent);
            		
            	}
					
            	});
            
            primenumber.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							PrimenumberActivity.class);
								
				startActivity(intent);
            		
            	}
					
            	});
            
            age.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							AgeActivity.class);
								
				startActivity(intent);
            		
            	}
					
            	});
            
            
                        // brainButton opens GameIntroActivity without extras.
                        brainButton.setOnClickListener(new OnClickListener() {
            	
            	public void onClick(View v){
            		
				Intent intent = new Intent(getActivity(),
							GameIntroActivity.class);
					
				startActivity(intent);
            		
            	}
					
            	});
            
            return rootView;
        }

        @Override
        public void onPause() {
            // The ad is paused before the superclass call and resumed after it, so it only runs
            // while the fragment is fully resumed.
            adView.pause();
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            adView.resume();
        }

        @Override
        public void onDestroy() {
            // The ad view's resources are released before the fragment itself is torn down.
            adView.destroy();
            super.onDestroy();
        }
    }
    
    public void onStart() {   
        super.onStart();
        // activityStart here and activityStop in onStop come in pairs, so analytics records each
        // period this screen is visible.
        EasyTracker.getInstance(this).activityStart(this); 
     }

     public void onStop() {   
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this); 
     }
}
