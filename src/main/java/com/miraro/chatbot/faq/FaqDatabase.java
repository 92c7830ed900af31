/*
 * Defines the SQLite helper for the faqs and sections tables as a lazily built singleton. The
 * holder class creates the instance on the first getInstance call, which the JVM runs once, using
 * the application context from ChatViewManager, so that context must be available by then. Any
 * version change, up or down, drops both tables, recreates them empty and calls
 * SdkSettings.resetFaqDbKey, so no rows survive a schema change.
 */
package com.miraro.chatbot.faq;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.view.ChatViewManager;

public class FaqDatabase extends SQLiteOpenHelper {
    private static class InstanceHolder {
        private final static FaqDatabase instance = new FaqDatabase(ChatViewManager.getInstance().getApplicationContext());
    }

    public static FaqDatabase getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Changing this makes existing installs run onUpgrade or onDowngrade, which wipes every stored
     * FAQ.
     */
    private static final int VERSION = 3;
    private static final String NAME = "__elva__db_faq";

    private FaqDatabase(final Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // This column order fixes the positions that FaqDao and FaqDatabaseDao read in
        // cursorToFaq.
        String faqTable = "CREATE TABLE faqs ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "faqId TEXT NOT NULL,"
                + "publishId TEXT NOT NULL,"
                + "sectionId TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "body TEXT NOT NULL,"
                + "isValid INTEGER NOT NULL,"
                + "isHelpFull INTEGER NOT NULL);";
        db.execSQL(faqTable);

        String sectionTable = "CREATE TABLE sections ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sectionId TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "isValid INTEGER NOT NULL,"
                + " parentSectionId TEXT,"
                + " parentSectionTitle TEXT,"
                + " sectionBOrderNo INTEGER,"
                + "orderNo INTEGER);";
        db.execSQL(sectionTable) ;
    }

    // On downgrade; we will empty the database.
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int
            newVersion) {
        // Overriding this avoids SQLiteOpenHelper's default downgrade exception; the store is
        // rebuilt the same way as on upgrade.
        SdkSettings.getInstance().resetFaqDbKey();
        dropTables(db);
        onCreate(db);
    }

    // On upgrade drop older tables and recreate new ones.
    @Override
    public void onUpgrade(final SQLiteDatabase db,
                                 final int oldVersion,
                                 final int newVersion) {
        SdkSettings.getInstance().resetFaqDbKey();
        dropTables(db);
        onCreate(db);
    }

    public void dropTables(final SQLiteDatabase db) {
        // IF EXISTS keeps the drop from failing when a table does not exist.
        db.execSQL("DROP TABLE IF EXISTS faqs");
        db.execSQL("DROP TABLE IF EXISTS sections");
    }

}
