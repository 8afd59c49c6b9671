/*
 * Holds one session event (a code, a timestamp, an optional numeric value and message,
 * notification and session-hash ids) and converts it to and from the two forms the event store
 * uses. toCsv writes a seven-token line starting with "session", and createEventFromCsv reads that
 * line back, turning empty or "null" tokens into defaults. toJson gives the form sent to the
 * server, with the date in seconds rather than milliseconds. Equality and hashing cover all six
 * fields, so two events match only when every field matches, date included.
 */
package com.belmenia.sdk;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SessionEvent implements Event {

    public static final String EVENT_SESSION_START = "1100";
    public static final String EVENT_SESSION_END = "1000";
    public static final String EVENT_IN_APP_TAP = "2003";

    private static final char CSV_DELIMITER = ',';

    protected static final String JSON_CODE = "code";
    protected static final String JSON_DATE = "date";
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_MESSAGE_ID = "message_id";
    protected static final String JSON_NOTIFICATION_ID = "notification_id";
    protected static final String JSON_SESSION_HASH = "session_hash";

    private String code;
    private Date date;
    private Long value;
    private String messageId;
    private String notificationId;
    private String sessionHash;

    /**
     * Expects exactly seven comma-separated tokens with "session" first, which is the layout toCsv
     * writes; any other count or first token throws ParseException at offset 0, and a token that
     * is not a number in the date or value slot makes Long.valueOf throw NumberFormatException.
     */
    public static SessionEvent createEventFromCsv(String csv) throws ParseException {
        String[] split = csv.split(",");

        if (split.length != 7) {
            throw new ParseException("Wrong number of tokens. Found <" + split.length + "> should be 7", 0);
        }

        if (!"session".equals(split[0])) {
            throw new ParseException("First token is not 'session'", 0);
        }

        // toCsv prints null fields as the text null, which tokenIsEmpty maps back: a missing date
        // becomes the current time, and a missing value becomes 0 rather than null, so an event
        // with no value reads back with value 0.
        return new SessionEvent(tokenIsEmpty(split[1]) ? null : split[1],
                                tokenIsEmpty(split[2]) ? new Date() : new Date(Long.valueOf(split[2])),
                                tokenIsEmpty(split[3]) ? 0 : Long.valueOf(split[3]),
                                tokenIsEmpty(split[4]) ? null : split[4],
                                tokenIsEmpty(split[5]) ? null : split[5],
                                tokenIsEmpty(split[6]) ? null : split[6]);
    }

    private static boolean tokenIsEmpty(String s) {
        // Treats both an empty token and the literal "null" as absent.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public SessionEvent(String code) {
        this(code, null);
    }

    /**
     * Stamps the event with the current time; a null value leaves the value field null.
     */
    public SessionEvent(String code, Long value) {
        this.code = code;
        this.date = new Date(System.currentTimeMillis());
        if (value != null) {
            this.value = value;
        }
    }

    private SessionEvent(String code, Date date, Long value,
                         String messageId, String notificationId, String sessionHash) {
        this.code = code;
        this.date = date;
        this.value = value;
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.sessionHash = sessionHash;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_CODE, code);
            // Milliseconds divided by 1000 with integer division, so 1,700,000,001,999 ms is sent
            // as 1,700,000,001 s.
            jsonObject.put(JSON_DATE, date.getTime()/1000);
            jsonObject.put(JSON_SESSION_HASH, sessionHash);
            jsonObject.put(JSON_VALUE, value);
            jsonObject.put(JSON_MESSAGE_ID, messageId);
            jsonObject.put(JSON_NOTIFICATION_ID, notificationId);
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    @Override
    public String toCsv() {
        // Keeps the date in full milliseconds, unlike toJson, so a CSV round trip preserves it
        // exactly.
        return "session" + CSV_DELIMITER +
                code + CSV_DELIMITER +
                date.getTime() + CSV_DELIMITER +
                value + CSV_DELIMITER +
                messageId + CSV_DELIMITER +
                notificationId + CSV_DELIMITER +
                sessionHash;
    }

    @Override
    public EventType getType() {
        return EventType.TYPE_SESSION;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Compares all six fields for equality
     *
     * @param o Object to test against
     * @return true, if object equals this one
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SessionEvent)) {
            return false;
        } else if (o == this) {
            return true;
        }

        // Two events are equal when all six fields match, including the date to the
        // millisecond.
        SessionEvent other = (SessionEvent) o;
        return fieldEquals(code, other.code)
                && fieldEquals(messageId, other.messageId)
                && fieldEquals(notificationId, other.notificationId)
                && fieldEquals(sessionHash, other.sessionHash)
                && fieldEquals(date, other.date)
                && fieldEquals(value, other.value);
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    private static boolean fieldEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, so equal events always get equal
        // hashes; the int arithmetic wraps on overflow.
        final int seed = 12;
        final int prime = 29;

        int result = seed;
        result = prime * result + (code == null ? 0 : code.hashCode());
        result = prime * result + (messageId == null ? 0 : messageId.hashCode());
        result = prime * result + (notificationId == null ? 0 : notificationId.hashCode());
        result = prime * result + (sessionHash == null ? 0 : sessionHash.hashCode());
        result = prime * result + (date == null ? 0 : date.hashCode());
        result = prime * result + (value == null ? 0 : value.hashCode());

        return result;
    }

}
