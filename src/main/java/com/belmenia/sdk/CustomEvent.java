package com.belmenia.sdk;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One custom event, written either as JSON or as a single CSV line that createEventFromCsv reads
 * back.
 */
class CustomEvent implements Event{
    private final static String JSON_VALUE = "name";
    private final static String JSON_SOURCE = "source";
    private final static String JSON_DATE = "date";
    private static final char CSV_DELIMITER = ',';

    private String name = "";
    private String source;
    private Date createdAt = new Date();

    /**
     * Expects "custom,<name>,<millis>,<source>", where the name may itself contain commas; for example,
     * "custom,opened,1500000000000,null" gives name "opened" and no source. A non-numeric time
     * throws NumberFormatException rather than ParseException, and an unlisted source throws
     * IllegalArgumentException from setSource.
     */
    public static CustomEvent createEventFromCsv(String csvEvent) throws ParseException {
        String[] tokens = csvEvent.split(",");

        if (tokens.length < 4) {
            throw new ParseException("Wrong number of tokens. " +
                    "Found <" + tokens.length + "> should be at least 4", 0);
        }
        int last = tokens.length - 1;

        if (!"custom".equals(tokens[0])) {
            throw new ParseException("First token is not \'custom\'", 0);
        }

        String source = !tokenIsEmpty(tokens[last]) ? tokens[last] : null;

        // An empty time field falls back to the moment of parsing.
        Date createdAt = tokenIsEmpty(tokens[last - 1]) ? new Date() : new Date(Long.valueOf(tokens[last - 1]));

        String joinedName = TextUtils.join(",", Arrays.copyOfRange(tokens, 1, last - 1));
        String value = !tokenIsEmpty(joinedName) ? joinedName : null;

        return new CustomEvent(source, createdAt, value);
    }

    /**
     * The literal "null" counts as empty because toCsv writes a null name or source as the text
     * "null".
     */
    private static boolean tokenIsEmpty(String token) {
        return (TextUtils.isEmpty(token) || "null".equals(token));
    }

    /**
     * Create a custom event with an empty name
     */
    public CustomEvent() {
    }

    /**
     * Create a custom event with given name.
     *
     * @param name The name of a custom event.
     */
    public CustomEvent(String name) {
        this();
        setValue(name);
    }

    /**
     * Create a custom event given a custom name and an event source.
     *
     * @param source The name of the source of this event.
     * @param name   The name of the custom event.
     */
    public CustomEvent(String source, String name) {
        this(name);
        setSource(source);
    }

    /**
     * createdAt is assigned after this(value) so that it replaces the construction-time default.
     */
    private CustomEvent(String source, Date createdAt, String value) {
        this(value);
        setSource(source);
        this.createdAt = createdAt;
    }

    /**
     * @hide
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(JSON_VALUE, name);
            // JSON carries whole seconds (1500000000123 ms becomes 1500000000), while toCsv keeps
            // milliseconds.
            json.put(JSON_DATE, (createdAt.getTime() / 1000));
            // The source key is left out entirely when it is null or empty.
            if (!TextUtils.isEmpty(source)) {
                json.put(JSON_SOURCE, source);
            }
        } catch (JSONException e) {
            Carnival.getLogger().e("Carnival",
                    "Error converting CustomEvent to JSON: " + e.getLocalizedMessage());
        }

        return json;
    }

    /**
     * @hide
     */
    @Override
    public String toCsv() {
        StringBuilder csvEvent = new StringBuilder();

        csvEvent.append("custom").append(CSV_DELIMITER)
                .append(name).append(CSV_DELIMITER)
                .append(createdAt.getTime()).append(CSV_DELIMITER)
                .append(source);

        return csvEvent.toString();
    }

    /**
     * @hide
     */
    @Override
    public EventType getType() {
        return EventType.TYPE_CUSTOM;
    }

    public String getValue() {
        return name;
    }

    public void setValue(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    /**
     * Set the source that this custom event is attributed to.
     *
     * @param source The name of the source of this event.
     */
    public void setSource(String source) {
        // Matching is against EventSource display names; null passes because SOURCE_CARNIVAL has a
        // null name.
        if (EventSource.isNameValid(source)) {
            this.source = source;
        } else {
            throw new IllegalArgumentException("Event source (" +
                    source + ") is not supported. See EventSource for valid sources");
        }
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object event) {
        if (event == null || !(event instanceof CustomEvent)) {
            return false;
        } else if (event == this) {
            return true;
        } else {
            CustomEvent other = (CustomEvent) event;
            return TextUtils.equals(name, other.name) && TextUtils.equals(source, other.source)
                    && (createdAt == null ? other.createdAt == null : createdAt.equals(other.createdAt));
        }
    }

    @Override
    public int hashCode() {
        int result = 29 * (348 + (name == null ? 0 : name.hashCode()));
        result = 29 * (result + (source == null ? 0 : source.hashCode()));
        result += createdAt != null ? createdAt.hashCode() : 0;
        return result;
    }
}
