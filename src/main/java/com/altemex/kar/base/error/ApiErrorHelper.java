/*
 * Turns a thrown request failure into an ErrorMessage, picking the code from the exception type
 * and, for HTTP failures, from the status code.
 */
package com.altemex.kar.base.error;

import com.altemex.kar.base.ApiErrorCode;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求异常转换: an Rx request failure becomes an ErrorMessage with an ApiErrorCode
 */
public class ApiErrorHelper {

    /**
     * HTTP statuses 401, 403 and 400 each get their own code. Any other status, such as a 500
     * reply, stays ERROR_OTHER, as does any exception that is neither an HttpException nor an
     * IOException.
     */
    public static ErrorMessage handleCommonError(Throwable e) {
        int code = ApiErrorCode.ERROR_OTHER;
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            if (status == 401) {
                code = ApiErrorCode.ERROR_USER_AUTHORIZED;
            } else if (status == 403) {
                code = ApiErrorCode.ERROR_CLIENT_AUTHORIZED;
            } else if (status == 400) {
                code = ApiErrorCode.ERROR_REQUEST_PARAM;
            }
        } else if (e instanceof IOException) {
            // IOException includes network failures such as a refused connection or a socket
            // timeout.
            code = ApiErrorCode.ERROR_NO_INTERNET;
        }
        // The text is the exception's own message, which Throwable allows to be null.
        return new ErrorMessage(code, e.getMessage());
    }
}
