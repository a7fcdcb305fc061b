/*
 * Drives MainController from a connected start through the menu and its screens, checking which
 * fragment fills the container, the title, what each control sends and how the images react.
 * Expected pad and button values are read by reflection from public String fields of fresh
 * ArrowObj and ButtonObj instances, so the tests follow those classes' defaults rather than
 * copying them. Tests that need the ad screen set global.fullScreenAds to "true" before
 * connecting, or before the back press that should show it.
 */
package com.weltania.arduinobluetooth;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainControllerTest extends AppTest {
    private MainController main;

    /**
     * Returns whatever fragment now fills R.id.container; tests compare its class to learn which
     * screen is up.
     */
    private Fragment shown() {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private void tapView(int id) {
        tap(main.findViewById(id));
    }

    private int imageOf(int id) {
        return imageOf(main.findViewById(id));
    }

    /**
     * getField finds only public fields, so an unknown or non-public name throws
     * NoSuchFieldException, and a non-String value throws ClassCastException.
     */
    private static String field(Object settings, String name) throws ReflectiveOperationException {
        return (String) settings.getClass().getField(name).get(settings);
    }

    /**
     * Resolves an id by name at run time so loops can build names such as "toggleButton" + n; an
     * unknown name gives 0.
     */
    private int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    @Test
    public void theMenuOpensEachScreenAndTheNavButtonReturnsToIt() {
        global.fullScreenAds = "true";
        main = connectFromStart();
        // The three arrays run in parallel: tapping entries[i] must show screens[i] with
        // titles[i]. The last three titles stay "Buttons", the title the fourth entry set, because
        // the service and ad screens are expected to leave it unchanged.
        int[] entries = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn_service, R.id.btn_more_apps};
        Class<?>[] screens = {LedControllerF.class, TerminalF.class, GamePadF.class, SliderAndButtons.class,
                ServiceFrag.class, BannerAdFrag.class};
        String[] titles = {"LED Controller", "Terminal", "Control Pad", "Buttons", "Buttons", "Buttons"};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(shown() instanceof Navigation);
            tapView(entries[i]);
            assertEquals(screens[i], shown().getClass());
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
            tapView(R.id.btn_nav);
        }
        assertTrue(shown() instanceof Navigation);
    }

    @Test
    public void backPopsAndShowsTheAdScreenUnlessFullScreenAdsIsFalse() {
        main = connectFromStart();
        tapView(R.id.btn1);
        // idle runs pending main-thread work so the pop has taken effect before shown() is read.
        main.onBackPressed();
        idle();
        assertTrue(shown() instanceof Navigation);

        global.fullScreenAds = "true";
        tapView(R.id.btn2);
        main.onBackPressed();
        idle();
        // With the flag set to "true", the first back press is expected to show the ad screen, and
        // only the second one reaches the menu.
        assertTrue(shown() instanceof BannerAdFrag);
        main.onBackPressed();
        idle();
        assertTrue(shown() instanceof Navigation);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAtTheMenuQuitsAndDropsTheLink() {
        main = connectFromStart();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(socket().isConnected());
    }

    @Test
    public void theStatusIconGoesBackToTheDeviceListAndDropsTheLink() {
        main = connectFromStart();
        main.findViewById(R.id.img_status_icon).performClick();
        assertEquals(BtDeviceList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(socket().isConnected());
    }

    @Test
    public void ledScreenSendsTheStoredValuesAndShowsTheBoardsState() {
        main = connectFromStart();
        tapView(R.id.btn1);
        // The tap should send the stored on value, "1" by default, and swap both LED images to the
        // on state; btnOff does the reverse with "0".
        tapView(R.id.btnOn);
        assertEquals("1", written());
        assertEquals(R.drawable.btn_led_on_a, imageOf(R.id.ledOnImg));
        assertEquals(R.drawable.btn_led_off, imageOf(R.id.ledOffImg));
        tapView(R.id.btnOff);
        assertEquals("0", written());
        assertEquals(R.drawable.btn_led_on, imageOf(R.id.ledOnImg));
        assertEquals(R.drawable.btn_led_off_a, imageOf(R.id.ledOffImg));

        ((EditText) main.findViewById(R.id.inputTxt)).setText("blink");
        tapView(R.id.btnSend);
        assertEquals("blink", written());

        // Text from the board drives the same images: "1" shows the on image and "0" shows the off
        // image.
        boardSends("1");
        assertEquals(R.drawable.btn_led_on_a, imageOf(R.id.ledOnImg));
        boardSends("0");
        assertEquals(R.drawable.btn_led_off_a, imageOf(R.id.ledOffImg));

        tapView(R.id.btnProject);
        Intent project = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, project.getAction());
        assertTrue(project.getDataString().startsWith("http://www.maker.example/arduino/"));
        tapView(R.id.btnVideo);
        assertEquals("vnd.youtube://OXpIUvYjbN0", shadowOf(main).getNextStartedActivity().getDataString());
        // No config is loaded in this test, so the footer ad is expected to stay hidden;
        // RemoteConfigTest covers the visible case.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.footer_ad).getVisibility());
    }

    @Test
    public void terminalSendsTypedTextAndAppendsWhatTheBoardSends() {
        main = connectFromStart();
        tapView(R.id.btn2);
        // Sending with an empty field still writes, and what is written is the empty string.
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("", written());
        ((EditText) main.findViewById(R.id.input_txt)).setText("hello");
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("hello", written());

        // Received chunks are appended: "temp=21" followed by ";ok" reads "temp=21;ok".
        boardSends("temp=21");
        boardSends(";ok");
        assertEquals("temp=21;ok", ((TextView) main.findViewById(R.id.txt_view)).getText().toString());
    }

    @Test
    public void gamePadSendsEachControlsPressAndReleaseValues() throws ReflectiveOperationException {
        main = connectFromStart();
        tapView(R.id.btn3);
        // controls and keys run in parallel. keys[i] plus "P" or "R" names the press or release
        // field; for example, arrow_left is checked against arrowLeftP on ACTION_DOWN and against
        // arrowLeftR on ACTION_UP.
        String[] controls = {"arrow_left", "arrow_right", "arrow_up", "arrow_down", "btn_a", "btn_b", "btn_c",
                "btn_d", "btn_start", "btn_stop"};
        String[] keys = {"arrowLeft", "arrowRight", "arrowUp", "arrowDown", "buttonA", "buttonB", "buttonC",
                "buttonD", "buttonStart", "buttonStop"};
        ArrowObj defaults = new ArrowObj();
        for (int i = 0; i < controls.length; i++) {
            touch(main.findViewById(id(controls[i])), MotionEvent.ACTION_DOWN);
            assertEquals(controls[i], field(defaults, keys[i] + "P"), written());
            touch(main.findViewById(id(controls[i])), MotionEvent.ACTION_UP);
            assertEquals(controls[i], field(defaults, keys[i] + "R"), written());
        }
    }

    @Test
    public void buttonsAreLabelledFromTheSettingsAndSendOnCheckAndUncheck() throws ReflectiveOperationException {
        main = connectFromStart();
        tapView(R.id.btn4);
        ButtonObj defaults = new ButtonObj();
        // For each n from 1 to 10, the toggle's text must be buttonLn. The first click (check)
        // must send buttonPn, the second (uncheck) must send buttonRn, and the label must be
        // unchanged after both.
        for (int n = 1; n <= 10; n++) {
            ToggleButton toggle = main.findViewById(id("toggleButton" + n));
            String label = field(defaults, "buttonL" + n);
            assertEquals(label, toggle.getText().toString());
            toggle.performClick();
            assertEquals(field(defaults, "buttonP" + n), written());
            toggle.performClick();
            assertEquals(field(defaults, "buttonR" + n), written());
            assertEquals(label, toggle.getText().toString());
        }
    }

    /**
     * Clears the recorded dialogs before the tap, so the result is null unless this very tap
     * opened one; the check on the menu screen relies on that.
     */
    private Dialog settings() {
        ShadowDialog.reset();
        tapView(R.id.btn_setting);
        return ShadowDialog.getLatestDialog();
    }

    private void save(Dialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSettingsButtonOpensTheShownScreensDialogAndSaveReplacesTheRow() {
        main = connectFromStart();
        DatabaseHandler db = new DatabaseHandler(main);
        // After connecting, the LED table holds one row. A save must replace its row rather than
        // add one, as the later button-table count of 1 checks.
        assertEquals(1, db.getRowCount(DatabaseHandler.TABLE_LED_CONT));
        assertNull(settings());

        tapView(R.id.btn1);
        Dialog led = settings();
        // The LED dialog shows the stored on value, "1"; after "H" is saved, the next btnOn tap
        // sends "H".
        assertEquals("1", ((TextView) led.findViewById(R.id.txt1)).getText().toString());
        save(led, R.id.txt1, "H");
        tapView(R.id.btnOn);
        assertEquals("H", written());

        tapView(R.id.btn_nav);
        tapView(R.id.btn3);
        Dialog pad = settings();
        // The pad dialog's first press field starts as "l"; after "<" is saved, pressing the left
        // arrow sends "<".
        assertEquals("l", ((TextView) pad.findViewById(R.id.input1_press)).getText().toString());
        save(pad, R.id.input1_press, "<");
        touch(main.findViewById(R.id.arrow_left), MotionEvent.ACTION_DOWN);
        assertEquals("<", written());

        tapView(R.id.btn_nav);
        tapView(R.id.btn4);
        Dialog buttons = settings();
        save(buttons, R.id.input_lebel1, "Lamp");
        assertEquals("Lamp", ((TextView) main.findViewById(R.id.toggleButton1)).getText().toString());
        assertEquals(1, db.getRowCount(DatabaseHandler.TABLE_BUTTONS));
        assertEquals("Lamp", db.getDataButton().get("buttonL1"));
    }

    @Test
    public void theAdScreenClosesAndReloadsItsAd() {
        global.fullScreenAds = "true";
        main = connectFromStart();
        tapView(R.id.btn_more_apps);
        // Counts the lines logged under "Ads" before btn_next, so a larger count afterwards shows
        // that the tap logged new ad activity.
        int requests = ShadowLog.getLogsForTag("Ads").size();
        tapView(R.id.btn_next);
        assertTrue(ShadowLog.getLogsForTag("Ads").size() > requests);
        tapView(R.id.btn_close);
        assertTrue(shown() instanceof Navigation);
    }
}
