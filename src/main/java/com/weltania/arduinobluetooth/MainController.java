/*
 * Hosts the controller screens as fragments in one container and swaps them on requests from the
 * navigation fragment (through openFragment) and from the two header buttons. It also updates a
 * status icon as the application object reports Bluetooth state. On creation it registers itself
 * as the application's Bluetooth listener and gives each of the three settings tables a default
 * row if it is empty; the listener is cleared in onDestroy. The header settings button opens a
 * dialog chosen by which fragment was shown last; each dialog loads its fields from the database
 * and, on Save, resets the table and writes one new row. A Back press pops the fragment stack and
 * may then push an ad fragment.
 */
package com.weltania.arduinobluetooth;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.arduinobluetooth.communicator.CallbackBtnPress;
import com.weltania.arduinobluetooth.fragment.BannerAdFrag;
import com.weltania.arduinobluetooth.fragment.GamePadF;
import com.weltania.arduinobluetooth.fragment.LedControllerF;
import com.weltania.arduinobluetooth.fragment.Navigation;
import com.weltania.arduinobluetooth.fragment.ServiceFrag;
import com.weltania.arduinobluetooth.fragment.SliderAndButtons;
import com.weltania.arduinobluetooth.fragment.TerminalF;
import com.weltania.arduinobluetooth.helper.DatabaseHandler;
import com.weltania.arduinobluetooth.obj.ArrowObj;
import com.weltania.arduinobluetooth.obj.ButtonObj;
import com.weltania.arduinobluetooth.obj.LedObj;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/*
    Usage:   this is main activity and the manage all fragment and communicate with different fragment
 */
public class MainController extends AppCompatActivity implements Global.BluetoothListener1, CallbackBtnPress,View.OnTouchListener {

    private static final String TAG = "MainController";
    /**
     * State codes matched in bluetoothRead; they have to agree with the ints the application
     * object passes, since any other value matches no case and has no effect.
     */
    private static final int BT_READ = 2;  // incoming data was read
    private static final int BT_CONNECT = 4; //int value of connected
    private static final int BT_DISCONNECT = 6; //int value of disconnected
    private static final int NOT_CONNECTED = 8;

    /**
     * Header views; btnSetting is hidden while the navigation fragment is shown and visible for
     * every other screen.
     */
    ImageView imgStatusIcon,btnNav,btnSetting;
    GamePadF gamePadF;
    LedControllerF ledControllerF;
    TerminalF terminalF;
    SliderAndButtons sliderAndButtons;
    ServiceFrag serviceFrag;
    Navigation navigation;
    DatabaseHandler db;
    BannerAdFrag bannerAdFrag;
    /**
     * The fragment most recently passed to setFragmentView. settingDialog compares it by reference
     * with the fields above, and a back-stack pop does not change it.
     */
    Fragment currentFragment;
    TextView txtTitle;
    Tracker mTracker;

    /**
     * Starts true before any report arrives, then follows the connect, disconnect and
     * not-connected codes handled in bluetoothRead.
     */
    private boolean btConnected = true;
    /**
     * Application context cast to Global; holds the Bluetooth link, the last incoming value and
     * the full-screen ad flag read in onBackPressed.
     */
    Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_controller);

        imgStatusIcon = (ImageView) findViewById(R.id.img_status_icon);
        txtTitle = (TextView)findViewById(R.id.txt_title);
        btnNav = (ImageView) findViewById(R.id.btn_nav);
        // Both header buttons use onTouch, which acts only on ACTION_UP, so one tap triggers one
        // action.
        btnNav.setOnTouchListener(this);
        btnSetting = (ImageView) findViewById(R.id.btn_setting);
        btnSetting.setOnTouchListener(this);


        // Tapping the status icon opens the device list screen.
        imgStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainController.this,BtDeviceList.class);
                startActivity(intent);
                // Runs right after startActivity returns, so the current link is dropped while the
                // device list opens.
                global.btDisconnect();
            }
        });

        // The terminal and slider fragments are created once per activity and reused on every
        // visit, while openFragment builds new game pad, LED, ad and service fragments each time.
        terminalF = new TerminalF();
        sliderAndButtons = new SliderAndButtons();
        global = (Global) getApplicationContext();
        // Registers before any state report can reach this activity; onDestroy undoes it.
        global.setBtReader1(this);
        mTracker = global.getDefaultTracker();
        db = new DatabaseHandler(this);
        ledControllerF = new LedControllerF();
        navigation = new Navigation();
        // Only on a fresh start. After re-creation the fragment manager restores the shown
        // fragment itself, and currentFragment stays null until the next setFragmentView call.
        if (savedInstanceState == null) {
            setFragmentView(navigation, "navigation", false);
        }

        // Runs on every creation, but only empty tables get a default row.
        fillData();
    }




    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application object outlives the activity, so the listener reference is cleared once
        // the activity is destroyed.
        global.setBtReader1(null);
    }


    /**
     * Checks the row count of each of the three settings tables. A table with zero rows gets one
     * row built from a newly constructed settings object, so the dialogs have values to read on
     * first run. Tables that already hold rows are left unchanged, so calling it again after
     * seeding writes nothing.
     */
    public void fillData(){
        Log.d(TAG,"db led: "+db.getRowCount("ledContSetting"));
        if (db.getRowCount("ledContSetting") == 0){
            LedObj ledObj = new LedObj();
            db.setValueLed(ledObj);

            Log.d(TAG,"data save for led screen");
        }

        if (db.getRowCount("arrowKeySetting") == 0){
            ArrowObj arrowObj = new ArrowObj();
            db.setValueArrow(arrowObj);
        }

        if (db.getRowCount("buttonsSetting") == 0){
            ButtonObj buttonObj = new ButtonObj();
            db.setValueButtons(buttonObj);
        }
    }


    /**
     * Replaces the container's content with the given fragment and records it as currentFragment.
     * With isBackStack true the replacement can be undone with Back. With false, as used for the
     * navigation screen, no entry is added, and earlier entries remain on the stack.
     */
    public void setFragmentView(Fragment fragmentView, String tag, Boolean isBackStack) {
        String fragmentTag = fragmentView.getClass().getName();
        // Reference comparison with the navigation field, so only that exact instance hides the
        // settings button.
        if (fragmentView == navigation){
            btnSetting.setVisibility(View.GONE);
        }else{
            btnSetting.setVisibility(View.VISIBLE);
        }
        currentFragment = fragmentView;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the lookup tag for the fragment; it is separate from the class-name entry
        // used for the back stack below.
        fragmentTransaction.replace(R.id.container, fragmentView, tag);
        if (isBackStack) {
            // The back stack entry is named by class name, while tag is the tag used to look the
            // fragment up. Entries from repeated visits to one screen share a name.
            fragmentTransaction.addToBackStack(fragmentTag);
        }
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the container changes after this method returns.
        fragmentTransaction.commit();
    }

    public void btRead(String s) {
        //didn't doing anything here
        Log.d("MainController btRead",s);
    }

    /**
     * Called by the application object with a state code. Each case sets the connection flag, may
     * change the icon and sends an analytics event. Example: code 6 sets the flag false, shows the
     * disconnect image and shakes it. Code 8 shakes and clears the flag but leaves the icon image
     * as it was. Code 2 only forwards the text.
     */
    @Override
    public void bluetoothRead(int state) {
        switch (state) {
            case BT_READ:
                Log.d("bluetootRead", "read");
                // The text comes from the shared field on the application object, not from an
                // argument, so it must be set before code 2 is reported.
                btRead(global.incomingValue);
                break;
            case BT_DISCONNECT:
                btConnected = false;
                Log.d("MainController bluetR", "disconnected");
                imgStatusIcon.setImageResource(R.drawable.disconnect);
                animateShake(imgStatusIcon);
                // All three events use the same category string and differ only in the action
                // text.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("At LedController")
                        .setAction("Disconnect BtRead").build());
                break;
            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected = true;
                imgStatusIcon.setImageResource(R.drawable.connect);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("At LedController")
                        .setAction("Connected BtRead").build());
                break;
            case NOT_CONNECTED:
                animateShake(imgStatusIcon);
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                mTracker.send(new HitBuilders.EventBuilder().setCategory("At LedController")
                        .setAction("Not_Connected BtRead").build());

                break;
        }

    }

    /**
     * Loads the shake animation, attaches a listener that sets the view's right margin to 5 when
     * the animation ends, then starts it. The cast requires the parent layout to supply
     * MarginLayoutParams; any other type throws ClassCastException when the animation ends.
     */
    private void animateShake(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.rightMargin = 5;

            }
        });
        view.startAnimation(shake);
    }
    @Override
    public void openFragment(String screen,String value){
        Log.d(TAG,"openFragment "+ "name: "+screen + "value: " + value);

        if (screen.equals("arrowKeys")){
            // A new instance each time, so gamePadF always points at the latest game pad, the one
            // settingDialog compares against.
            gamePadF = new GamePadF();
            setFragmentView(gamePadF,"gamepad",true);
            txtTitle.setText("Control Pad");
        }

        if (screen.equals("ledController")){
            ledControllerF = new LedControllerF();
            setFragmentView(ledControllerF, "ledController", true);
            txtTitle.setText("LED Controller");
        }

        if (screen.equals("terminal")){
            // Reuses the single terminal instance built in onCreate, so it is the same object on
            // every visit.
            setFragmentView(terminalF,"terminal",true);
            txtTitle.setText("Terminal");
        }

        if (screen.equals("sliderAndButtons")){
            setFragmentView(sliderAndButtons,"sliderAndButtons",true);
            txtTitle.setText("Buttons");
        }

        if (screen.equals("bannerAdFrag")){
            bannerAdFrag = new BannerAdFrag();
            setFragmentView(bannerAdFrag,"bannerAdFrag", true);
        }

        if (screen.equals("serviceFrag")){
            serviceFrag = new ServiceFrag();
            setFragmentView(serviceFrag,"serviceFrag", true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            // for navigation fragment
            case R.id.btn_nav:
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // Shown without a back stack entry, so returning to the menu cannot be undone
                    // with Back, and earlier entries stay on the stack.
                    setFragmentView(navigation,"navigation",false);
                }


                break;
            case R.id.btn_setting:
                if (event.getAction() == MotionEvent.ACTION_UP){
                    Log.d(TAG,"btn_setting");
                    settingDialog();
                }

                break;


        }
        return false;
    }

    /**
     * Picks the dialog by reference equality with currentFragment. For the navigation, terminal,
     * ad or service screens, and while currentFragment is null, nothing opens.
     */
    private void settingDialog() {
        if (currentFragment == sliderAndButtons){
            dialogButtonSlider();
        }else if (currentFragment == gamePadF){
            dialogGamePadF();

            Log.d(TAG,"settingDialog gamePadF");
        }else if (currentFragment == ledControllerF){
            dialogLed();
        }
    }
    //manually pop the fragment, then show the banner ad fragment unless ads are disabled
    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack");
            // popBackStack is asynchronous. The ad transaction below is queued after it, so the ad
            // replaces the restored screen.
            fm.popBackStack();
            // Any value other than the exact string "false" enables the ad step, and the field
            // must not be null here. Example: with ads on, Back from the LED screen pops its
            // entry, then pushes an ad fragment with its own entry.
            if (!global.fullScreenAds.equals("false")){
                // Skips the push when the ad fragment is already current, so Back on the ad screen
                // only pops instead of stacking another ad.
                if (currentFragment!=bannerAdFrag) {
                    bannerAdFrag = new BannerAdFrag();
                    setFragmentView(bannerAdFrag, "bannerAdFrag", true);
                }
            }
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            // With an empty stack the superclass handles Back, which normally finishes the
            // activity, and the Bluetooth link is then dropped.
            super.onBackPressed();
            global.btDisconnect();
        }
    }




    // dialogs
    public void dialogGamePadF(){
        Log.d("GamePadF","dialogSetting");
        final Dialog dialog = new Dialog(MainController.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_arrow);


        final TextView input1Press = (TextView)dialog.findViewById(R.id.input1_press);
        final TextView input2Press = (TextView)dialog.findViewById(R.id.input2_press);
        final TextView input3Press = (TextView)dialog.findViewById(R.id.input3_press);
        final TextView input4Press = (TextView)dialog.findViewById(R.id.input4_press);
        final TextView input5Press = (TextView)dialog.findViewById(R.id.input5_press);

        final TextView input6Press = (TextView)dialog.findViewById(R.id.input6_press);
        final TextView input7Press = (TextView)dialog.findViewById(R.id.input7_press);
        final TextView input8Press = (TextView)dialog.findViewById(R.id.input8_press);
        final TextView input9Press = (TextView)dialog.findViewById(R.id.input9_press);
        final TextView input10Press = (TextView)dialog.findViewById(R.id.input10_press);

        final TextView input1Release = (TextView)dialog.findViewById(R.id.input1_release);
        final TextView input2Release = (TextView)dialog.findViewById(R.id.input2_release);
        final TextView input3Release = (TextView)dialog.findViewById(R.id.input3_release);
        final TextView input4Release = (TextView)dialog.findViewById(R.id.input4_release);
        final TextView input5Release = (TextView)dialog.findViewById(R.id.input5_release);

        final TextView input6Release = (TextView)dialog.findViewById(R.id.input6_release);
        final TextView input7Release = (TextView)dialog.findViewById(R.id.input7_release);
        final TextView input8Release = (TextView)dialog.findViewById(R.id.input8_release);
        final TextView input9Release = (TextView)dialog.findViewById(R.id.input9_release);
        final TextView input10Release = (TextView)dialog.findViewById(R.id.input10_release);

        TextView btnSave = (TextView)dialog.findViewById(R.id.btn_save);

        // get data from database
        HashMap<String, String> map = db.getDataArrow();
        input1Press.setText(map.get("arrowLeftP"));

        input2Press.setText(db.getDataArrow().get("arrowRightP"));
        input3Press.setText(db.getDataArrow().get("arrowUpP"));
        input4Press.setText(db.getDataArrow().get("arrowDownP"));

        input5Press.setText(db.getDataArrow().get("buttonAP"));
        input6Press.setText(db.getDataArrow().get("buttonBP"));
        input7Press.setText(db.getDataArrow().get("buttonCP"));
        input8Press.setText(db.getDataArrow().get("buttonDP"));
        input9Press.setText(db.getDataArrow().get("buttonStartP"));
        input10Press.setText(db.getDataArrow().get("buttonStopP"));

        input1Release.setText(db.getDataArrow().get("arrowLeftR"));
        input2Release.setText(db.getDataArrow().get("arrowRightR"));
        input3Release.setText(db.getDataArrow().get("arrowUpR"));
        input4Release.setText(db.getDataArrow().get("arrowDownR"));
        input5Release.setText(db.getDataArrow().get("buttonAR"));

        input6Release.setText(db.getDataArrow().get("buttonBR"));
        input7Release.setText(db.getDataArrow().get("buttonCR"));
        input8Release.setText(db.getDataArrow().get("buttonDR"));
        input9Release.setText(db.getDataArrow().get("buttonStartR"));
        input10Release.setText(db.getDataArrow().get("buttonStopR"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from a new ArrowObj, and every one of its twenty fields is overwritten
                // from the dialog, so what is written is exactly what the user sees.
                ArrowObj arrowObj = new ArrowObj();
                arrowObj.arrowLeftP = input1Press.getText().toString();
                arrowObj.arrowRightP = input2Press.getText().toString();
                arrowObj.arrowUpP = input3Press.getText().toString();
                arrowObj.arrowDownP = input4Press.getText().toString();

                arrowObj.buttonAP = input5Press.getText().toString();
                arrowObj.buttonBP = input6Press.getText().toString();
                arrowObj.buttonCP = input7Press.getText().toString();
                arrowObj.buttonDP = input8Press.getText().toString();
                arrowObj.buttonStartP = input9Press.getText().toString();
                arrowObj.buttonStopP = input10Press.getText().toString();


                arrowObj.arrowLeftR = input1Release.getText().toString();
                arrowObj.arrowRightR = input2Release.getText().toString();
                arrowObj.arrowUpR = input3Release.getText().toString();
                arrowObj.arrowDownR = input4Release.getText().toString();
                arrowObj.buttonAR = input5Release.getText().toString();

                arrowObj.buttonBR = input6Release.getText().toString();
                arrowObj.buttonCR = input7Release.getText().toString();
                arrowObj.buttonDR = input8Release.getText().toString();
                arrowObj.buttonStartR = input9Release.getText().toString();
                arrowObj.buttonStopR = input10Release.getText().toString();

                // The table is reset first and the new values written after it, the same order
                // used for the LED and button tables.
                db.resetTables("arrowKeySetting");
                db.setValueArrow(arrowObj);
                // Only Save writes anything. Closing the dialog any other way discards the edits.
                dialog.dismiss();
                Log.d(TAG,"save data for arrow screen");
            }
        });

        dialog.show();
    }

    /**
     * Same pattern as the game pad dialog with two fields: txt1 is loaded from the buttonOn key
     * and txt2 from buttonOff. Save copies them into the ledOn and ledOff fields of a new LedObj
     * and writes it to ledContSetting.
     */
    public void dialogLed(){
        Log.d("GamePadF","dialogSetting");
        final Dialog dialog = new Dialog(MainController.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_led);

        final TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
        final TextView txt2 = (TextView) dialog.findViewById(R.id.txt2);

        TextView btnSave = (TextView)dialog.findViewById(R.id.btn_save);

        // get data from database
        txt1.setText(db.getDataLed().get("buttonOn"));
        txt2.setText(db.getDataLed().get("buttonOff"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"save new data led");
                LedObj ledObj = new LedObj();
                ledObj.ledOn = txt1.getText().toString();
                ledObj.ledOff = txt2.getText().toString();

                Log.d(TAG,"ledObj: "+ledObj.ledOff + " " + ledObj.ledOn);
                db.resetTables("ledContSetting");
                db.setValueLed(ledObj);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Same pattern with thirty fields: ten button labels (L keys), ten press values (P keys) and
     * ten release values (R keys), loaded from getDataButton and saved as a new ButtonObj into
     * buttonsSetting. This dialog is reachable only while the slider screen is current.
     */
    public void dialogButtonSlider(){
        Log.d("GamePadF","dialogSetting");
        final Dialog dialog = new Dialog(MainController.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_button);

        TextView btnSave = (TextView)dialog.findViewById(R.id.btn_save);

        final EditText inputLabel1 = (EditText)dialog.findViewById(R.id.input_lebel1);
        final EditText inputLabel2 = (EditText)dialog.findViewById(R.id.input_lebel2);
        final EditText inputLabel3 = (EditText)dialog.findViewById(R.id.input_lebel3);
        final EditText inputLabel4 = (EditText)dialog.findViewById(R.id.input_lebel4);
        final EditText inputLabel5 = (EditText)dialog.findViewById(R.id.input_lebel5);
        final EditText inputLabel6 = (EditText)dialog.findViewById(R.id.input_lebel6);
        final EditText inputLabel7 = (EditText)dialog.findViewById(R.id.input_lebel7);
        final EditText inputLabel8 = (EditText)dialog.findViewById(R.id.input_lebel8);
        final EditText inputLabel9 = (EditText)dialog.findViewById(R.id.input_lebel9);
        final EditText inputLabel10 = (EditText)dialog.findViewById(R.id.input_lebel10);

        final EditText input1Release = (EditText)dialog.findViewById(R.id.input1_release);
        final EditText input2Release = (EditText)dialog.findViewById(R.id.input2_release);
        final EditText input3Release = (EditText)dialog.findViewById(R.id.input3_release);
        final EditText input4Release = (EditText)dialog.findViewById(R.id.input4_release);
        final EditText input5Release = (EditText)dialog.findViewById(R.id.input5_release);
        final EditText input6Release = (EditText)dialog.findViewById(R.id.input6_release);
        final EditText input7Release = (EditText)dialog.findViewById(R.id.input7_release);
        final EditText input8Release = (EditText)dialog.findViewById(R.id.input8_release);
        final EditText input9Release = (EditText)dialog.findViewById(R.id.input9_release);
        final EditText input10Release = (EditText)dialog.findViewById(R.id.input10_release);


        final EditText input1Press = (EditText)dialog.findViewById(R.id.input1_press);
        final EditText input2Press = (EditText)dialog.findViewById(R.id.input2_press);
        final EditText input3Press = (EditText)dialog.findViewById(R.id.input3_press);
        final EditText input4Press = (EditText)dialog.findViewById(R.id.input4_press);
        final EditText input5Press = (EditText)dialog.findViewById(R.id.input5_press);
        final EditText input6Press = (EditText)dialog.findViewById(R.id.input6_press);
        final EditText input7Press = (EditText)dialog.findViewById(R.id.input7_press);
        final EditText input8Press = (EditText)dialog.findViewById(R.id.input8_press);
        final EditText input9Press = (EditText)dialog.findViewById(R.id.input9_press);
        final EditText input10Press = (EditText)dialog.findViewById(R.id.input10_press);
        // get data from database
        Log.d(TAG,"getData from db buttonL1: "+db.getDataButton().get("buttonL1"));
        // Each line queries the database again for its own key; row N of labels, presses and
        // releases all belong to button N.
        inputLabel1.setText(db.getDataButton().get("buttonL1"));
        inputLabel2.setText(db.getDataButton().get("buttonL2"));
        inputLabel3.setText(db.getDataButton().get("buttonL3"));
        inputLabel4.setText(db.getDataButton().get("buttonL4"));
        inputLabel5.setText(db.getDataButton().get("buttonL5"));

        inputLabel6.setText(db.getDataButton().get("buttonL6"));
        inputLabel7.setText(db.getDataButton().get("buttonL7"));
        inputLabel8.setText(db.getDataButton().get("buttonL8"));
        inputLabel9.setText(db.getDataButton().get("buttonL9"));
        inputLabel10.setText(db.getDataButton().get("buttonL10"));


        input1Press.setText(db.getDataButton().get("buttonP1"));
        input2Press.setText(db.getDataButton().get("buttonP2"));
        input3Press.setText(db.getDataButton().get("buttonP3"));
        input4Press.setText(db.getDataButton().get("buttonP4"));
        input5Press.setText(db.getDataButton().get("buttonP5"));

        input6Press.setText(db.getDataButton().get("buttonP6"));
        input7Press.setText(db.getDataButton().get("buttonP7"));
        input8Press.setText(db.getDataButton().get("buttonP8"));
        input9Press.setText(db.getDataButton().get("buttonP9"));
        input10Press.setText(db.getDataButton().get("buttonP10"));


        input1Release.setText(db.getDataButton().get("buttonR1"));
        input2Release.setText(db.getDataButton().get("buttonR2"));
        input3Release.setText(db.getDataButton().get("buttonR3"));
        input4Release.setText(db.getDataButton().get("buttonR4"));
        input5Release.setText(db.getDataButton().get("buttonR5"));

        input6Release.setText(db.getDataButton().get("buttonR6"));
        input7Release.setText(db.getDataButton().get("buttonR7"));
        input8Release.setText(db.getDataButton().get("buttonR8"));
        input9Release.setText(db.getDataButton().get("buttonR9"));
        input10Release.setText(db.getDataButton().get("buttonR10"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"save new data button");
                ButtonObj buttonObj = new ButtonObj();
                buttonObj.buttonL1 = inputLabel1.getText().toString();
                buttonObj.buttonL2 = inputLabel2.getText().toString();
                buttonObj.buttonL3 = inputLabel3.getText().toString();
                buttonObj.buttonL4 = inputLabel4.getText().toString();
                buttonObj.buttonL5 = inputLabel5.getText().toString();

                buttonObj.buttonL6 = inputLabel6.getText().toString();
                buttonObj.buttonL7 = inputLabel7.getText().toString();
                buttonObj.buttonL8 = inputLabel8.getText().toString();
                buttonObj.buttonL9 = inputLabel9.getText().toString();
                buttonObj.buttonL10 = inputLabel10.getText().toString();

                buttonObj.buttonP1 = input1Press.getText().toString();
                buttonObj.buttonP2 = input2Press.getText().toString();
                buttonObj.buttonP3 = input3Press.getText().toString();
                buttonObj.buttonP4 = input4Press.getText().toString();
                buttonObj.buttonP5 = input5Press.getText().toString();


                buttonObj.buttonP6 = input6Press.getText().toString();
                buttonObj.buttonP7 = input7Press.getText().toString();
                buttonObj.buttonP8 = input8Press.getText().toString();
                buttonObj.buttonP9 = input9Press.getText().toString();
                buttonObj.buttonP10 = input10Press.getText().toString();

                buttonObj.buttonR1 = input1Release.getText().toString();
                buttonObj.buttonR2 = input2Release.getText().toString();
                buttonObj.buttonR3 = input3Release.getText().toString();
                buttonObj.buttonR4 = input4Release.getText().toString();
                buttonObj.buttonR5 = input5Release.getText().toString();

                buttonObj.buttonR6 = input6Release.getText().toString();
                buttonObj.buttonR7 = input7Release.getText().toString();
                buttonObj.buttonR8 = input8Release.getText().toString();
                buttonObj.buttonR9 = input9Release.getText().toString();
                buttonObj.buttonR10 = input10Release.getText().toString();
                db.resetTables("buttonsSetting");
                db.setValueButtons(buttonObj);
                // After the write, the reused slider fragment is told to refresh its labels, so
                // the new names appear without leaving the screen.
                sliderAndButtons.setButtonLeble();


                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
