package com.book.whalecloud.base.model;

/**
 * The envelope fields that models read straight from the server share.
 */
public class BaseModel {

    public int code;

    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == Result.CODE_OK;
    }
}
