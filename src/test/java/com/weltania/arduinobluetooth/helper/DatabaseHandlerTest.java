/*
 * Round-trips each screen's settings object through DatabaseHandler and compares the maps read
 * back. It also checks that resetting a table empties it, and that the next save leaves exactly
 * one row.
 */
package com.weltania.arduinobluetooth.helper;

import com.weltania.arduinobluetooth.AppTest;
import com.weltania.arduinobluetooth.obj.ArrowObj;
import com.weltania.arduinobluetooth.obj.ButtonObj;
import com.weltania.arduinobluetooth.obj.LedObj;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class DatabaseHandlerTest extends AppTest {

    /** Gives each setting its own name as value; returns the map the store should give back. */
    private static Map<String, String> nameEach(Object settings) throws IllegalAccessException {
        Map<String, String> names = new HashMap<>();
        // getFields lists only public fields. Each field is given its own name as its value, so a
        // value stored under the wrong column shows up as a mismatch in the map compare. A field
        // that is not a String would make set throw IllegalArgumentException.
        for (Field field : settings.getClass().getFields()) {
            field.set(settings, field.getName());
            names.put(field.getName(), field.getName());
        }
        return names;
    }

    @Test
    public void storesAndReadsBackEachScreensSettings() throws Exception {
        DatabaseHandler db = new DatabaseHandler(global);
        LedObj led = new LedObj();
        led.ledOn = "N";
        led.ledOff = "F";
        ArrowObj arrow = new ArrowObj();
        ButtonObj buttons = new ButtonObj();
        Map<String, String> arrowNames = nameEach(arrow), buttonNames = nameEach(buttons);
        db.setValueLed(led);
        db.setValueArrow(arrow);
        db.setValueButtons(buttons);
        // The LED map is keyed by buttonOn and buttonOff rather than by the LedObj field names
        // ledOn and ledOff, so its expected map is written out.
        assertEquals(Map.of("buttonOn", "N", "buttonOff", "F"), db.getDataLed());
        assertEquals(arrowNames, db.getDataArrow());
        assertEquals(buttonNames, db.getDataButton());
        assertEquals(1, db.getDatabaseVersion());
    }

    @Test
    public void resetEmptiesATableAndTheNextSaveIsItsOnlyRow() {
        DatabaseHandler db = new DatabaseHandler(global);
        db.setValueLed(new LedObj());
        db.setValueArrow(new ArrowObj());
        db.setValueButtons(new ButtonObj());
        db.resetTables(DatabaseHandler.TABLE_LED_CONT);
        db.resetTables(DatabaseHandler.TABLE_ARROW_KEY);
        db.resetTables(DatabaseHandler.TABLE_BUTTONS);
        assertEquals(Map.of(), db.getDataLed());
        assertEquals(Map.of(), db.getDataArrow());
        assertEquals(Map.of(), db.getDataButton());

        LedObj led = new LedObj();
        led.ledOn = "N";
        db.setValueLed(led);
        // A save on a reset table leaves one row, and reading it back gives the "N" just set.
        assertEquals(1, db.getRowCount(DatabaseHandler.TABLE_LED_CONT));
        assertEquals("N", db.getDataLed().get("buttonOn"));
    }
}
