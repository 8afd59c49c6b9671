/*
 * Declares an adapter type with no fields or methods.
 */
package com.zenriza.craftsy.main.activity.adapter;

public class CursorRecyclerViewAdapter{

}
