/*
 * LED control screen that sends on/off commands and free text over the app's Bluetooth link and
 * mirrors the LED state read back. onCreateView forces portrait and registers the fragment with
 * Global as its CallbackBluetooth. It also wires touch handling and shows a banner ad only when
 * Global allows it. bluetoothReaderF takes status codes, and a read code makes btRead update the
 * two LED images from global.incomingValue. onTouch acts on release: the on/off buttons update the
 * images at once and send command strings from db.getDataLed(), and other buttons open a page,
 * open a video or send the typed text. Each tap is logged as an analytics event.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltania.arduinobluetooth.Global;
import com.weltania.arduinobluetooth.MyFunction;
import com.weltania.arduinobluetooth.R;
import com.weltania.arduinobluetooth.communicator.CallbackBluetooth;
import com.weltania.arduinobluetooth.helper.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LedControllerF extends Fragment implements CallbackBluetooth, View.OnTouchListener{
    MyFunction myFunction;
    /**
     * Status codes accepted by bluetoothReaderF; any other value falls through its switch with no
     * effect.
     */
    public static final int BT_READ = 2;
    public static final int BT_CONNECT = 4;
    public static final int BT_DISCONNECT = 6;
    public static final int NOT_CONNECTED = 8;
    ImageView ledOnImg, ledOffImg;
    LinearLayout buttons, btStatus;
    RelativeLayout bannerAd;
    LinearLayout btnOn, btnOff;
    Button btnSend, btnProject, btnVideo;
    ImageButton btn_status_icon;
    EditText editText;
    Global global;
    DatabaseHandler db;
    Tracker mTracker;

    View layout;

    /**
     * Starts true; bluetoothReaderF sets it true on BT_CONNECT and false on BT_DISCONNECT or
     * NOT_CONNECTED.
     */
    Boolean btConnected = true;
    int btReadInt = 0;
    private SharedPreferences sp ;

    Button btnDialogCancle, btnNaver;
    Button btnLater, btnRateNow, btnUpdate;

    SharedPreferences.Editor editor;
    int givenStar;
    int ratingPopup = 0;

    int pDontDisplay= 0;

    Dialog dialog, dialogR;

    TextView txtRate;
    CheckBox checkBox;
    ImageButton star1, star2, star3, star4, star5;
//Dialog
    String updatePopStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.activity_led_controller, container, false);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ledOnImg = (ImageView) layout.findViewById(R.id.ledOnImg); //For the led image*LED
        ledOffImg = (ImageView) layout.findViewById(R.id.ledOffImg); //For the led image*LED

        global = ((Global) getActivity().getApplication());
        // Set on every view creation, so the most recently created instance is the one Global
        // holds for status callbacks.
        global.callbackBluetooth = this;

        mTracker = global.getDefaultTracker();

        db = new DatabaseHandler(this.getActivity());
        editText = (EditText) layout.findViewById(R.id.inputTxt);
        btnSend = (Button) layout.findViewById(R.id.btnSend);
        btnProject = (Button) layout.findViewById(R.id.btnProject);
        btnVideo = (Button) layout.findViewById(R.id.btnVideo);
        btn_status_icon = (ImageButton) layout.findViewById(R.id.btn_status_icon);

        btStatus = (LinearLayout) layout.findViewById(R.id.btStatus);
        btnOn = (LinearLayout) layout.findViewById(R.id.btnOn);
        btnOff = (LinearLayout) layout.findViewById(R.id.btnOff);

        bannerAd = (RelativeLayout) layout.findViewById(R.id.footer_ad);

        btnOn.setOnTouchListener(this);
        btnOff.setOnTouchListener(this);
        btnSend.setOnTouchListener(this);
        btnProject.setOnTouchListener(this);
        btnVideo.setOnTouchListener(this);
        btn_status_icon.setOnTouchListener(this);
        btStatus.setOnTouchListener(this);

        // Compared as the string "true"; when ads are off, GONE also frees the footer's space in
        // the layout.
        if(global.bannerAds.equals("true")){
            bannerAd.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) layout.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            bannerAd.setVisibility(View.GONE);
        }
        return layout;
    }

    @Override
    public void bluetoothReaderF(int state) {
        switch (state){
            case BT_READ:
                Log.d("bluetootRead", "read");
                // The value is read from Global at callback time, so BT_READ carries only the
                // signal and Global carries the data.
                btRead(global.incomingValue);
                break;
            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected = true;
                break;
            case BT_DISCONNECT:
                Log.d("bluetootRead", "disconnected");
                btConnected = false;
                break;
            // Treated like BT_DISCONNECT: both leave btConnected false.
            case NOT_CONNECTED:
                Log.d("bluetootRead", "disconnected");
                btConnected = false;
                break;
        }
    }

    public void btRead(String str){
        Log.d("btRead", str);
        // "0" highlights the off image and "1" the on image, matching what btnOff and btnOn show
        // after a tap. equals needs an exact match, so any other string, even one with a trailing
        // newline, leaves both images unchanged.
        if(str.equals("0")) {
            ledOnImg.setImageResource(R.drawable.btn_led_on);
            ledOffImg.setImageResource(R.drawable.btn_led_off_a);
        } else if (str.equals("1")){
            ledOnImg.setImageResource(R.drawable.btn_led_on_a);
            ledOffImg.setImageResource(R.drawable.btn_led_off);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP is handled, so each tap acts once instead of on every down and move
        // event.
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            switch (view.getId()) {
                case R.id.btnOn:
                    // The images change before sending, without waiting for the device; a later
                    // read of "0" or "1" through btRead can set them back.
                    ledOnImg.setImageResource(R.drawable.btn_led_on_a);
                    ledOffImg.setImageResource(R.drawable.btn_led_off);
                    global.sendMessage(db.getDataLed().get("buttonOn"));
                    Log.d("onTouch", "btnOn clicked");

                    // Every handled button sends one event under the category At LedController,
                    // with an action naming the button.
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("btnOn clicked")
                            .build());
                    break;

                case R.id.btnOff:
                    ledOnImg.setImageResource(R.drawable.btn_led_on);
                    ledOffImg.setImageResource(R.drawable.btn_led_off_a);

                    global.sendMessage(db.getDataLed().get("buttonOff"));
                    Log.d("onTouch", "btnOff clicked");

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("btnOff clicked")
                            .build());
                    break;

                case R.id.btnProject:
                    // Opens the project page through whichever app handles ACTION_VIEW for web
                    // addresses.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://www.maker.example/arduino/arduino-and-bluetooth-hc-06-to-control-the-led-with-android-device/")));

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("Project clicked")
                            .build());
                    break;

                case R.id.btnVideo:
                    // Relies on an installed app that handles the vnd.youtube scheme.
                    startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse( "vnd.youtube://" + "OXpIUvYjbN0" ) ));

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("Video clicked")
                            .build());
                    break;

                case R.id.btnSend:
                    // Sends the field's text as typed, including an empty string when nothing was
                    // entered.
                    global.sendMessage(editText.getText().toString());
                    Log.d("onTouch", "send clicked");

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("btnSend clicked")
                            .build());
                    break;
            }
        }
        // Returning false leaves the touch unconsumed, so the views' own handling still runs.
        return false;
    }
    /**
     * Shows a dialog with no title bar and the setting_arrow layout; it uses a local Dialog, so
     * the dialog field is left unchanged.
     */
    public void dialogSetting(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_arrow);
        dialog.show();
    }
}
