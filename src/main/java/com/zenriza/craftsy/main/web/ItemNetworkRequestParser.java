/*
 * Static helpers that read an item's numeric itemType field as an index into ItemType.values();
 * itemFromJson then has Gson build the matching model class, and getItemTypeEnum returns just the
 * enum.
 */
package com.zenriza.craftsy.main.web;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.GalleryItem;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;

public class ItemNetworkRequestParser {

	public static Item itemFromJson(JsonObject jsonObj, Gson gson) {

		Item item = null;
		if (jsonObj != null && jsonObj.get("itemType") != null) {

			int itemType = jsonObj.get("itemType").getAsInt();

			// The number is an ordinal, so reordering ItemType changes which class a response maps
			// to, and a number outside the enum's range throws ArrayIndexOutOfBoundsException.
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


    public static ItemType getItemTypeEnum(JsonObject jsonObject) {
        // A missing object or type field throws IllegalStateException here, where itemFromJson
        // would return null.
        if (jsonObject != null && jsonObject.get("itemType") != null) {

            int itemType = jsonObject.get("itemType").getAsInt();

            return ItemType.values()[itemType];

        } else {
            throw new IllegalStateException("Unable to handle item with no type. Backend error maybe?");
        }
    }

}
