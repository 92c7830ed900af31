/*
 * Stores the operation-mode FAQ sections in FaqModuleDatabase, with FaqModuleDao writing each
 * section's FAQs inside the same transaction. Valid sections are read back as ChatCategory in
 * insertion order, and the row _id serves as the rank. Every method takes the shared helper's
 * lock, opens the database and closes the helper before releasing the lock, so calls from
 * different threads run one after another.
 */
package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miraro.chatbot.faq.model.ChatCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sections of the operation-mode FAQ list (the FAQ screen's tabs), in FaqModuleDatabase next
 * to their FAQs (FaqModuleDao). A section's order is its place in the list.
 */
public class ChatSearchStore implements ChatStore {

    private final FaqModuleDatabase helper;

    public ChatSearchStore() {
        helper = FaqModuleDatabase.getInstance();
    }

    /**
     * Each section: sectionId, title, faqs, and optionally imgUrl, the picture of its FAQs that
     * have none. A section is valid when one of its FAQs is.
     */
    @Override
    public boolean saveAll(JSONArray sections) {
        if (sections == null) {
            return false;
        }
        // Deletes and inserts share one transaction: on any exception setTransactionSuccessful is
        // skipped and endTransaction rolls back, so the old list stays whole rather than half
        // replaced.
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("faqs", null, null);
                db.delete("sections", null, null);
                for (int i = 0; i < sections.length(); i++) {
                    JSONObject section = sections.getJSONObject(i);
                    // getString throws when sectionId is missing, which aborts the whole save;
                    // title and imgUrl fall back to empty strings.
                    String sectionId = section.getString("sectionId");
                    JSONArray faqs = section.optJSONArray("faqs");
                    // A section without a faqs array is still stored but marked invalid, so
                    // getAllCategories and searchCategories skip it.
                    boolean valid = faqs != null && FaqModuleDao.insertFaqs(db, sectionId, faqs, section.optString("imgUrl"));
                    ContentValues values = new ContentValues();
                    values.put("sectionId", sectionId);
                    values.put("title", section.optString("title"));
                    values.put("isValid", valid ? 1 : 0);
                    db.insert("sections", null, values);
                }
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                db.endTransaction();
                helper.close();
            }
        }
    }

    @Override
    public List<ChatCategory> getAllCategories() {
        return query("isValid=1", null);
    }

    @Override
    public List<ChatCategory> searchCategories(String keyword) {
        // The keyword sits in a bound argument between % wildcards, so a % or _ typed by the user
        // still acts as a wildcard, and a null keyword becomes the text "null".
        return query("isValid=1 and title LIKE ?", new String[]{"%" + keyword + "%"});
    }

    @Override
    public ChatCategory getCategory(String sectionId) {
        // isValid is not checked here, so an invalid section is still found by its id.
        List<ChatCategory> found = query("sectionId = ?", new String[]{sectionId});
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void clearCategories() {
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("faqs", null, null);
            db.delete("sections", null, null);
            helper.close();
        }
    }

    private List<ChatCategory> query(String selection, String[] args) {
        List<ChatCategory> categories = new ArrayList<>();
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Ordering by _id returns sections in the order saveAll inserted them, which is their
            // order in the server list.
            Cursor cursor = db.query("sections", new String[]{"sectionId", "title", "_id"},
                    selection, args, null, null, "_id");
            while (cursor.moveToNext()) {
                categories.add(new ChatCategory(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
            cursor.close();
            helper.close();
        }
        return categories;
    }
}
