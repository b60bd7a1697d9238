package com.mier.common.net.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: a code (200 is success), a message and the data.
 */
public class Result<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Any other code is a failure. data then holds whatever the reply carried, and stays null
        // if it carried none.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
