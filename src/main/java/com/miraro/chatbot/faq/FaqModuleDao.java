/*
 * Stores and reads FAQ rows in the separate FaqModuleDatabase, whose faqs table adds
 * lastUpdateTime, lastUpdateDate and imgUrl columns. insertFaqs turns a JSON array into rows on a
 * caller-supplied handle, fills missing optional keys with empty strings, and falls back to a
 * section-level image. The instance methods lock the FaqModuleDatabase singleton rather than
 * FaqDatabase, so they never wait on the other DAOs. Each one opens, queries and closes inside
 * that lock. Title and body search return empty lists.
 */
package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.faq.schema.FaqColumns;
import com.miraro.chatbot.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqModuleDao implements FaqDataSource {

    private SQLiteDatabase database;
    /**
     * Singleton helper and lock for every instance method here; closing it in one call closes it
     * for every user of the instance.
     */
    private final FaqModuleDatabase moduleDatabase;

    public FaqModuleDao() {
        moduleDatabase = FaqModuleDatabase.getInstance();
    }

    /**
     * sectionDefaultImgUrl goes to each row's imgUrl fallback. The result is true once any faq has
     * isValid 1; for example, 0, 0, 1 gives true. A JSONException ends the loop early, keeping the
     * rows and the flag gathered so far.
     */
    public static boolean insertFaqs(final SQLiteDatabase db,
                                     final String sectionId,
                                     final JSONArray faqs,
                                     final String sectionDefaultImgUrl) {
        boolean containFaqValid = false;
        try {
            for (int i = 0; i < faqs.length(); i++) {
                final JSONObject currentFaq = faqs.getJSONObject(i);
                db.insert("faqs",
                        null,
                        toContentValues(sectionId, currentFaq, sectionDefaultImgUrl));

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
                                                 final JSONObject faq,
                                                 final String sectionDefaultImgUrl) throws JSONException {
        final ContentValues values = new ContentValues();
        values.put("faqId", faq.getString("kmContentId"));
        values.put("publishId", faq.getString("kmMainid"));
        values.put("sectionId", sectionId);
        values.put("title", faq.getString("question"));
        values.put("body", faq.getString("content"));
        values.put("isValid", faq.getInt("isValid"));
        values.put("isHelpFull", 0);

        // Absent optional keys default to an empty string, so payloads without them still convert
        // instead of throwing.
        String updateTime = faq.has("lastUpdateTime")?faq.getString("lastUpdateTime"):"";
        String updateDate = faq.has("lastUpdateDate")?faq.getString("lastUpdateDate"):"";
        String imgUrl = faq.has("imgUrl")?faq.getString("imgUrl"):"";
        // Fall back to the section's default image when the faq has none
        if(ChatUtils.isBlank(imgUrl) && !ChatUtils.isBlank(sectionDefaultImgUrl)){
            imgUrl = sectionDefaultImgUrl;
        }
        // Time and date are always written as strings, empty when absent, rather than left NULL.
        values.put("lastUpdateTime", updateTime);
        values.put("lastUpdateDate", updateDate);
        values.put("imgUrl", imgUrl);

        return values;
    }

    /**
     * Reads positions 0 to 10 of a SELECT * row in FaqModuleDatabase column order; lastUpdateTime,
     * lastUpdateDate and imgUrl are at 8, 9 and 10.
     */
    private static ChatRecord cursorToFaq(final Cursor cursor) {
        return new ChatRecord(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getInt(6),
                cursor.getInt(7),
                cursor.getString(8),
                cursor.getString(9),
                cursor.getString(10));
    }

    /**
     * Relies on FaqColumns.moduleColumns giving nine columns in the order read here; the summary
     * gets _id 0 and a null body.
     */
    private static ChatRecord cursorToFaqSummary(final Cursor cursor) {
        return new ChatRecord(0L,
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                null,
                cursor.getInt(4),
                cursor.getInt(5),
                cursor.getString(6),
                cursor.getString(7),
                cursor.getString(8));
    }

    public void openWritable() {
        database = moduleDatabase.getWritableDatabase();
    }

    public void openReadable() {
        database = moduleDatabase.getReadableDatabase();
    }

    public void closeDatabase() {
        // Closes the module helper's database; the next getReadableDatabase or getWritableDatabase
        // reopens it.
        moduleDatabase.close();
    }

    @Override
    public void updateHelpful(final boolean isHelpful, final String faqId) {
        final ContentValues cv = new ContentValues();
        // Stores 1 for helpful and -1 for not; 0 remains only on rows that have never been voted
        // on.
        cv.put("isHelpFull", isHelpful ? 1 : -1);
        synchronized (moduleDatabase) {
            openWritable();
            database.update("faqs", cv, "faqId = ?", new String[]{faqId});
            closeDatabase();
        }
    }

    @Override
    public ChatRecord getFaqById(final String id) {
        // A blank id gives an empty record without a query; an id with no row gives null.
        if (TextUtils.isEmpty(id)) {
            return new ChatRecord();
        }
        ChatRecord faq = null;
        synchronized (moduleDatabase) {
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
        // The lock is on moduleDatabase, so this lookup can run while a FaqDao query holds the
        // other helper.
        synchronized (moduleDatabase) {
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
        synchronized (moduleDatabase) {
            openReadable();
            // moduleColumns, not columns, because the summary reader here expects the three extra
            // fields at positions 6 to 8.
            final Cursor cursor = database.query("faqs", FaqColumns.moduleColumns,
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
