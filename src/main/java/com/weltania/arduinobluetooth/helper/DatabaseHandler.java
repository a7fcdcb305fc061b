/*
 * Stores the settings of three control screens (LED, arrow pad, numbered buttons) in a local
 * SQLite file and reads them back as string maps. Each screen has its own table whose columns all
 * hold text. A setValue method turns the fields of the matching settings object into one new row.
 * The matching getData method copies the first row of that table into a HashMap under fixed key
 * names. Every method opens the database from the helper and closes it again, except
 * getDatabaseVersion.
 */
package com.weltania.arduinobluetooth.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weltania.arduinobluetooth.obj.ArrowObj;
import com.weltania.arduinobluetooth.obj.ButtonObj;
import com.weltania.arduinobluetooth.obj.LedObj;

import java.util.HashMap;

/**
 * One helper instance can serve all three tables, because SQLiteOpenHelper creates the schema
 * lazily on the first getReadableDatabase or getWritableDatabase call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * File name of the database inside the app's private database directory. Changing it starts a
     * new, empty database rather than renaming the old one.
     */
    private static final String DATABASE_NAME = "appDb";
    /**
     * Stored in the database file. Raising it makes SQLiteOpenHelper call onUpgrade on the next
     * open instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    /*LED*/
    public static final String TABLE_LED_CONT="ledContSetting";
    /**
     * Same column name as KEY_ID_BUTTON, but each refers to a different table. The arrow table
     * also has an id column with no constant of its own.
     */
    private static final String KEY_ID_LED="id";
    private static final String KEY_BUTTON_ON="btnOn";
    private static final String KEY_BUTTON_OFF="btnOff";

    /*ARROW*/
    public static final String TABLE_ARROW_KEY="arrowKeySetting";
    /**
     * Arrow-table columns come in pairs: the _P constants and the _R constants each cover the same
     * ten controls. The names here must match the column names written literally in
     * CREATE_ARROW_TABLE.
     */
    private static final String KEY_ARROW_LEFT_P="arrowLeftP";
    private static final String KEY_ARROW_RIGHT_P="arrowRightP";
    private static final String KEY_ARROW_UP_P="arrowUpP";
    private static final String KEY_ARROW_DOWN_P="arrowDownP";
    private static final String KEY_BUTTON_START_P="btnStartP";
    private static final String KEY_BUTTON_STOP_P="btnStopP";
    private static final String KEY_BUTTON_A_P="btnAP";
    private static final String KEY_BUTTON_B_P="btnBP";
    private static final String KEY_BUTTON_C_P="btnCP";
    private static final String KEY_BUTTON_D_P="btnDP";
    private static final String KEY_ARROW_LEFT_R="arrowLeftR";
    private static final String KEY_ARROW_RIGHT_R="arrowRightR";
    private static final String KEY_ARROW_UP_R="arrowUpR";
    private static final String KEY_ARROW_DOWN_R="arrowDownR";
    private static final String KEY_BUTTON_START_R="btnStartR";
    private static final String KEY_BUTTON_STOP_R="btnStopR";
    private static final String KEY_BUTTON_A_R="btnAR";
    private static final String KEY_BUTTON_B_R="btnBR";
    private static final String KEY_BUTTON_C_R="btnCR";
    private static final String KEY_BUTTON_D_R="btnDR";

    /*BUTTON*/
    public static final String TABLE_BUTTONS="buttonsSetting";
    /**
     * Button-table columns form three groups of ten (_P, _R and _L), numbered 1 to 10. Each group
     * maps to a buttonP, buttonR or buttonL field of ButtonObj with the same number.
     */
    private static final String KEY_ID_BUTTON="id";
    private static final String KEY_BUTTON1_P="btn1P";
    private static final String KEY_BUTTON2_P="btn2P";
    private static final String KEY_BUTTON3_P="btn3P";
    private static final String KEY_BUTTON4_P="btn4P";
    private static final String KEY_BUTTON5_P="btn5P";
    private static final String KEY_BUTTON6_P="btn6P";
    private static final String KEY_BUTTON7_P="btn7P";
    private static final String KEY_BUTTON8_P="btn8P";
    private static final String KEY_BUTTON9_P="btn9P";
    private static final String KEY_BUTTON10_P="btn10P";
    private static final String KEY_BUTTON1_R="btn1R";
    private static final String KEY_BUTTON2_R="btn2R";
    private static final String KEY_BUTTON3_R="btn3R";
    private static final String KEY_BUTTON4_R="btn4R";
    private static final String KEY_BUTTON5_R="btn5R";
    private static final String KEY_BUTTON6_R="btn6R";
    private static final String KEY_BUTTON7_R="btn7R";
    private static final String KEY_BUTTON8_R="btn8R";
    private static final String KEY_BUTTON9_R="btn9R";
    private static final String KEY_BUTTON10_R="btn10R";
    /**
     * The L group breaks the naming pattern of the other two groups: the column is "btnL1", not
     * "btn1L", so the constants cannot be built by the same rule.
     */
    private static final String KEY_BUTTON1_L="btnL1";
    private static final String KEY_BUTTON2_L="btnL2";
    private static final String KEY_BUTTON3_L="btnL3";
    private static final String KEY_BUTTON4_L="btnL4";
    private static final String KEY_BUTTON5_L="btnL5";
    private static final String KEY_BUTTON6_L="btnL6";
    private static final String KEY_BUTTON7_L="btnL7";
    private static final String KEY_BUTTON8_L="btnL8";
    private static final String KEY_BUTTON9_L="btnL9";
    private static final String KEY_BUTTON10_L="btnL10";

    /**
     * A null cursor factory makes queries return the platform's default Cursor. No database file
     * is opened or created until the first get...Database call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names are written out again here rather than built from the KEY_ constants.
        // Renaming a constant without editing this string makes its put and getColumnIndex calls
        // refer to a column that does not exist. The id column is an INTEGER PRIMARY KEY, so
        // SQLite fills it with the row id when an insert leaves it out.
        String CREATE_LED_CONTROL_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_LED_CONT+"(id INTEGER PRIMARY KEY,btnOn TEXT,btnOff TEXT)";
        db.execSQL(CREATE_LED_CONTROL_TABLE);

        // 31 columns: the id plus 10 each for the P, R and L groups, in the same order as the
        // constants.
        String CREATE_BUTTON_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_BUTTONS+"(id INTEGER PRIMARY KEY,btn1P TEXT,btn2P TEXT,btn3P TEXT,btn4P TEXT,btn5P TEXT,btn6P TEXT,btn7P TEXT,btn8P TEXT,btn9P TEXT,btn10P TEXT,btn1R TEXT,btn2R TEXT,btn3R TEXT,btn4R TEXT,btn5R TEXT,btn6R TEXT,btn7R TEXT,btn8R TEXT,btn9R TEXT,btn10R TEXT,btnL1 TEXT,btnL2 TEXT,btnL3 TEXT,btnL4 TEXT,btnL5 TEXT,btnL6 TEXT,btnL7 TEXT,btnL8 TEXT,btnL9 TEXT,btnL10 TEXT)";
        db.execSQL(CREATE_BUTTON_TABLE);

        // 21 columns: the id plus 10 P and 10 R controls. IF NOT EXISTS keeps the statement
        // harmless if a table of that name is already present.
        String CREATE_ARROW_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_ARROW_KEY+"(id INTEGER PRIMARY KEY,arrowLeftP TEXT,arrowRightP TEXT,arrowUpP TEXT,arrowDownP TEXT,btnStartP TEXT,btnStopP TEXT,btnAP TEXT,btnBP TEXT,btnCP TEXT,btnDP TEXT,arrowLeftR TEXT,arrowRightR TEXT,arrowUpR TEXT,arrowDownR TEXT,btnStartR TEXT,btnStopR TEXT,btnAR TEXT,btnBR TEXT,btnCR TEXT,btnDR TEXT)";
        db.execSQL(CREATE_ARROW_TABLE);
    }

    /**
     * Called only when the stored version is lower than DATABASE_VERSION. With version 1 on a
     * fresh install, onCreate runs instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Adds a row each time it is called; it never updates an existing one. After two calls the
     * table holds two rows, and getDataLed reports only the first row the cursor returns. A caller
     * that wants the newest values to be read back can empty the table first with
     * resetTables(TABLE_LED_CONT).
     */
    public void setValueLed(LedObj objLed){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(KEY_BUTTON_OFF,objLed.ledOff);
        cv.put(KEY_BUTTON_ON,objLed.ledOn);
        // The id is not put, so SQLite assigns it. A null field is stored as SQL NULL.
        db.insert(TABLE_LED_CONT,null,cv);
        db.close();
    }

    /**
     * Copies 20 fields of ArrowObj into one new row of the arrow table. Like setValueLed, it
     * appends rather than replaces, so earlier rows stay in place until resetTables removes them.
     */
    public void setValueArrow(ArrowObj objArrow){
        SQLiteDatabase db=this.getWritableDatabase();

        ContentValues cv=new ContentValues();
        cv.put(KEY_ARROW_LEFT_P,objArrow.arrowLeftP);
        cv.put(KEY_ARROW_RIGHT_P,objArrow.arrowRightP);
        cv.put(KEY_ARROW_UP_P,objArrow.arrowUpP);
        cv.put(KEY_ARROW_DOWN_P,objArrow.arrowDownP);
        cv.put(KEY_BUTTON_A_P,objArrow.buttonAP);
        cv.put(KEY_BUTTON_B_P,objArrow.buttonBP);
        cv.put(KEY_BUTTON_C_P,objArrow.buttonCP);
        cv.put(KEY_BUTTON_D_P,objArrow.buttonDP);
        cv.put(KEY_BUTTON_START_P,objArrow.buttonStartP);
        cv.put(KEY_BUTTON_STOP_P,objArrow.buttonStopP);

        cv.put(KEY_ARROW_LEFT_R,objArrow.arrowLeftR);
        cv.put(KEY_ARROW_RIGHT_R,objArrow.arrowRightR);
        cv.put(KEY_ARROW_UP_R,objArrow.arrowUpR);
        cv.put(KEY_ARROW_DOWN_R,objArrow.arrowDownR);
        cv.put(KEY_BUTTON_A_R,objArrow.buttonAR);
        cv.put(KEY_BUTTON_B_R,objArrow.buttonBR);
        cv.put(KEY_BUTTON_C_R,objArrow.buttonCR);
        cv.put(KEY_BUTTON_D_R,objArrow.buttonDR);
        cv.put(KEY_BUTTON_START_R,objArrow.buttonStartR);
        cv.put(KEY_BUTTON_STOP_R,objArrow.buttonStopR);
        // Closing here means the next call on this helper reopens the database.
        db.insert(TABLE_ARROW_KEY,null,cv);
        db.close();
    }

    /**
     * Copies all 30 button fields (10 P, 10 R, 10 L) into one new row of the button table. A
     * second call adds a second row.
     */
    public void setValueButtons(ButtonObj objButton){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(KEY_BUTTON1_P,objButton.buttonP1);
        cv.put(KEY_BUTTON2_P,objButton.buttonP2);
        cv.put(KEY_BUTTON3_P,objButton.buttonP3);
        cv.put(KEY_BUTTON4_P,objButton.buttonP4);
        cv.put(KEY_BUTTON5_P,objButton.buttonP5);
        cv.put(KEY_BUTTON6_P,objButton.buttonP6);
        cv.put(KEY_BUTTON7_P,objButton.buttonP7);
        cv.put(KEY_BUTTON8_P,objButton.buttonP8);
        cv.put(KEY_BUTTON9_P,objButton.buttonP9);
        cv.put(KEY_BUTTON10_P,objButton.buttonP10);

        cv.put(KEY_BUTTON1_R,objButton.buttonR1);
        cv.put(KEY_BUTTON2_R,objButton.buttonR2);
        cv.put(KEY_BUTTON3_R,objButton.buttonR3);
        cv.put(KEY_BUTTON4_R,objButton.buttonR4);
        cv.put(KEY_BUTTON5_R,objButton.buttonR5);
        cv.put(KEY_BUTTON6_R,objButton.buttonR6);
        cv.put(KEY_BUTTON7_R,objButton.buttonR7);
        cv.put(KEY_BUTTON8_R,objButton.buttonR8);
        cv.put(KEY_BUTTON9_R,objButton.buttonR9);
        cv.put(KEY_BUTTON10_R,objButton.buttonR10);

        // buttonL1 goes into column "btnL1" through KEY_BUTTON1_L. The same number links field and
        // column in all three groups.
        cv.put(KEY_BUTTON1_L,objButton.buttonL1);
        cv.put(KEY_BUTTON2_L,objButton.buttonL2);
        cv.put(KEY_BUTTON3_L,objButton.buttonL3);
        cv.put(KEY_BUTTON4_L,objButton.buttonL4);
        cv.put(KEY_BUTTON5_L,objButton.buttonL5);
        cv.put(KEY_BUTTON6_L,objButton.buttonL6);
        cv.put(KEY_BUTTON7_L,objButton.buttonL7);
        cv.put(KEY_BUTTON8_L,objButton.buttonL8);
        cv.put(KEY_BUTTON9_L,objButton.buttonL9);
        cv.put(KEY_BUTTON10_L,objButton.buttonL10);

        // The return value of insert (the new row id) is not used.
        db.insert(TABLE_BUTTONS,null,cv);
        db.close();
    }

    /**
     * Returns an empty map when the LED table has no rows. Otherwise it returns exactly the keys
     * "buttonOn" and "buttonOff", which differ from the column names "btnOn" and "btnOff", so
     * callers must use these map keys.
     */
    public HashMap<String,String> getDataLed(){
        HashMap<String,String> mapLed=new HashMap<String, String>();
        String selectQuery="SELECT  * FROM "+TABLE_LED_CONT;

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(selectQuery,null);
        // On an empty cursor moveToFirst returns false and the getCount check below skips the
        // reads. This way getString is only called when the cursor sits on a real row.
        cursor.moveToFirst();
        if(cursor.getCount()>0){
            // getString returns null when the stored value is SQL NULL, so a map entry can exist
            // with a null value.
            mapLed.put("buttonOn",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_ON)));
            mapLed.put("buttonOff",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_OFF)));
        }
        // Logs the cursor object's string form, not the row contents.
        Log.d("cursor ",""+cursor);
        cursor.close();
        db.close();
        return mapLed;
    }

    /**
     * Same pattern as getDataLed for the arrow table. Here the map keys equal the column names,
     * for example "arrowLeftP", and there are 20 entries when a row exists.
     */
    public HashMap<String,String> getDataArrow(){
        HashMap<String,String> mapArrow=new HashMap<String, String>();
        String selectQuery="SELECT  * FROM "+TABLE_ARROW_KEY;

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(selectQuery,null);
        cursor.moveToFirst();
        // Only the first row is read, however many rows earlier setValueArrow calls have added.
        if(cursor.getCount()>0){
            mapArrow.put("arrowLeftP",cursor.getString(cursor.getColumnIndex(KEY_ARROW_LEFT_P)));
            mapArrow.put("arrowRightP",cursor.getString(cursor.getColumnIndex(KEY_ARROW_RIGHT_P)));
            mapArrow.put("arrowUpP",cursor.getString(cursor.getColumnIndex(KEY_ARROW_UP_P)));
            mapArrow.put("arrowDownP",cursor.getString(cursor.getColumnIndex(KEY_ARROW_DOWN_P)));
            mapArrow.put("buttonAP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_A_P)));
            mapArrow.put("buttonBP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_B_P)));
            mapArrow.put("buttonCP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_C_P)));
            mapArrow.put("buttonDP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_D_P)));
            mapArrow.put("buttonStartP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_START_P)));
            mapArrow.put("buttonStopP",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_STOP_P)));

            mapArrow.put("arrowLeftR",cursor.getString(cursor.getColumnIndex(KEY_ARROW_LEFT_R)));
            mapArrow.put("arrowRightR",cursor.getString(cursor.getColumnIndex(KEY_ARROW_RIGHT_R)));
            mapArrow.put("arrowUpR",cursor.getString(cursor.getColumnIndex(KEY_ARROW_UP_R)));
            mapArrow.put("arrowDownR",cursor.getString(cursor.getColumnIndex(KEY_ARROW_DOWN_R)));
            mapArrow.put("buttonAR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_A_R)));
            mapArrow.put("buttonBR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_B_R)));
            mapArrow.put("buttonCR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_C_R)));
            mapArrow.put("buttonDR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_D_R)));
            mapArrow.put("buttonStartR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_START_R)));
            mapArrow.put("buttonStopR",cursor.getString(cursor.getColumnIndex(KEY_BUTTON_STOP_R)));
        }
        Log.d("cursor ",""+cursor);
        cursor.close();
        db.close();
        return mapArrow;
    }

    /**
     * Reads the first row of the button table into a map with 30 entries. An empty table gives an
     * empty map.
     */
    public HashMap<String,String> getDataButton(){
        HashMap<String,String> mapButton=new HashMap<String, String>();
        String selectQuery="SELECT  * FROM "+TABLE_BUTTONS;

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(selectQuery,null);
        cursor.moveToFirst();
        if(cursor.getCount()>0){
            // Map keys put the number last ("buttonP1"), while columns put it in the middle
            // ("btn1P"). A caller looking up "btn1P" finds nothing.
            mapButton.put("buttonP1",cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_P)));
            mapButton.put("buttonP2",cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_P)));
            mapButton.put("buttonP3",cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_P)));
            mapButton.put("buttonP4",cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_P)));
            mapButton.put("buttonP5",cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_P)));
            mapButton.put("buttonP6",cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_P)));
            mapButton.put("buttonP7",cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_P)));
            mapButton.put("buttonP8",cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_P)));
            mapButton.put("buttonP9",cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_P)));
            mapButton.put("buttonP10",cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_P)));

            mapButton.put("buttonR1",cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_R)));
            mapButton.put("buttonR2",cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_R)));
            mapButton.put("buttonR3",cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_R)));
            mapButton.put("buttonR4",cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_R)));
            mapButton.put("buttonR5",cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_R)));
            mapButton.put("buttonR6",cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_R)));
            mapButton.put("buttonR7",cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_R)));
            mapButton.put("buttonR8",cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_R)));
            mapButton.put("buttonR9",cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_R)));
            mapButton.put("buttonR10",cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_R)));

            // For the L group the map key "buttonL1" and the column "btnL1" both put the number
            // last.
            mapButton.put("buttonL1",cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_L)));
            mapButton.put("buttonL2",cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_L)));
            mapButton.put("buttonL3",cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_L)));
            mapButton.put("buttonL4",cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_L)));
            mapButton.put("buttonL5",cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_L)));
            mapButton.put("buttonL6",cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_L)));
            mapButton.put("buttonL7",cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_L)));
            mapButton.put("buttonL8",cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_L)));
            mapButton.put("buttonL9",cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_L)));
            mapButton.put("buttonL10",cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_L)));
        }
        Log.d("cursor ",""+cursor);
        cursor.close();
        db.close();
        return mapButton;
    }

    /**
     * Counts rows by fetching every row of the table. tableName is inserted into the SQL text as
     * is, so it must be one of the public TABLE_ constants. For example, after two setValueLed
     * calls with no reset, getRowCount(TABLE_LED_CONT) returns 2.
     */
    public int getRowCount(String tableName){
        String countQuery="SELECT  * FROM "+tableName;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(countQuery,null);
        // The count is read before either the database or the cursor is closed.
        int tc=cursor.getCount();
        db.close();
        cursor.close();
        return tc;
    }

    /**
     * Deletes every row of the named table but keeps the table itself. Passing null as the where
     * clause makes delete remove all rows. Calling this before a setValue method leaves one row,
     * which is then the row the matching getData method reads.
     */
    public void resetTables(String tableName){
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }

    /**
     * Opens the database for writing, which runs onCreate first if the file is new, and returns
     * the stored version: 1 while DATABASE_VERSION stays 1.
     */
    public int getDatabaseVersion(){
        SQLiteDatabase db=this.getWritableDatabase();
        return db.getVersion();
    }
}
