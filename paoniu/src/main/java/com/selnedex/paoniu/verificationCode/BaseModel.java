package com.selnedex.paoniu.verificationCode;

/**
 * Reply of the SMS code service: code 0 is success, any other code comes with a message.
 */
public class BaseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
