/*
 * Has no fields; subscribers react to the event type alone.
 */
package com.zenriza.craftsy.main.eventbus;

public class PlayerCompletionEvent {
}
