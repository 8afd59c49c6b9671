package com.zenriza.craftsy.main.web;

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
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.RecoResponseObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request for recommendations: {"items":[...], "itemRecoEventTrackingInformationList":[...]}. Items
 * are typed by their itemType; items of an unknown type are dropped.
 */
public class RecoRequest extends GsonRequest<RecoResponseObject> {

    private final BackgroundListener<RecoResponseObject> mBackgroundListener;

    public RecoRequest(int method, String url, BackgroundListener<RecoResponseObject> backgroundListener,
                       Response.Listener<RecoResponseObject> listener, Response.ErrorListener errorListener) {
        super(method, url, RecoResponseObject.class, backgroundListener, listener, errorListener);
        mBackgroundListener = backgroundListener;
    }

    @Override
    protected Response<RecoResponseObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JsonObject jsonObj = new JsonParser().parse(json).getAsJsonObject();
            RecoResponseObject reco = new RecoResponseObject();
            List<Item> items = new ArrayList<>();
            JsonArray itemsJson = jsonObj.getAsJsonArray("items");
            if (itemsJson != null) {
                for (JsonElement element : itemsJson) {
                    Item item = ItemNetworkRequestParser.itemFromJson(element.getAsJsonObject(), getGson());
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            reco.setItems(items);
            ItemRecoEventTrackingInformation[] infos = getGson().fromJson(
                    jsonObj.get("itemRecoEventTrackingInformationList"), ItemRecoEventTrackingInformation[].class);
            reco.setItemRecoEventTrackingInformationList(infos == null
                    ? new ArrayList<ItemRecoEventTrackingInformation>() : new ArrayList<>(Arrays.asList(infos)));
            if (mBackgroundListener != null) {
                mBackgroundListener.doInBackground(reco);
            }
            return Response.success(reco, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
