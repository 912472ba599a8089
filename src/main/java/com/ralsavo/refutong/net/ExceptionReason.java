/*
 * Error codes, inherited by both network observers, that onException maps to messages.
 */
package com.ralsavo.refutong.net;

public interface ExceptionReason {
    int BAD_NETWORK = 1000;
    int CONNECT_ERROR = 1001;
    int CONNECT_TIMEOUT = 1002;
    int PARSE_ERROR = 1003;
    int UNKNOWN_ERROR = 1004;
}
