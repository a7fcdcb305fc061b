/*
 * Builds the portrait-locked home menu, where four tiles and two text links each open another
 * screen by calling openFragment on the host activity with a fixed key and an empty second
 * argument. onCreateView inflates the layout and puts this one touch listener on all six views. It
 * also hides the more-apps link when asked and starts loading the banner ad. onTouch then turns a
 * finger lift into the screen switch. The host activity must implement CallbackBtnPress and the
 * application object must be a Global, since both are cast without any check.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.arduinobluetooth.Global;
import com.weltania.arduinobluetooth.R;
import com.weltania.arduinobluetooth.communicator.CallbackBtnPress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Navigation  extends Fragment implements View.OnTouchListener{

    View layout;
    LinearLayout btn1,btn2,btn3,btn4;
    TextView btnMoreApps,btnService;
    /**
     * The host activity seen through its callback interface; it is assigned in onCreateView, so
     * onTouch depends on onCreateView having run first.
     */
    CallbackBtnPress callbackBtnPress;
    Global global;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.nav,container,false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        callbackBtnPress = (CallbackBtnPress)getActivity();

        btn1 = (LinearLayout)layout.findViewById(R.id.btn1);
        btn2 = (LinearLayout)layout.findViewById(R.id.btn2);
        btn3 = (LinearLayout)layout.findViewById(R.id.btn3);
        btn4 = (LinearLayout)layout.findViewById(R.id.btn4);
        btn1.setOnTouchListener(this);
        btn2.setOnTouchListener(this);
        btn3.setOnTouchListener(this);
        btn4.setOnTouchListener(this);

        btnMoreApps = (TextView) layout.findViewById(R.id.btn_more_apps);
        btnService = (TextView) layout.findViewById(R.id.btn_service);
        btnMoreApps.setOnTouchListener(this);
        btnService.setOnTouchListener(this);

        global = (Global)getActivity().getApplicationContext();
        // Only the exact string "false" hides the link; "true", "False" or any other value leaves
        // it visible, and fullScreenAds must be non-null for equals to be called on it.
        if (global.fullScreenAds.equals("false"))
            btnMoreApps.setVisibility(View.GONE);

        //firsAdShow
        AdView mAdView = (AdView)layout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view belongs to this fragment's own layout, so a new ad request is made each time
        // onCreateView builds the view.
        mAdView.loadAd(adRequest);
        return layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // All six views share this listener, so the view id picks the target screen; only
        // ACTION_UP acts, so a touch causes one openFragment call when the finger lifts, while
        // ACTION_DOWN and ACTION_MOVE pass through without effect.
        switch (view.getId()){
            case R.id.btn1:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","btn1");
                    callbackBtnPress.openFragment("ledController","");
                }
                break;
            case R.id.btn2:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","btn2");
                    callbackBtnPress.openFragment("terminal","");
                }
                break;
            case R.id.btn3:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","btn3");
                    callbackBtnPress.openFragment("arrowKeys","");
                }
                break;
            case R.id.btn4:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","btn4");
                    callbackBtnPress.openFragment("sliderAndButtons","");
                }
                break;
            case R.id.btn_service:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","open service frag");
                    callbackBtnPress.openFragment("serviceFrag","");
                }
                break;
            case R.id.btn_more_apps:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("Navigation","opoenAd");
                    callbackBtnPress.openFragment("bannerAdFrag","");
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs after this listener.
        return false;
    }
}
