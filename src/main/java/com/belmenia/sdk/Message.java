/*
 * Holds one stream message, built either from the server's JSON or from a Parcel so it can travel
 * in Intents such as the in-app broadcast. The static unread count is shared across the process.
 * getUnreadMessageCount with a handler queues a request on the SDK's executor, and
 * setUnreadMessageCount stores a count and announces it with a local broadcast. Only the read flag
 * can change after construction.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * A message of the device's message stream, as the server sent it. Colours are hex without '#'.
 */
public class Message implements Parcelable {
    /**
     * Static, so there is one count for the whole process; it stays 0 until setUnreadMessageCount
     * runs.
     */
    private static int unreadMessageCount;

    private final String messageID;
    private final String type;
    private final String title;
    private final String text;
    private final String imageURL;
    private final String contentURL;
    private final String foregroundColour;
    private final String backgroundColour;
    private final boolean shareable;
    private boolean read;

    /**
     * optString gives an empty string for a missing key, and the two colours default to FFFFFF for
     * the foreground and 000000 for the background.
     */
    Message(JSONObject json) {
        messageID = json.optString("id");
        type = json.optString("type");
        title = json.optString("title");
        text = json.optString("text");
        imageURL = json.optString("image_url");
        contentURL = json.optString("url");
        foregroundColour = json.optString("foreground_colour", "FFFFFF");
        backgroundColour = json.optString("background_colour", "000000");
        shareable = json.optBoolean("is_shareable");
        read = json.optBoolean("is_read");
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side alone
     * would shift every later field.
     */
    private Message(Parcel in) {
        messageID = in.readString();
        type = in.readString();
        title = in.readString();
        text = in.readString();
        imageURL = in.readString();
        contentURL = in.readString();
        foregroundColour = in.readString();
        backgroundColour = in.readString();
        // Booleans travel as ints, with 1 meaning true and anything else false.
        shareable = in.readInt() == 1;
        read = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(messageID);
        out.writeString(type);
        out.writeString(title);
        out.writeString(text);
        out.writeString(imageURL);
        out.writeString(contentURL);
        out.writeString(foregroundColour);
        out.writeString(backgroundColour);
        out.writeInt(shareable ? 1 : 0);
        out.writeInt(read ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds a parcelled Message through this public static CREATOR field, which
     * Parcelable requires.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * The count the server gave last.
     */
    static int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * The handler may be null, and then the result is dropped. The HTTP status is discarded either
     * way, so only the count or the error reaches the handler.
     */
    static void getUnreadMessageCount(@Nullable final Carnival.CarnivalHandler<Integer> handler) {
        Carnival.getInstance().getExecutorQueue().submit(new RequestRunnable.GetMessageUnreadCountRunnable(new RequestRunnable.ResponseHandler<Integer>() {
            @Override
            public void onSuccess(int status, Integer count) {
                if (handler != null) {
                    handler.onSuccess(count);
                }
            }

            @Override
            public void onFailure(int status, Error error) {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }
        }));
    }

    /**
     * Stores the count and tells the app with a local ACTION_MESSAGE_COUNT_UPDATE broadcast.
     */
    static void setUnreadMessageCount(int count) {
        unreadMessageCount = count;
        Context context = Carnival.getInstance().getApplicationContext();
        // Without an application context the count is still stored, but no broadcast is sent.
        if (context != null) {
            Intent intent = new Intent(Carnival.ACTION_MESSAGE_COUNT_UPDATE);
            intent.putExtra(Carnival.EXTRA_UNREAD_MESSAGE_COUNT, count);
            // LocalBroadcastManager delivers only to receivers registered with it inside this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public String getMessageID() {
        return messageID;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getContentURL() {
        return contentURL;
    }

    public String getForegroundColour() {
        return foregroundColour;
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Package-private, so only SDK code can change the read flag.
     */
    void setRead(boolean read) {
        this.read = read;
    }
}
