/*
 * Volley request that turns a gallery response into a GalleryResults object: pagination and
 * filters go through Gson directly, while the current gallery, the items and the optional
 * galleries list are each built by ItemRequest.itemFromJson, which picks the model class from the
 * itemType field. An optional BackgroundListener receives the finished result on the parsing
 * thread before Volley delivers it to the response listener. Charset and JSON syntax errors become
 * ParseError responses.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zenriza.craftsy.main.model.GalleryFilter;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.Pagination;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GalleryRequest extends GsonRequest<GalleryResults> {

	private static String TAG = "GalleryRequest";
    BackgroundListener mBackgroundListener;

	public GalleryRequest(int method, String url, BackgroundListener backgroundListener,
                          Response.Listener<GalleryResults> listener,
                          DefaultErrorListener errorListener) {

        super(method, url, GalleryResults.class, backgroundListener,
                listener, errorListener);

        Log.d(TAG, "Created request for method: " + method
                + ", url: " + url);

        mBackgroundListener = backgroundListener;
	}

    public GalleryRequest(int method, String url,
                          Response.Listener<GalleryResults> listener,
                          DefaultErrorListener errorListener) {

        // Without a background listener, the parsing step only builds and returns the result.
        super(method, url, GalleryResults.class, null,
                listener, errorListener);

        Log.d(TAG, "Created request for method: " + method
                + ", url: " + url);

        mBackgroundListener = null;
    }

	@Override
	protected Response<GalleryResults> parseNetworkResponse(NetworkResponse response) {

		Gson gson = getGson();

		try {

			// The charset comes from the response headers; an unknown charset name raises
			// UnsupportedEncodingException, which is turned into a ParseError below.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			GalleryResults gallery = new GalleryResults();

			JsonObject jsonObj = new JsonParser().parse(jsonString).getAsJsonObject();
			gallery.setPagination(gson.fromJson(jsonObj.getAsJsonObject("pagination"), Pagination.class));
			gallery.setFilters(gson.fromJson(jsonObj.getAsJsonObject("filters"), GalleryFilter.class));

            gallery.setCurrentGallery(ItemRequest.itemFromJson(jsonObj.getAsJsonObject("currentGallery"), getGson()));

			// The items array must be present, since the loop below reads it without a null check;
			// entries whose type maps to no model class yield null and are left out.
			JsonArray itemsJson = jsonObj.getAsJsonArray("items");

			List<Item> listOfItems = new ArrayList<>();

			for (JsonElement itemJsonElement : itemsJson) {
                Item item = ItemRequest.itemFromJson(itemJsonElement.getAsJsonObject(), getGson());
				if (item != null) {
					listOfItems.add(item);
				}
			}
			gallery.setItems(listOfItems);

            // Galleries are optional, but once present every entry is kept, null results included,
            // so the list keeps the JSON array's length.
            JsonArray galleriesJson = jsonObj.getAsJsonArray("galleries");
            if (galleriesJson != null) {
                List<Item> listOfGalleries = new ArrayList<>();

                for (JsonElement itemJsonElement : galleriesJson) {
                    Item item = ItemRequest.itemFromJson(itemJsonElement.getAsJsonObject(), getGson());
                    listOfGalleries.add(item);
                }
                gallery.setGalleries(listOfGalleries);
            }

			// Runs before Response.success, so any work done here finishes before the listener
			// sees the result.
			if (mBackgroundListener != null) {
				mBackgroundListener.doInBackground(gallery);
			}

			return Response.success(gallery,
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
