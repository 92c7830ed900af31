/*
 * Reads and writes FAQ rows in the faqs table of the database owned by the FaqDatabase singleton.
 * The static insertFaqs turns a JSON array into rows on a handle the caller already holds. The
 * instance lookups and the vote update each lock the shared helper, open it, run one statement,
 * close the cursor and then the helper, and only then release the lock. Full-row lookups read
 * columns by position, so they depend on the column order in FaqDatabase.onCreate. Title and body
 * search return empty lists here.
 */
package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.faq.schema.FaqColumns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every query opens and closes the shared FaqDatabase helper while holding its lock.
 */
public class FaqDao implements FaqDataSource {

    private SQLiteDatabase database;
    /**
     * The single FaqDatabase instance, which also serves as the lock, so this DAO queues behind
     * any other code that locks the same instance.
     */
    private final FaqDatabase helper;

    public FaqDao() {
        helper = FaqDatabase.getInstance();
    }

    /**
     * Inserts each JSON faq under sectionId and returns true once any of them has isValid 1. For
     * example, isValid values 0, 1, 0 give true, and an empty array gives false. The check stops
     * after the first true, so later invalid items cannot clear it. A JSONException ends the loop:
     * rows already inserted stay, the failing item is not inserted, and the flag covers only the
     * items before it.
     */
    public static boolean insertFaqs(final SQLiteDatabase db,
                                     final String sectionId,
                                     final JSONArray faqs) {
        boolean containFaqValid = false;
        try {
            for (int i = 0; i < faqs.length(); i++) {
                final JSONObject currentFaq = faqs.getJSONObject(i);
                db.insert("faqs",
                        null,
                        toContentValues(sectionId, currentFaq));

                //Determine if faqs have valid entries
                if(!containFaqValid){
                    if(currentFaq.getInt("isValid") == 1){
                        containFaqValid = true;
                    }else{
                        containFaqValid = false;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return containFaqValid;
    }

    private static ContentValues toContentValues(final String sectionId,
                                                 final JSONObject faq) throws JSONException {
        final ContentValues values = new ContentValues();
        // The JSON keys kmContentId, kmMainid, question and content fill faqId, publishId, title
        // and body; a missing key throws back to insertFaqs.
        values.put("faqId", faq.getString("kmContentId"));
        values.put("publishId", faq.getString("kmMainid"));
        values.put("sectionId", sectionId);
        values.put("title", faq.getString("question"));
        values.put("body", faq.getString("content"));
        values.put("isValid", faq.getInt("isValid"));
        // Starts at 0, a value updateHelpful never writes, so 0 marks a faq that has not been
        // rated.
        values.put("isHelpFull", 0);
        return values;
    }

    /**
     * Reads positions 0 to 7 of a SELECT * row in the faqs column order: _id, faqId, publishId,
     * sectionId, title, body, isValid, isHelpFull.
     */
    private static ChatRecord cursorToFaq(final Cursor cursor) {
        return new ChatRecord(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getInt(6),
                cursor.getInt(7));
    }

    /**
     * Expects the first six columns of FaqColumns.columns in the order read here; the record
     * always gets _id 0 and a null body.
     */
    private static ChatRecord cursorToFaqSummary(final Cursor cursor) {
        return new ChatRecord(0L,
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                null,
                cursor.getInt(4),
                cursor.getInt(5));
    }

    public void openWritable() {
        database = helper.getWritableDatabase();
    }

    public void openReadable() {
        database = helper.getReadableDatabase();
    }

    public void closeDatabase() {
        helper.close();
    }

    @Override
    public void updateHelpful(final boolean isHelpful, final String faqId) {
        final ContentValues cv = new ContentValues();
        // Stores 1 or -1 over any earlier vote, so the last vote wins; every row with this faqId
        // is updated.
        cv.put("isHelpFull", isHelpful ? 1 : -1);
        synchronized (helper) {
            openWritable();
            database.update("faqs", cv, "faqId = ?", new String[]{faqId});
            closeDatabase();
        }
    }

    @Override
    public ChatRecord getFaqById(final String id) {
        // A null or empty id returns a blank ChatRecord without a query, while an id with no row
        // returns null, so callers meet both results.
        if (TextUtils.isEmpty(id)) {
            return new ChatRecord();
        }
        ChatRecord faq = null;
        synchronized (helper) {
            openReadable();
            final Cursor cursor = database.query("faqs", null,
                    "faqId = ?", new String[]{id}, null, null, null);
            if (cursor.moveToFirst()) {
                faq = cursorToFaq(cursor);
            }
            cursor.close();
            closeDatabase();
        }

        return faq;
    }

    @Override
    public ChatRecord getFaqByPublishId(final String publishId) {
        if(TextUtils.isEmpty(publishId)) {
            return new ChatRecord();
        }
        ChatRecord faq = null;
        synchronized (helper) {
            openReadable();
            final Cursor cursor = database.query("faqs", null,
                    "publishId = ?",
                    new String[]{publishId},
                    null, null, null);
            if(cursor.moveToFirst()) {
                faq = cursorToFaq(cursor);
            }
            cursor.close();
            closeDatabase();
        }
        return faq;
    }

    @Override
    public List<ChatRecord> getFaqsBySection(final String id) {
        if(TextUtils.isEmpty(id)) {
            return new ArrayList<>();
        }
        final List<ChatRecord> faqs = new ArrayList<>();
        synchronized (helper) {
            openReadable();
            // Only rows with isValid 1 are listed; a section with no valid rows gives an empty
            // list.
            final Cursor cursor = database.query("faqs", FaqColumns.columns,
                    "sectionId = ? and isValid=1",
                    new String[]{id},null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    faqs.add(cursorToFaqSummary(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
        }
        return faqs;
    }

    @Override
    public List<ChatRecord> searchByTitle(final String keyword) {
        // Returns a new empty list for any keyword; no query runs.
        return new ArrayList<>();
    }

    @Override
    public List<ChatRecord> searchByBody(final String keyword) {
        return new ArrayList<>();
    }

}
