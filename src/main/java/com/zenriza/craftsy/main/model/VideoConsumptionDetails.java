/*
 * Builds video playback analytics events. A Builder collects user, visitor, video, player and
 * client identifiers, and build() freezes them into an immutable instance that also draws its own
 * random player-instance tag. getEvent then combines those fixed values with a playback position,
 * an event ordinal and the current time into a fresh map of named fields. All events produced by
 * one instance therefore share the same playerInstance.
 */
package com.zenriza.craftsy.main.model;

import java.util.HashMap;
import java.util.Map;

public class VideoConsumptionDetails {

    /**
     * Number of characters drawn for each player-instance tag.
     */
    private static final int PLAYER_INSTANCE_LENGTH = 6;
    /**
     * Alphabet the tag is drawn from. It holds 32 characters, so a six-character tag has 32^6,
     * about 1.07 billion, possible values.
     */
    private static final char[] PLAYER_INSTANCE_CHARS = new char[]{'y', 'b', 'n', 'd', 'r', 'f', 'g', '8', 'e', 'j', 'k', 'm', 'c', 'p', 'q', 'x', 'o', 't', '1', 'u', 'w', 'i', 's', 'z', 'a', '3', '4', '5', 'h', '7', '6', '9'};

    /**
     * Sent unchanged as schemaVersion in every event map.
     */
    private final String schemaVersion = "0.0.2";
    private final Long userId;
    private final String visitorId;

    private final String playerInstance;
    private final String videoIdentifier;
    private final String videoUrl;
    private final String videoExperience;

    private final String playerName;
    private final String playerVersion;

    private final String clientName;
    private final String clientVersion;

    private VideoConsumptionDetails(Builder builder) {
        this.userId = builder.userId;
        this.visitorId = builder.visitorId;
        // The tag is not taken from the Builder. Each built instance gets its own random value, so
        // two builds with identical settings still differ here.
        this.playerInstance = createPlayerInstanceName();
        this.videoIdentifier = builder.videoIdentifier;
        this.videoUrl = builder.videoUrl;
        this.videoExperience = builder.videoExperience;
        this.playerName = builder.playerName;
        this.playerVersion = builder.playerVersion;
        this.clientName = builder.clientName;
        this.clientVersion = builder.clientVersion;
    }

    private static String createPlayerInstanceName() {
        String name = "";
        // Loops six times, appending one character per pass.
        for (int i = PLAYER_INSTANCE_LENGTH; i > 0; i--) {
            // Math.random() returns a value in [0, 1), so scaling by 32 and flooring gives an
            // index from 0 to 31. For example, 0.5 gives 16, and the index can never reach 32,
            // which keeps it in bounds.
            name += PLAYER_INSTANCE_CHARS[(int) Math.floor(Math.random() * PLAYER_INSTANCE_CHARS.length)];
        }
        return name;
    }

    /**
     * Builds a new HashMap on every call, so callers may modify the result without affecting later
     * events. The position and ordinal arguments, plus the clock reading, are the only values that
     * change per event. Fields left unset in the Builder appear as keys with null values.
     */
    public Map<String, Object> getEvent(long videoTimeIndexMs, int eventOrdinal) {
        Map<String, Object> play_event = new HashMap<>();
        play_event.put("schemaVersion", this.schemaVersion);
        // Wall-clock milliseconds taken at the moment getEvent runs.
        play_event.put("clientEventTime", System.currentTimeMillis());
        play_event.put("userId", this.userId);
        play_event.put("visitorId", this.visitorId);
        play_event.put("playerInstance", this.playerInstance);
        play_event.put("videoIdentifier", this.videoIdentifier);
        play_event.put("videoTimeIndexMs", videoTimeIndexMs);
        play_event.put("currentSpeed", 1.0d); // playback speed is not tracked
        play_event.put("url", this.videoUrl);
        play_event.put("videoExperience", this.videoExperience);
        play_event.put("eventOrdinal", eventOrdinal);
        play_event.put("playerName", this.playerName);
        play_event.put("playerVersion", this.playerVersion);
        play_event.put("clientName", this.clientName);
        play_event.put("clientVersion", this.clientVersion);
        return play_event;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable collector for the constructor's inputs. Every setter returns the same Builder so
     * calls can be chained. build() can be called more than once, and each call yields a new
     * instance with a new player tag.
     */
    public static class Builder {
        private Long userId;
        private String visitorId;
        private String videoIdentifier;
        private String videoUrl;
        private String videoExperience;
        private String playerName;
        private String playerVersion;
        private String clientName;
        private String clientVersion;

        public Builder withUserId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withVisitorId(String visitorId) {
            this.visitorId = visitorId;
            return this;
        }

        public Builder withVideoIdentifier(String videoIdentifier) {
            this.videoIdentifier = videoIdentifier;
            return this;
        }

        public Builder withVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder withVideoExperience(String videoExperience) {
            this.videoExperience = videoExperience;
            return this;
        }

        public Builder withPlayerName(String playerName) {
            this.playerName = playerName;
            return this;
        }

        public Builder withPlayerVersion(String playerVersion) {
            this.playerVersion = playerVersion;
            return this;
        }

        public Builder withClientName(String clientName) {
            this.clientName = clientName;
            return this;
        }

        public Builder withClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public VideoConsumptionDetails build() {
            return new VideoConsumptionDetails(this);
        }
    }
}
