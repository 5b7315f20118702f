package com.valtalia.library.http;

/**
 * Server envelope: status "2000" is success; result is whatever JSON the server put there
 * (a String, or a parsed object or array).
 */
public class JsonResult {
    private String status;
    private String message;
    private Object result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
