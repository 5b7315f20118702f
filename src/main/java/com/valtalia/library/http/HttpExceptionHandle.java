/*
 * Converts any Throwable from a network call into a ResponeThrowable carrying a numeric category
 * code and a display message. handleException checks the throwable's type in a fixed order and
 * picks one of the ERROR codes, or the server's own code for ServerException. The message is the
 * throwable's own unless a branch sets fixed text, and unmatched types fall back to UNKNOWN with
 * the original message.
 */
package com.valtalia.library.http;

import android.net.ParseException;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class HttpExceptionHandle {


    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int TOKEN_TIMEOUT = 4011;

    /**
     * Category codes stored in ResponeThrowable.code. They are defined here, separately from HTTP
     * status numbers.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;

        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
    }


    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Every HttpException gets HTTP_ERROR, and the switch only decides the message. For
            // example, a 404 keeps the exception's own message, while a 418 gets the fixed
            // server-error text.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case BAD_GATEWAY:
                case INTERNAL_SERVER_ERROR:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                    break;
                default:
                    ex.ErrorInfo = "服务器错误";
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {

            ServerException resultException = (ServerException) e;
            // The server's code is used directly instead of an ERROR category, and its ErrorInfo
            // replaces the throwable message the constructor stored.
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.ErrorInfo = resultException.ErrorInfo;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            // Gson, fastjson, org.json and android.net parse failures all map to the single
            // PARSE_ERROR category.
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.ErrorInfo = "解析异常";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.ErrorInfo = "网络错误";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.ErrorInfo = "证书验签失败";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // Connect and socket timeouts share TIMEOUT_ERROR and the same text.
            // UnknownHostException below is grouped with ConnectException as a network error.
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.ErrorInfo = "连接超时";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.ErrorInfo = "连接超时";
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.ErrorInfo = "连接失败";
            return ex;
        } else {
            // No fixed text here, so ErrorInfo is whatever getMessage returned, which may be null.
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            return ex;
        }
    }



    public class ServerException extends RuntimeException {
        public int code;
        public String ErrorInfo;
    }


    public static class ResponeThrowable extends Exception {
        public int code;
        public String ErrorInfo;

        public ResponeThrowable() {
        }

        /**
         * Seeds ErrorInfo from the wrapped throwable's message, so branches that set no text still
         * carry one. The no-argument constructor leaves code 0 and ErrorInfo null.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.ErrorInfo = throwable.getMessage();
            this.code = code;
        }
    }
}
