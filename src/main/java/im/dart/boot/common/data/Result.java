/*
 * Response envelope holding a numeric code, a message and a payload, with the code and message
 * copied from a DartCode.
 */
package im.dart.boot.common.data;

import im.dart.boot.common.constant.DartCode;

public class Result<T> extends Base {
    private int code;
    private String message;
    private T data;

    public Result(DartCode code, T data) {
        this.code = code.getCode();
        this.message = code.getMessage();
        this.data = data;
    }

    /**
     * Code 0 with null data.
     */
    public static <T> Result<T> SUCCESS() {
        return of(null);
    }
    public static <T> Result<T> of(T data) {
        return new Result<>(DartCode.SUCCESS, data);
    }
    public Result<T> attached(String msg) {
        // Changes this instance in place and returns it for chaining. For example, "成功" with "ok"
        // becomes "成功: ok".
        this.message = message + ": " + msg;
        return this;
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
