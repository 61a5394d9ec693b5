// Stand-in for xUtils3's org.xutils.ex.HttpException: an HTTP error status with the error body.
package org.xutils.ex;

public class HttpException extends Exception {

    private String result;

    public HttpException(int code, String detailMessage) {
        super(code + " " + detailMessage);
    }

    /** The body the server sent with the error status. */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
