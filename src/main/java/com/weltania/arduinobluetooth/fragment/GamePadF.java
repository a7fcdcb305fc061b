/*
 * Game pad screen that turns touches on eight round buttons and two start/stop buttons into
 * messages sent through the app's Global object. onCreateView forces landscape, gets Global and a
 * DatabaseHandler, and routes every button's touches to onTouch. On press (ACTION_DOWN) and
 * release (ACTION_UP), onTouch looks up a message in the map returned by db.getDataArrow(), keyed
 * by the control name plus P for press or R for release. It passes that message to
 * global.sendMessage. The round buttons also swap their background to show the pressed state.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.weltania.arduinobluetooth.Global;
import com.weltania.arduinobluetooth.R;
import com.weltania.arduinobluetooth.helper.DatabaseHandler;

public class GamePadF extends Fragment implements View.OnTouchListener {
    Global global;
    /**
     * getDataArrow() is called on every press and release, so each message is whatever the handler
     * returns at that moment.
     */
    DatabaseHandler db;
    ImageView btnArrorRight, btnArrorLeft, btnArrorUp, btnArrorDown;
    ImageView btnA, btnB, btnC, btnD;
    Button btnStart, btnStop;
    View layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.game_pad, container, false);

        // Set before the layout is returned; LedControllerF sets portrait the same way, so moving
        // between the two fragments rotates the screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The cast works only when the app's Application class is Global; its sendMessage is the
        // only output path in this fragment.
        global = ((Global) getActivity().getApplication());
        db = new DatabaseHandler(this.getActivity());

        btnArrorLeft = (ImageView) layout.findViewById(R.id.arrow_left);
        btnArrorRight = (ImageView) layout.findViewById(R.id.arrow_right);
        btnArrorUp = (ImageView) layout.findViewById(R.id.arrow_up);
        btnArrorDown = (ImageView) layout.findViewById(R.id.arrow_down);
        btnA = (ImageView) layout.findViewById(R.id.btn_a);
        btnB = (ImageView) layout.findViewById(R.id.btn_b);
        btnC = (ImageView) layout.findViewById(R.id.btn_c);
        btnD = (ImageView) layout.findViewById(R.id.btn_d);
        btnStart = (Button) layout.findViewById(R.id.btn_start);
        btnStop = (Button) layout.findViewById(R.id.btn_stop);

        // One listener serves all ten controls; onTouch tells them apart by view id.
        btnArrorLeft.setOnTouchListener(this);
        btnArrorRight.setOnTouchListener(this);
        btnArrorUp.setOnTouchListener(this);
        btnArrorDown.setOnTouchListener(this);
        btnA.setOnTouchListener(this);
        btnB.setOnTouchListener(this);
        btnC.setOnTouchListener(this);
        btnD.setOnTouchListener(this);
        btnStart.setOnTouchListener(this);
        btnStop.setOnTouchListener(this);

        return layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every case follows the same pattern, so a new control needs a view id case here, a
        // listener registration above, and a pair of P/R keys in the arrow data.
        switch (view.getId()){
            case R.id.arrow_left:
                switch (event.getAction()){
                    // Press shows circle_press and sends the arrowLeftP message once per touch,
                    // since later MOVE events are ignored.
                    case MotionEvent.ACTION_DOWN:
                        btnArrorLeft.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("arrowLeftP"));
                        break;
                    // Release restores circle_ and sends the matching R message, so a touch that
                    // ends in ACTION_UP always follows its press message with a release message.
                    case MotionEvent.ACTION_UP:
                        btnArrorLeft.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("arrowLeftR"));
                        break;
                    // CANCEL and MOVE are listed but do nothing; moving a finger inside the button
                    // sends no repeat messages.
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Same press/release pair as the left arrow, with the arrowRight keys and the same two
            // backgrounds.
            case R.id.arrow_right:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnArrorRight.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("arrowRightP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnArrorRight.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("arrowRightR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Up arrow follows the same pattern with the arrowUp keys.
            case R.id.arrow_up:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnArrorUp.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("arrowUpP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnArrorUp.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("arrowUpR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Down arrow follows the same pattern with the arrowDown keys.
            case R.id.arrow_down:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnArrorDown.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("arrowDownP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnArrorDown.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("arrowDownR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Letter buttons A to D use button<Letter>P and button<Letter>R keys from the same
            // arrow data map, and the same circle backgrounds as the arrows.
            case R.id.btn_a:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnA.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("buttonAP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnA.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("buttonAR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Button B differs from A only in its view field and its buttonB keys.
            case R.id.btn_b:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnB.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("buttonBP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnB.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("buttonBR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Button C differs from A only in its view field and its buttonC keys.
            case R.id.btn_c:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnC.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("buttonCP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnC.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("buttonCR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Button D differs from A only in its view field and its buttonD keys.
            case R.id.btn_d:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnD.setBackgroundResource(R.drawable.circle_press);
                        global.sendMessage(db.getDataArrow().get("buttonDP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        btnD.setBackgroundResource(R.drawable.circle_);
                        global.sendMessage(db.getDataArrow().get("buttonDR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Start and Stop are plain Buttons: they send their P/R messages, but no drawable is
            // swapped, so they keep their own background.
            case R.id.btn_start:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        global.sendMessage(db.getDataArrow().get("buttonStartP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        global.sendMessage(db.getDataArrow().get("buttonStartR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            // Stop mirrors Start with the buttonStop keys.
            case R.id.btn_stop:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        global.sendMessage(db.getDataArrow().get("buttonStopP"));
                        break;
                    case MotionEvent.ACTION_UP:
                        global.sendMessage(db.getDataArrow().get("buttonStopR"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
        }
        // Returning false means the touch is not marked consumed, so the views' default touch
        // handling still runs after these messages are sent.
        return false;
    }
}
