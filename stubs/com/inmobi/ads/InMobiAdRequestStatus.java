// Stand-in for the InMobi SDK's request status: why a load failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    public enum StatusCode {
        NOT_INITIALIZED
    }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
