package com.zenriza.craftsy.main.web;

/**
 * A failed request: the HTTP status (920 when there is no connection), the message to show and the
 * path that failed.
 */
public class ErrorResponse {

    private int status;
    private String errorMessage;
    private String path;

    public ErrorResponse() {
    }

    public ErrorResponse(int status, String errorMessage, String path) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "ErrorResponse{status=" + status + ", errorMessage=" + errorMessage + ", path=" + path + "}";
    }
}
