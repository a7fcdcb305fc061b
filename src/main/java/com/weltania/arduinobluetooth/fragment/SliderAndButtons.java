/*
 * Shows ten toggle buttons whose labels and outgoing messages are read from the local database,
 * and sends a message through the Global application object each time a button changes state.
 * onCreateView looks up the buttons and registers this fragment as their shared change listener.
 * It then opens the DatabaseHandler and fills the labels. onCheckedChanged maps the changed
 * button's id to its number n and sends the stored value for buttonPn or buttonRn. dialogSetting
 * builds a title-less dialog from the setting_arrow layout and shows it.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.weltania.arduinobluetooth.Global;
import com.weltania.arduinobluetooth.R;
import com.weltania.arduinobluetooth.helper.DatabaseHandler;

public class SliderAndButtons extends Fragment implements CompoundButton.OnCheckedChangeListener{

    View layout;
    /**
     * Button k shows the value stored under buttonLk and sends buttonPk or buttonRk, so the field
     * numbering, the layout ids toggleButtonk and the database keys must stay aligned.
     */
    ToggleButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
    /**
     * Created in onCreateView; both setButtonLeble and onCheckedChanged read through it, so
     * neither can work before onCreateView has run.
     */
    DatabaseHandler db;
    Global global;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.frag_toggle_button,container,false);

        btn1 = (ToggleButton)layout.findViewById(R.id.toggleButton1);
        btn2 = (ToggleButton)layout.findViewById(R.id.toggleButton2);
        btn3 = (ToggleButton)layout.findViewById(R.id.toggleButton3);
        btn4 = (ToggleButton)layout.findViewById(R.id.toggleButton4);
        btn5 = (ToggleButton)layout.findViewById(R.id.toggleButton5);
        btn6 = (ToggleButton)layout.findViewById(R.id.toggleButton6);
        btn7 = (ToggleButton)layout.findViewById(R.id.toggleButton7);
        btn8 = (ToggleButton)layout.findViewById(R.id.toggleButton8);
        btn9 = (ToggleButton)layout.findViewById(R.id.toggleButton9);
        btn10 = (ToggleButton)layout.findViewById(R.id.toggleButton10);

        // The application object must be a Global or this cast throws; it is assigned before the
        // listeners are attached because the change handler sends through it.
        global = (Global)getActivity().getApplication();

        btn1.setOnCheckedChangeListener(this);
        btn2.setOnCheckedChangeListener(this);
        btn3.setOnCheckedChangeListener(this);
        btn4.setOnCheckedChangeListener(this);
        btn5.setOnCheckedChangeListener(this);
        btn6.setOnCheckedChangeListener(this);
        btn7.setOnCheckedChangeListener(this);
        btn8.setOnCheckedChangeListener(this);
        btn9.setOnCheckedChangeListener(this);
        btn10.setOnCheckedChangeListener(this);

        // The handler must exist before setButtonLeble runs, since that method reads every label
        // through it.
        db = new DatabaseHandler(getActivity());
        setButtonLeble();
        return layout;
    }

    /**
     * Calls getDataButton once per label, ten calls in all, and sets each looked-up value as that
     * button's text; for example btn7 gets the value stored under buttonL7.
     */
    public void setButtonLeble(){
        btn1.setText(db.getDataButton().get("buttonL1"));
        btn2.setText(db.getDataButton().get("buttonL2"));
        btn3.setText(db.getDataButton().get("buttonL3"));
        btn4.setText(db.getDataButton().get("buttonL4"));
        btn5.setText(db.getDataButton().get("buttonL5"));
        btn6.setText(db.getDataButton().get("buttonL6"));
        btn7.setText(db.getDataButton().get("buttonL7"));
        btn8.setText(db.getDataButton().get("buttonL8"));
        btn9.setText(db.getDataButton().get("buttonL9"));
        btn10.setText(db.getDataButton().get("buttonL10"));
    }

    /**
     * Builds a new Dialog on each call; the title feature is dropped before setContentView because
     * Android only accepts requestWindowFeature before content is set, and nothing from the dialog
     * is read or stored.
     */
    public void dialogSetting(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_arrow);
        dialog.show();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is the new state: true sends the press value, false the release value. Ids not
        // listed here send nothing.
        switch (compoundButton.getId()){
            // Example: switching toggleButton3 on sends the value stored under buttonP3, and
            // switching it back off sends the one under buttonR3; every change calls getDataButton
            // again to fetch the value.
            case R.id.toggleButton1:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP1"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR1"));
                break;
            case R.id.toggleButton2:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP2"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR2"));
                break;
            case R.id.toggleButton3:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP3"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR3"));
                break;
            case R.id.toggleButton4:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP4"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR4"));
                break;
            case R.id.toggleButton5:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP5"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR5"));
                break;
            case R.id.toggleButton6:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP6"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR6"));
                break;
            case R.id.toggleButton7:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP7"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR7"));
                break;
            case R.id.toggleButton8:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP8"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR8"));
                break;
            case R.id.toggleButton9:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP9"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR9"));
                break;
            // The last case; adding another button needs a field, a listener registration, a label
            // line in setButtonLeble and a matching case here.
            case R.id.toggleButton10:
                if(isChecked)
                    global.sendMessage(db.getDataButton().get("buttonP10"));
                else
                    global.sendMessage(db.getDataButton().get("buttonR10"));
                break;
        }
    }
}
