/*
 * Volley request that parses a single JSON object into an Item, choosing Course, Product, Category
 * or GalleryItem from the object's itemType field. Its static itemFromJson is also used by
 * GalleryRequest for gallery entries. When a BackgroundListener is supplied, it receives the
 * parsed item on the parsing thread before Volley delivers it; charset and JSON syntax errors
 * become ParseError responses.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.GalleryItem;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;

import java.io.UnsupportedEncodingException;

public class ItemRequest extends GsonRequest<Item> {

	private static String TAG = "ItemRequest";
    BackgroundListener mBackgroundListener;

	public ItemRequest(int method, String url, BackgroundListener backgroundListener,
                       Response.Listener<Item> listener, DefaultErrorListener errorListener) {

        super(method, url, Item.class, backgroundListener, listener, errorListener);

		Log.d(TAG, "Created request for method: " + method + ", url: " + url);
        mBackgroundListener = backgroundListener;
	}

	public ItemRequest(int method, String url,
                       Response.Listener<Item> listener,
                       DefaultErrorListener errorListener) {

        // No background listener is given, so parseNetworkResponse skips the doInBackground step.
        super(method, url, Item.class, null, listener, errorListener);

        Log.d(TAG, "Created request for method: " + method
                + ", url: " + url);

        mBackgroundListener = null;
    }

	@Override
	protected Response<Item> parseNetworkResponse(NetworkResponse response) {

		try {

			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			// getAsJsonObject throws IllegalStateException if the body is a JSON array or a
			// primitive rather than an object.
			JsonObject jsonObj = new JsonParser().parse(jsonString).getAsJsonObject();
			// A missing or unmapped itemType gives a null item, which still goes to the background
			// listener and is delivered as a successful response.
			Item item = itemFromJson(jsonObj, getGson());
			if (mBackgroundListener != null) {
				mBackgroundListener.doInBackground(item);
			}

			return Response.success(item,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}

	}

	/**
	 * Maps the itemType ordinal to a model class: COURSE gives Course, PFS and PFSG both give
	 * Product, CATEGORY gives Category, and FILTER and SHOP_SECTION both give GalleryItem; any
	 * other type, a null object or a missing field returns null.
	 */
	public static Item itemFromJson(JsonObject jsonObj, Gson gson) {
		Item item = null;

		if (jsonObj != null && jsonObj.get("itemType") != null) {

            int itemType = jsonObj.get("itemType").getAsInt();

            // The ordinal indexes ItemType.values() directly, so an out-of-range number throws
            // ArrayIndexOutOfBoundsException, which is not one of the two exceptions
            // parseNetworkResponse turns into ParseError.
            switch (ItemType.values()[itemType]) {
                case COURSE:
                    item = gson.fromJson(jsonObj, Course.class);
                    break;
                case PFS:
                    item = gson.fromJson(jsonObj, Product.class);
                    break;
                case PFSG:
                    item = gson.fromJson(jsonObj, Product.class);
                    break;
                case CATEGORY:
                    item = gson.fromJson(jsonObj, Category.class);
                    break;
                case FILTER:
                    item = gson.fromJson(jsonObj, GalleryItem.class);
                    break;
                case SHOP_SECTION:
                    item = gson.fromJson(jsonObj, GalleryItem.class);
                    break;
                default:
                    break;
            }
        }


		return item;
	}

}
