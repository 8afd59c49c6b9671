package com.zenriza.craftsy.main.eventbus;

import com.zenriza.craftsy.main.web.PatternDownloadTask;

/**
 * Posted by PatternDownloadTask at each stage of a download. The result is null on success, else
 * the error text.
 */
public class AsyncTaskEvent {
    public enum Type {
        onPreExecute, onProgressUpdate, onPostExecute
    }

    private final PatternDownloadTask asynchTask;
    private final Type type;
    private final int progressPercent;
    private final String result;

    public AsyncTaskEvent(PatternDownloadTask asynchTask, Type type, int progressPercent, String result) {
        this.asynchTask = asynchTask;
        this.type = type;
        this.progressPercent = progressPercent;
        this.result = result;
    }

    public PatternDownloadTask getAsynchTask() {
        return asynchTask;
    }

    public Type getType() {
        return type;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public String getResult() {
        return result;
    }
}
