package com.lorreto.chat.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.ListItemData;

import java.util.Collection;

/**
 * The server's reply envelope {code, msg, data}. Code 200 is success (see ApiResponseHandler).
 * error is set by the client alone, when a request failed before any reply came.
 */
public class ApiResponse<T> {
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "data")
    private T data;
    @JSONField(serialize = false, deserialize = false)
    private boolean error;

    public ApiResponse() {
    }

    /**
     * A failed request: carries the message and counts as an error.
     */
    public ApiResponse(String msg) {
        this.msg = msg;
        this.error = true;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JSONField(serialize = false)
    public boolean isError() {
        return error;
    }

    /** Kotlin callers read and write this as {@code error} as well as {@code isError}. */
    @JSONField(serialize = false)
    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @JSONField(serialize = false)
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * True when there is no data, or the data is an empty list or a page with no items.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        if (data instanceof ListItemData) {
            return ((ListItemData<?>) data).getItems() == null || ((ListItemData<?>) data).getItems().isEmpty();
        }
        return false;
    }
}
