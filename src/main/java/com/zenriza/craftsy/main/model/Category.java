/*
 * Models a category. The Column annotations map it to the "category" table, it is exposed through
 * the Item interface, and it can be passed through a Parcel. The runtime itemType is used as an
 * index into ItemType.values(), so getItemTypeEnum works only while that index is in range. A
 * static map gives each listed category id a one-character icon string, and unlisted ids fall back
 * to a default entry.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Object to model a category.
 *
 */
@Table(name = "category")
public class Category implements Serializable, Item, Parcelable {

    @Column(name = "pseudo")
    private boolean pseudo = false;
    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "name")
    private String name;
    @Column(name = "image_url")
    private String imageUrl;
    @Column(name = "icon_font_char")
    private int iconFontChar;

    //Runtime-only item type, not stored in the table
    private int itemType;


    public Category() {
    }

    public Category(Long id, String name, String imageUrl, int iconFontChar) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.iconFontChar = iconFontChar;
    }

    @Override
    public ItemType getItemTypeEnum() {
        // Throws ArrayIndexOutOfBoundsException when itemType is negative or not less than the
        // number of ItemType constants.
        return ItemType.values()[itemType];
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    /**
     * Looks up the icon by category id alone and never uses the instance's iconFontChar. An id
     * with no entry, such as 1, gets the string stored under 99999L. The map is static and filled
     * at class load, so it is ready before the first call.
     */
    public static String getFontIcon(long categoryId){
        if(fontCharMap.containsKey(categoryId)){
            return  fontCharMap.get(categoryId);
        }else{
            return fontCharMap.get(99999L);
        }
    }


    /**
     * Double-brace initialisation: an anonymous HashMap subclass whose instance block puts all
     * entries once, when the class loads.
     */
    private static final Map<Long,String> fontCharMap = new HashMap<Long,String>() {{
        put(3L,String.valueOf((char)0xe67f));
        put(4L,String.valueOf((char)0xe67e));
        put(5L,String.valueOf((char)0xe677));
        put(6L,String.valueOf((char)0xe676));
        put(7L,String.valueOf((char)0xe671));
        put(8L,String.valueOf((char)0xe673));
        put(9L,String.valueOf((char)0xe670));
        put(10L,String.valueOf((char)0xe67c));
        put(13L,String.valueOf((char)0xe679));
        put(20L,String.valueOf((char)0xe66d));
        put(16L,String.valueOf((char)0xe66f));
        put(17L,String.valueOf((char)0xe66e));
        put(18L,String.valueOf((char)0xe67a));
        put(99999L,String.valueOf((char)0xe675));
        put(103L,String.valueOf((char)0xe67b));
        put(138L,String.valueOf((char)0xe672));
        put(171L,String.valueOf((char)0xe674));
        put(172L,String.valueOf((char)0xe67d));

    }};

    public boolean isPseudo() {
        return pseudo;
    }

    public void setPseudo(boolean pseudo) {
        this.pseudo = pseudo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id survives the round trip; readValue
        // gives back a Long or null.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(iconFontChar);
        dest.writeByte((byte) (pseudo ? 1 : 0));
        dest.writeInt(itemType);
    }

    protected Category(Parcel in) {
        // Reads in the same order as writeToParcel: id, name, imageUrl, iconFontChar, pseudo,
        // itemType.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        imageUrl = in.readString();
        iconFontChar = in.readInt();
        pseudo = in.readByte() != 0;
        itemType = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
