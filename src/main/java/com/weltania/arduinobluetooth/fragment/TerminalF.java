/*
 * Provides a simple text terminal where typed text is sent through the Global application object
 * and incoming text is appended to a view. The fragment registers itself as Global's reader when
 * its view is created, so Global can report a state code through bluetoothRead. Only the read code
 * leads to btRead appending global.incomingValue.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltania.arduinobluetooth.Global;
import com.weltania.arduinobluetooth.R;

public class TerminalF extends Fragment implements Global.BluetoothListener{

    /**
     * State codes compared against the value passed to bluetoothRead; any value other than these
     * four falls through the switch with no effect.
     */
    public static final int BT_READ = 2;
    public static final int BT_CONNECT = 4;
    public static final int BT_DISCONNECT = 6;
    public static final int NOT_CONNECTED = 8;

    View layout;

    TextView textView;
    Button btnSend;
    EditText inputTxt;
    Global global;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.frag_terminal,container,false);

        textView = (TextView)layout.findViewById(R.id.txt_view);
        btnSend = (Button)layout.findViewById(R.id.btn_send);
        inputTxt = (EditText)layout.findViewById(R.id.input_txt);

        global = (Global)getActivity().getApplication();
        global.setBtReader(this);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing, but whitespace such as a single space is sent; the
                // field is not cleared afterwards, so a second tap sends the same text again.
                if (inputTxt.getText().length() > 0) {
                    global.sendMessage(inputTxt.getText().toString());
                }
            }
        });

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The screen is gone, so it no longer takes the reads.
        global.setBtReader(null);
    }

    public void btRead(String txt){
        Log.d("Terminal btRead",txt);
        // append adds no separator, so a read of "ab" followed by "c" shows "abc", and nothing in
        // this class clears the view.
        textView.append(txt);
    }

    @Override
    public void bluetoothRead(int state) {
        switch (state){
            case BT_CONNECT:
                Log.d("bluetootRead","connected");
                break;
            case BT_READ:
                Log.d("T bluetootRead","read");
                // The text comes from global.incomingValue rather than a parameter, so it is
                // whatever that field holds when this call arrives.
                btRead(global.incomingValue);
                break;
            case BT_DISCONNECT:
                Log.d("bluetootRead","disconnected");
                break;
            // A connect, disconnect or not-connected code is only logged; the screen shows nothing
            // for these states.
            case NOT_CONNECTED:
                Log.d("bluetootRead","disconnected");
                break;
        }
    }
}
