/*
 * Result codes, each with a default message. A constant can build an empty Result or a
 * DartException carrying extra text, which the controllers' handler turns back into a Result with
 * that text appended.
 */
package im.dart.boot.common.constant;

import im.dart.boot.common.data.Result;

public enum DartCode {
    SUCCESS(0, "成功"),
    RECEIVED_DATA_EMPTY(4000, "接收数据为空"),
    RECEIVED_FIELD_INVALID(4001, "接收字段无效"),
    CHECK_ERROR(4002, "校验失败"),
    UNAUTHORIZED(4010, "未授权"),
    NOT_FOUND(4040, "未找到"),
    SERVER_ERROR(5000, "服务器错误"),
    NOT_IMPLEMENTED(5010, "未实现");

    private final int code;
    private final String message;

    DartCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @SuppressWarnings("rawtypes")
    public Result result() {
        return new Result<>(this, null);
    }
    public DartException attached(String msg) {
        // Same as exception, under another name.
        return exception(msg);
    }
    public DartException exception(String msg) {
        return new DartException(this, msg);
    }

    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }

    public static class DartException extends RuntimeException {
        private final DartCode code;

        public DartException(DartCode code, String msg) {
            super(msg);
            this.code = code;
        }

        @SuppressWarnings("rawtypes")
        public Result result() {
            // Builds a new Result for the code and appends this message. For example, UNAUTHORIZED
            // with "请先登录" gives 4010 and "未授权: 请先登录".
            return code.result().attached(getMessage());
        }
    }
}
