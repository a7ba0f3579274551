package com.app.edugorillatestseries.Modals;

/**
 * Common envelope of every backend answer: status, msg, code and result, filled by
 * ApiClient.getResponseModal. A key missing from the JSON leaves its default (false, null, 0).
 */
public class Response {

    /**
     * False by default, so a missing status reads as failure; check it before using result.
     */
    private boolean status;
    private String msg;
    private int code;
    /**
     * Null when the JSON has no result object.
     */
    private Result result;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
