/*
 * Collects the product details sent to Google Analytics ecommerce tracking from several sources: a
 * Course, a general Item, a CartItem, raw values or a database Cursor row. Each constructor fills
 * its own subset of fields, and any field it skips keeps the Java default of 0 or null.
 * createProductFieldsList numbers cart items by their index in the list. toProduct copies only
 * name, pfsId, displayPrice, categoryId and position into a Product. basePrice, type and itemType
 * are reachable only through the getters.
 */
package com.zenriza.craftsy.main.tracking;

import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.analytics.ecommerce.Product;
import com.zenriza.craftsy.main.model.CartItem;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;

import java.util.ArrayList;
import java.util.List;

public class ProductFields {
    private static String TAG = "ProductFields";

    private double basePrice;
    private int categoryId;
    private double displayPrice;
    private int pfsId;
    private String name;
    private int position;
    private String type;
    private ItemType itemType;

    public ProductFields() {
    }

    /**
     * Unlike the Item constructor, this one unboxes categoryId with no null check and narrows
     * pfsId with intValue rather than longToInt, so no out-of-range error is logged.
     */
    public ProductFields(Course course, int listPosition) {
        categoryId = course.getCategoryId().intValue();
        basePrice = course.getPrice();
        displayPrice = course.getActualPrice();
        pfsId = Long.valueOf(course.getPfsId()).intValue();
        name = course.getName();
        position = listPosition;
        type = "class";
        // The item type is an ordinal into ItemType.values(), so a value outside 0 to length-1
        // throws ArrayIndexOutOfBoundsException.
        itemType = ItemType.values()[course.getItemType()];
    }

    public ProductFields(Item item, int listPosition) {
        name = item.getName();
        position = listPosition;
        itemType = ItemType.values()[item.getItemType()];

        // Only courses carry prices, a category and a pfsId. Other items use their own id as pfsId
        // and leave both prices and categoryId at 0 and type at null.
        if (item instanceof Course) {
            Course course = (Course) item;
            Long categoryId = course.getCategoryId();
            // A null category leaves categoryId at 0, which toProduct then sends as the string
            // "0".
            if (categoryId != null) {
                this.categoryId = categoryId.intValue();
            }
            this.basePrice = course.getPrice();
            this.displayPrice = course.getActualPrice();

            pfsId = longToInt(course.getPfsId());
            type = "class";
        } else {
            pfsId = longToInt(item.getId());
        }
    }

    public ProductFields(CartItem cartItem, int listPosition) {
        // this constructor is used by ProductFields.createProductFieldsList(List<CartItem> cartItemList)

        name = cartItem.getItemName();
        position = listPosition;
        // The pre-discount price is rebuilt as cost plus saving, so a cost of 19.99 with 10.00
        // saved gives 29.99, while displayPrice stays 19.99.
        basePrice = cartItem.getProductCostConv()+cartItem.getAmountSavedConv();
        displayPrice = cartItem.getProductCostConv();
        // A plain cast keeps only the low 32 bits of the buyable id, and no log is written when it
        // does not fit.
        pfsId = (int)cartItem.getBuyableId();
        type = cartItem.getItemType().toString();
        itemType = cartItem.getItemType();
    }

    /**
     * itemType is not set here and stays null.
     */
    public ProductFields(double basePrice, int categoryId, double displayPrice, int pfsId, String name, int position, String type) {
        super();
        this.basePrice = basePrice;
        this.categoryId = categoryId;
        this.displayPrice = displayPrice;
        this.pfsId = pfsId;
        this.name = name;
        this.position = position;
        this.type = type;
    }

    /**
     * Reads the row the cursor currently points at. getColumnIndex returns -1 for a missing
     * column, and a get call with -1 fails. itemType stays null.
     */
    public ProductFields(Cursor cursor, int listPosition) {
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.pfsId = cursor.getInt(cursor.getColumnIndex("pfsId"));
        this.type = "Class";
        this.displayPrice = cursor.getDouble(cursor.getColumnIndex("actualPrice"));
        this.basePrice = cursor.getDouble(cursor.getColumnIndex("price"));
        this.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
        this.position = listPosition;
    }

    /**
     * Positions start at 0 and follow list order, so three cart items get positions 0, 1 and 2. An
     * empty list gives an empty result.
     */
    public static List<ProductFields> createProductFieldsList(List<CartItem> cartItemList) {
        List<ProductFields> productFields = new ArrayList<ProductFields>();
        int listPosition = 0;
        for (CartItem cartItem : cartItemList) {
            ProductFields pf = new ProductFields(cartItem, listPosition);
            productFields.add(pf);
            listPosition++;
        }
        return productFields;
    }

    public Product toProduct () {
        Product product = new Product();
        product.setName(name);
        // The id and the category are sent as decimal strings, e.g. pfsId 42 becomes "42".
        product.setId(Integer.toString(pfsId));
        product.setPrice(displayPrice);
        product.setCategory(Integer.toString(categoryId));
        product.setPosition(position);
        return product;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public int getPfsId() {
        return pfsId;
    }

    public void setPfsId(int pfsId) {
        this.pfsId = pfsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Logs an error when the value does not fit in an int but casts it anyway. For example,
     * 2147483648 is logged and returned as -2147483648.
     */
    public static int longToInt(long data) {
        if ((data<Integer.MIN_VALUE) || (data>Integer.MAX_VALUE))
        {
            Log.e(TAG, data+" cannot be cast to int without changing its value.");
        }
        return (int) data;
    }

}
