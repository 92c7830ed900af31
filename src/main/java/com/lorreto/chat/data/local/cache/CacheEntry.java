/*
 * Value object for one cache row: a string key, a raw byte payload, a validity duration in
 * milliseconds and a creation time. Callers build it for writing, and it is rebuilt from a Cursor
 * on a cache row or from a Parcel for reading. Expiry is judged against the current clock.
 */
package com.lorreto.chat.data.local.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * key:通过该key可以进行查询过相关的操作
 * blob:可以让开发者自己处理内容
 * validDuration:通过该变量判断是否过期的
 */

public class CacheEntry implements Parcelable {
    private String key;
    private byte[] blob;
    private long validDuration;
    private long createTimestamp;


    /**
     * 关键key，
     * 存储的数据
     * 该数据有效的时间
     */
    public CacheEntry(String key, byte[] blob, long validDuration) {
        this.key = key;
        this.blob = blob;
        this.validDuration = validDuration;
    }

    //提供一个默认的：key，value，不设置有效期
    public CacheEntry(String key, String value) {
        // A duration of -1 marks an entry that never expires, and the string is encoded with the
        // platform default charset.
        this(key, value.getBytes(), -1);
    }

    //判断当前时间是否有对应的有效期
    public boolean isExpired() {
        // Example: created at 1000 with duration 500, the entry is expired at 1600 (age 600 > 500)
        // but not at exactly 1500. Entries from the public constructors keep createTimestamp 0, so
        // only Cursor or Parcel copies carry a real creation time.
        return validDuration != -1 && System.currentTimeMillis() - createTimestamp > validDuration;
    }

    public String getKey() {
        return key;
    }

    public byte[] getBlob() {
        return blob;
    }


    public String getBlobAsString() {
        return new String(blob);
    }


    public long getValidDuration() {
        return validDuration;
    }


    /**
     * Columns are read by name, so the cursor must be on a row that includes key, blob,
     * create_timestamp and valid_duration.
     */
    public CacheEntry(Cursor c) {
        key = c.getString(c.getColumnIndex("key"));
        blob = c.getBlob(c.getColumnIndex("blob"));
        createTimestamp = c.getLong(c.getColumnIndex("create_timestamp"));
        validDuration = c.getLong(c.getColumnIndex("valid_duration"));
    }

    public static final Creator<CacheEntry> CREATOR = new Creator<CacheEntry>() {
        public CacheEntry createFromParcel(Parcel source) {
            return new CacheEntry(source);
        }

        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * This write order must match the read order in the Parcel constructor, or fields are read
     * into the wrong members.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTimestamp);
        dest.writeByteArray(blob);
        dest.writeString(key);
        dest.writeLong(validDuration);
    }

    protected CacheEntry(Parcel in) {
        this.createTimestamp = in.readLong();
        this.blob = in.createByteArray();
        this.key = in.readString();
        this.validDuration = in.readLong();
    }
}
