/*
 * Runs the LED control screen. It registers itself with the shared Global application object as
 * its Bluetooth listener. Lifting the on or off pad sends "1" or "0", and the send button sends
 * the typed text. The two LED images are redrawn both on those taps and when the device reports a
 * value back through bluetoothRead and btRead. One onTouch serves every button of the screen and
 * of its two dialogs, and the dialog fields it reads are set by showAppUpdatePopup or
 * showRatingPopup, which also attach those listeners. Two SharedPreferences ints steer the
 * dialogs: your_int_key can hold off the update popup that onCreate schedules five seconds ahead,
 * and rating_popup_key set to 1 lets a back press finish without the rating popup.
 */
package com.weltania.arduinobluetooth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * One instance acts as the touch listener for every view here and as Global's BluetoothListener,
 * so both kinds of events land in this class.
 */
public class LedController extends AppCompatActivity implements View.OnTouchListener, Global.BluetoothListener {

    /**
     * The Application instance, cast from getApplicationContext; flags kept on it, such as
     * ratingPopTemDisable, outlast this activity.
     */
    Global global;
    EditText editText;
    /**
     * btnNaver, btnLater and btnRateNow are first looked up in the activity layout and then
     * replaced by the rating dialog's buttons in showRatingPopup; btnUpdate and btnDialogCancle
     * are only set by showAppUpdatePopup.
     */
    Button btnSend, btnNaver, btnLater, btnRateNow, btnVideo, btnProject, btnUpdate, btnDialogCancle;
    LinearLayout btnOff, btnOn;
    /**
     * Counts reads already sent to analytics and stops at 1, so only the first BT_READ on this
     * screen is tracked.
     */
    int btReadInt = 0;
    RelativeLayout bannerAd;
    ImageView ledOnImg, ledOffImg;
    LinearLayout buttons;
    TextView txtRate;
    MyFunction myFunction;

    //bluetooth button reading helping
    private boolean btConnected = true;
    /**
     * Action codes matched in bluetoothRead against what Global passes. btConnected starts true
     * and only turns false on BT_DISCONNECT or NOT_CONNECTED, so the status tap does nothing until
     * one of those arrives.
     */
    private static final int BT_READ = 2, BT_CONNECT = 4, BT_DISCONNECT = 6, NOT_CONNECTED = 8;
    ImageButton btn_status_icon, star1, star2, star3, star4, star5;
    LinearLayout btStatus;
    /**
     * Label for the cancel event; it stays null until the checkbox has been lifted once on this
     * screen.
     */
    String updatePopStr;
    /**
     * Stored value of your_int_key: -1 when never written, 0 after unchecking, 1 after checking;
     * only 1 holds off the non-forced update popup.
     */
    int pDontDisplay;
    private SharedPreferences sp;
    SharedPreferences.Editor editor;
    CheckBox checkBox;
    /**
     * Both dialogs are rebuilt on every show call, so these always point at the latest one.
     */
    Dialog dialog, dialogR;

    //for rating popup
    int ratingPopup;
    /**
     * Star count of the last star lifted, 1 to 5; it stays 0 until a star is lifted and is not
     * reset when the rating dialog is built again.
     */
    int givenStar;

    /**
     * Analytics tracker taken from Global; every event below goes through it.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_controller);

        global = (Global) getApplicationContext();
        // Registers this activity so Global's Bluetooth events reach bluetoothRead.
        global.setBtReader(this);

        mTracker = global.getDefaultTracker();

        myFunction = new MyFunction();


        ledOnImg = (ImageView) findViewById(R.id.ledOnImg);
        ledOffImg = (ImageView) findViewById(R.id.ledOffImg);

        editText = (EditText) findViewById(R.id.inputTxt);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnProject = (Button) findViewById(R.id.btnProject);
        btnVideo = (Button) findViewById(R.id.btnVideo);
        btn_status_icon = (ImageButton) findViewById(R.id.btn_status_icon);
        btStatus = (LinearLayout) findViewById(R.id.btStatus);

        btnNaver = (Button) findViewById(R.id.btnNaver);
        btnLater = (Button) findViewById(R.id.btnLater);
        btnRateNow = (Button) findViewById(R.id.btnRateNow);

        btnOn = (LinearLayout) findViewById(R.id.btnOn);
        btnOff = (LinearLayout) findViewById(R.id.btnOff);

        bannerAd = (RelativeLayout) findViewById(R.id.footer_ad);

        // These are touch listeners, not click listeners, so onTouch gets every event of a gesture
        // (DOWN, MOVE, UP). Apart from the stars' preview, onTouch acts only on ACTION_UP.
        btnOn.setOnTouchListener(this);
        btnOff.setOnTouchListener(this);
        btnSend.setOnTouchListener(this);
        btnProject.setOnTouchListener(this);
        btnVideo.setOnTouchListener(this);
        btn_status_icon.setOnTouchListener(this);
        btStatus.setOnTouchListener(this);

        mTracker.setScreenName("Screen~Led Controller");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        //for popup appUpdate
        sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // -1 is the default when the key has never been written.
        pDontDisplay = sp.getInt("your_int_key", -1);

        //for popup ratePopup
        ratingPopup = sp.getInt("rating_popup_key", -1);

        // Exact string comparison: any value other than "true" hides the ad area with GONE, so it
        // takes no space and no ad is requested.
        if (global.bannerAds.equals("true")) {
            bannerAd.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        Log.d("app version", "1.3.3");
        Log.d("isConnectingtoInternet", "" + global.isConnectingToInternet());
        Log.d("xmlLoaded", "" + global.xmlLoaded);
        // The update check needs both a network connection and Global's loaded config (xmlLoaded);
        // otherwise it only logs.
        if (global.isConnectingToInternet() && global.xmlLoaded) {
            // updatedAppVersion is parsed as an int and must be above 7: "8" passes, "7" does not.
            // parseInt needs a numeric string here.
            if (global.popupDisplay.equals("true") && 7 < Integer.parseInt(global.updatedAppVersion)) {

                // -1 (never chosen) and 0 both pass; only 1 holds the popup off.
                if (pDontDisplay != 1) {
                    // A Handler made here binds to the UI thread's looper, so the popup is built
                    // on that thread 5000 ms later, when the activity may already be gone;
                    // showAppUpdatePopup checks for that.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Do something after 5s = 5000ms
                            showAppUpdatePopup(global.popupText);
                        }
                    }, 5000);
                } else {
                    // A forced update overrides the user's choice not to see the popup again.
                    if (global.forceUpdate.equals("true")) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Do something after 5s = 5000ms
                                showAppUpdatePopup(global.popupText);
                            }
                        }, 5000);
                    }
                }

            } else {
                Log.d("poupDisplay", "false");
            }
        } else {
            Log.d("net or xml", "fales");
        }
    }


    /**
     * Closes the Bluetooth link through Global whenever this screen is destroyed, including when
     * the status tap finishes it to open the device list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //bluetooth Disconnect
        global.btDisconnect();
    }

    @Override
    public void onBackPressed() {

        // Reads the flag fresh from preferences; Naver and Rate Now both write 1, and either ends
        // the rating prompt for good.
        ratingPopup = sp.getInt("rating_popup_key", -1);
        if (ratingPopup == 1) {
            finish();        //if user already given rating here
        } else {
            // Later sets this flag on Global rather than on this activity, so it survives this
            // screen being recreated.
            if (!global.ratingPopTemDisable) {
                // Showing the popup does not finish the activity; the next back press does, once a
                // dialog button has set one of the two flags.
                showRatingPopup();
            } else {
                finish();        //if user click "later" button
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Dialog views (checkBox, stars, dialog buttons) are only set after their show...Popup
        // method has run. Returning false lets each view still handle the event itself.
        // Only the stars (ImageButtons) act before the finger lifts, so one tap acts once.
        if (event.getAction() != MotionEvent.ACTION_UP && !(v instanceof ImageButton)) {
            return false;
        }
        switch (v.getId()) {
            case R.id.btnSend:
                // Sends whatever is typed, an empty string included.
                global.sendMessage(editText.getText().toString());

                Log.d("onTouch", "send clicked");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnSend clicked")
                        .build());

                break;
            case R.id.btnVideo:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("vnd.youtube://OXpIUvYjbN0"));
                startActivity(intent);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Video clicked")
                        .build());

                break;
            case R.id.btnProject:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.project-site.example/arduino/arduino-and-bluetooth-hc-06-to-control-the-led-with-android-device/")));

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Project clicked")
                        .build());

                break;
            case R.id.btnOn:
                // The images change at once, without waiting for the device; btRead sets the same
                // pair when the device reports back.
                ledOnImg.setImageResource(R.drawable.btn_led_on_a);
                ledOffImg.setImageResource(R.drawable.btn_led_off);
                // "1" and "0" are the same strings btRead recognises on the way back.
                global.sendMessage("1");

                Log.d("onTouch", "btnOn clicked");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnOn clicked")
                        .build());

                break;
            case R.id.btnOff:
                ledOnImg.setImageResource(R.drawable.btn_led_on);
                ledOffImg.setImageResource(R.drawable.btn_led_off_a);
                global.sendMessage("0");

                Log.d("onTouch", "btnOff clicked");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnOff clicked")
                        .build());

                break;

            // The touch listener runs before the CheckBox's own handling of the lift, so isChecked
            // still shows the state before this tap toggles it: checked here means the box is
            // being cleared.
            case R.id.checkBox:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (checkBox.isChecked()) {
                        editor = sp.edit();
                        // 0 means show the popup again.
                        editor.putInt("your_int_key", 0);
                        editor.commit();
                        pDontDisplay = sp.getInt("your_int_key", -1);

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At PopupUpdate")
                                .setAction("CheckBox clicked")
                                .setLabel("UnCheck")
                                .build());
                        updatePopStr = "Show me again";
                    } else {
                        editor = sp.edit();
                        // 1 means don't show it again unless forceUpdate is "true".
                        editor.putInt("your_int_key", 1);
                        editor.commit();
                        pDontDisplay = sp.getInt("your_int_key", -1);

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At PopupUpdate")
                                .setAction("CheckBox clicked")
                                .setLabel("Check")
                                .build());
                        updatePopStr = "Don't show me again";
                    }
                }
                break;
            case R.id.btnCancel:
                // Only closes the dialog; anything stored was written by the checkbox taps, so the
                // popup returns on the next launch unless the box was checked.
                dialog.dismiss();

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At PopupUpdate")
                        .setAction("Cancel clicked")
                        .setLabel(updatePopStr)
                        .build());
                break;
            case R.id.btnUpdate:
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        // Tries the store app through the market scheme first; if no app handles
                        // it, ActivityNotFoundException leads to the web store page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At PopupUpdate")
                                .setAction("btnUpdate clicked")
                                .setLabel("PlayStore app")
                                .build());
                    } catch (ActivityNotFoundException anfe) {

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At PopupUpdate")
                                .setAction("btnUpdate clicked")
                                .setLabel("PlayStore URL")
                                .build());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    // The dialog closes after either path.
                    dialog.dismiss();
                }
                break;
            case R.id.btStatus:
                // Acts only after a disconnect report; while btConnected is true the tap is
                // ignored.
                if (!btConnected) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("StatusIcon clicked")
                            .build());

                    // finish only requests the close, so the startActivity after it still runs,
                    // and onDestroy then disconnects through Global.
                    finish();
                    startActivity(new Intent(this, BtDeviceList.class));
                }
                break;


            // Each star acts on every event of its gesture: DOWN and MOVE fill stars 1 to n as a
            // preview, and UP stores n and reveals the dialog buttons. For example, pressing star3
            // fills three stars and lifting stores givenStar 3; the filled images stay as
            // previewed.
            case R.id.star1:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:

                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star);
                        star3.setImageResource(R.drawable.star);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);
                        break;
                    case MotionEvent.ACTION_UP:
                        givenStar = 1;
                        buttons.setVisibility(View.VISIBLE);
                        // Stars 1 to 3 only thank the user, while 4 and 5 ask for a store rating,
                        // matching the givenStar > 3 split in Rate Now.
                        txtRate.setText("Sorrowful :(");
                        break;
                }
                break;
            case R.id.star2:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);
                        break;
                    case MotionEvent.ACTION_UP:
                        givenStar = 2;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks for your feedback.");
                        break;
                }
                break;
            case R.id.star3:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);
                        break;
                    case MotionEvent.ACTION_UP:
                        givenStar = 3;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks for your feedback.");
                        break;
                }
                break;
            case R.id.star4:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star_fill);
                        star5.setImageResource(R.drawable.star);
                        break;
                    case MotionEvent.ACTION_UP:
                        givenStar = 4;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks! Please take a moment to rate this app on Play Store.");
                        break;
                }
                break;
            case R.id.star5:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star_fill);
                        star5.setImageResource(R.drawable.star_fill);
                        break;
                    case MotionEvent.ACTION_UP:
                        givenStar = 5;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("We are glad! Please take a moment to rate this app on Play Store.");
                        break;
                }
                break;
            case R.id.btnNaver:
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Stores 1 so the rating popup never shows again, without opening the store.
                    dialogR.dismiss();
                    editor = sp.edit();
                    editor.putInt("rating_popup_key", 1);
                    editor.commit();
                    ratingPopup = sp.getInt("rating_popup_key", -1);

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At PopupRate")
                            .setAction("Naver clicked")
                            .setLabel("Star" + givenStar)
                            .build());
                }
                break;
            case R.id.btnLater:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialogR.dismiss();
                    // Nothing goes to preferences, so this Global flag is the only thing holding
                    // the prompt off.
                    global.ratingPopTemDisable = true;

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At PopupRate")
                            .setAction("Later clicked")
                            .setLabel("Star" + givenStar)
                            .build());
                }
                break;
            case R.id.btnRateNow:

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // 4 or 5 stars open the store page; 1 to 3, or 0 with no star lifted, only log an
                // "Exit" event, for example "Exit 3 Star".
                if (givenStar > 3) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At PopupRate")
                            .setAction("RateNow clicked")
                            .setLabel("PlayStore " + givenStar + " Star")
                            .build());

                } else {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At PopupRate")
                            .setAction("RateNow clicked")
                            .setLabel("Exit " + givenStar + " Star")
                            .build());

                }
                dialogR.dismiss();
                // Either branch stores 1, so the prompt is not shown again.
                editor = sp.edit();
                editor.putInt("rating_popup_key", 1);
                editor.commit();
                ratingPopup = sp.getInt("rating_popup_key", -1);
                break;
        }
        // Returning false leaves the event to the view itself, so buttons still show their pressed
        // state and the checkbox still toggles.
        return false;
    }

    @Override
    public void bluetoothRead(int action) {

        switch (action) {
            case BT_READ:
                Log.d("bluetootRead", "read");

                // Takes the value Global currently holds in incomingValue.
                btRead(global.incomingValue);
                // The first read finds btReadInt at 0, sends the event and raises it to 1; later
                // reads skip the event.
                if (btReadInt < 1) {
                    btReadInt++;
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("Read_data BtRead")
                            .build());
                }
                break;
            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected = true;
                btn_status_icon.setImageResource(R.drawable.connect);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Connected BtRead")
                        .build());
                break;
            case BT_DISCONNECT:
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                btn_status_icon.setImageResource(R.drawable.disconnect);
                // The shake draws attention to the status icon after the link drops.
                animateShake(btn_status_icon);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Disconnect BtRead")
                        .build());

                break;
            case NOT_CONNECTED:
                // Same screen state as a disconnect, but it shakes before the image changes and
                // logs a separate event.
                animateShake(btn_status_icon);
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                btn_status_icon.setImageResource(R.drawable.disconnect);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Not_Connected BtRead")
                        .build());
                break;
            default:
                // Any other code is ignored.
                return;
        }

    }


    /**
     * Mirrors the device's report on the two LED images: "0" marks off, "1" marks on. equals is
     * exact, so anything else, such as "10" or "1\n", leaves both images as they are.
     */
    public void btRead(String inValue) {
        Log.d("btRead", inValue);

        if (inValue.equals("0")) {
            ledOnImg.setImageResource(R.drawable.btn_led_on);
            ledOffImg.setImageResource(R.drawable.btn_led_off_a);
        } else if (inValue.equals("1")) {

            ledOnImg.setImageResource(R.drawable.btn_led_on_a);
            ledOffImg.setImageResource(R.drawable.btn_led_off);
        }
    }

    /**
     * Plays the shake animation; when it ends, the view's layout params are cast to
     * MarginLayoutParams, so the view must sit in a parent that gives it margin params.
     */
    private void animateShake(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                        .getLayoutParams();
                params.rightMargin = 5;
            }
        });
        view.startAnimation(shake);
    }

    /**
     * Builds a fresh dialog on each call and replaces dialog, checkBox, btnUpdate and
     * btnDialogCancle, so onTouch always acts on the latest one. Shows nothing once the user has
     * left the screen, as the delayed call can come after that.
     */
    public void showAppUpdatePopup(String displayMsg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Custom Alert Dialog");

        TextView txtPopup = (TextView) dialog.findViewById(R.id.txtPopup);
        checkBox = (CheckBox) dialog.findViewById(R.id.checkBox);
        LinearLayout boxLayout = (LinearLayout) dialog.findViewById(R.id.boxLayout);
        btnDialogCancle = (Button) dialog.findViewById(R.id.btnCancel);
        btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);

        btnUpdate.setOnTouchListener(this);
        btnDialogCancle.setOnTouchListener(this);

        // A forced update hides the checkbox row, so the user cannot opt out.
        if (global.forceUpdate.equals("true")) {
            boxLayout.setVisibility(View.GONE);
        }

        checkBox.setOnTouchListener(this);

        // set the text
        txtPopup.setText(displayMsg);
        dialog.show();
    }

    public void showRatingPopup() {
        // A new dialog is built on each call, and the stars, buttons, txtRate and the three
        // buttons are rebound to it, so onTouch acts on the current dialog.
        dialogR = new Dialog(this);
        dialogR.setContentView(R.layout.rate_dialog);

        buttons = (LinearLayout) dialogR.findViewById(R.id.buttons);
        txtRate = (TextView) dialogR.findViewById(R.id.txtRate);

        star1 = (ImageButton) dialogR.findViewById(R.id.star1);
        star2 = (ImageButton) dialogR.findViewById(R.id.star2);
        star3 = (ImageButton) dialogR.findViewById(R.id.star3);
        star4 = (ImageButton) dialogR.findViewById(R.id.star4);
        star5 = (ImageButton) dialogR.findViewById(R.id.star5);

        star1.setOnTouchListener(this);
        star2.setOnTouchListener(this);
        star3.setOnTouchListener(this);
        star4.setOnTouchListener(this);
        star5.setOnTouchListener(this);

        btnNaver = (Button) dialogR.findViewById(R.id.btnNaver);
        btnLater = (Button) dialogR.findViewById(R.id.btnLater);
        btnRateNow = (Button) dialogR.findViewById(R.id.btnRateNow);

        btnNaver.setOnTouchListener(this);
        btnLater.setOnTouchListener(this);
        btnRateNow.setOnTouchListener(this);

        dialogR.show();
    }

}
