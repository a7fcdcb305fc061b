/*
 * Fragment that shows a native express ad with a close button and a next button. onCreateView
 * inflates the layout, builds one AdRequest and loads it. onTouch pops the activity's fragment
 * back stack when close is released, and reuses the same request to load a new ad when next is
 * released.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.arduinobluetooth.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class BannerAdFrag extends Fragment implements View.OnTouchListener{
    View layout;
    NativeExpressAdView adView;
    ImageView btnClose;
    TextView btnNext;
    AdRequest request;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.frag_banner_ad, container, false);
        adView = (NativeExpressAdView) layout.findViewById(R.id.adView);
        btnClose = (ImageView) layout.findViewById(R.id.btn_close);
        btnNext = (TextView) layout.findViewById(R.id.btn_next);
        
        btnClose.setOnTouchListener(this);
        btnNext.setOnTouchListener(this);

        // Kept in a field because onTouch reloads with it, so this must run before any touch
        // arrives.
        request = new AdRequest.Builder().build();
        adView.loadAd(request);
        return layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()){
            case R.id.btn_close:
                // Acting only on ACTION_UP makes each tap fire once, rather than on every down and
                // move event.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("BannerAdFrag", "close");
                    this.getActivity().getFragmentManager().popBackStack();
                }
                break;
            case R.id.btn_next:
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Log.d("BannerAdFrag", "refresh ad");
                    adView.loadAd(request);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
