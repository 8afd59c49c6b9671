/*
 * Volley request that reads the items array of a JSON response into an Item array, mapping each
 * entry to its model class through ItemNetworkRequestParser. An optional BackgroundListener gets
 * the array on the parsing thread before delivery, and charset or JSON syntax failures come back
 * as ParseError.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zenriza.craftsy.main.model.Item;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ItemListRequest extends GsonRequest<Item[]> {

	private static String TAG = "ItemListRequest";
    BackgroundListener mBackgroundListener;

	public ItemListRequest(int method, String url, BackgroundListener backgroundListener,
                           Response.Listener<Item[]> listener, DefaultErrorListener errorListener) {

        super(method, url, Item[].class, backgroundListener, listener, errorListener);

		Log.d(TAG, "Created request for method: " + method + ", url: " + url);
        mBackgroundListener = backgroundListener;
	}

	@Override
	protected Response<Item[]> parseNetworkResponse(NetworkResponse response) {

		try {

			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			JsonObject jsonObj = new JsonParser().parse(jsonString).getAsJsonObject();

			// The response must be a JSON object that holds an items array.
			JsonArray itemsJson = jsonObj.getAsJsonArray("items");

			List<Item> listOfItems = new ArrayList<>();

			// Entries with no itemType, or with a type the parser does not map, come back null and
			// are dropped, so five JSON entries with one unmapped give four items.
			for (JsonElement itemJsonElement : itemsJson) {

				Item item = ItemNetworkRequestParser.itemFromJson(itemJsonElement.getAsJsonObject(), getGson());
				if (item != null) {
					listOfItems.add(item);
				}
			}

			// An empty list yields a zero-length array, not null.
			Item[] items = listOfItems.toArray(new Item[0]);

			if (mBackgroundListener != null) {
				mBackgroundListener.doInBackground(items);
			}

			return Response.success(items,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}

	}

}
