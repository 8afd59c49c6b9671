package com.belmenia.sdk;

/**
 * The kinds of events sent in a session upload.
 */
enum EventType {
    TYPE_SESSION,
    TYPE_CUSTOM
}
