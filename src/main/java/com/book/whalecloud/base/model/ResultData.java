package com.book.whalecloud.base.model;

/**
 * A paged answer: the envelope with the page size and the total count beside the data.
 */
public class ResultData<T> {

    public int code;

    public String msg;

    public T data;

    public int limit;

    public int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOk() {
        return code == Result.CODE_OK;
    }
}
