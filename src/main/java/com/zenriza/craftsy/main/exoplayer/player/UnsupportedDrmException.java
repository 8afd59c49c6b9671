package com.zenriza.craftsy.main.exoplayer.player;

/**
 * Thrown when a stream needs DRM that this device cannot give it.
 */
public class UnsupportedDrmException extends Exception {

    /** The device has no DRM at all. */
    public static final int REASON_NO_DRM = 0;
    /** The device has DRM, but not the scheme the stream asks for. */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;
    /** The DRM failed for another reason. */
    public static final int REASON_UNKNOWN = 2;

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
