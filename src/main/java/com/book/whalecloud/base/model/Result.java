package com.book.whalecloud.base.model;

/**
 * The server's answer: {"code":..,"msg":..,"data":..}. Code 1002 means the login is gone.
 */
public class Result<T> {

    public static final int CODE_OK = 200;

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return data;
    }

    public boolean isOk() {
        return code == CODE_OK;
    }
}
