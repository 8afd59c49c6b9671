/*
 * Names the pattern table and its column constants for queries and row mapping. The columns are
 * camelCase strings, apart from single words such as location, price and name. getCreateStatement
 * is inherited and throws if called.
 */
package com.zenriza.craftsy.main.db.table;

public class PatternTable extends ZenrizaTable {

    public static final String TABLE_NAME = "pattern";

    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CREATOR_USER_ID = "creatorUserId";
    public static final String COLUMN_COMMENT_COUNT = "commentCount";
    public static final String COLUMN_SHOP_NAME = "shopName";
    /**
     * Column strings here drop the table prefix that other tables use (patternDescription, not
     * pattern_description), so they must be used verbatim.
     */
    public static final String COLUMN_PATTERN_DESCRIPTION = "patternDescription";
    public static final String COLUMN_FOLLOWING_CREATOR = "followingCreator";
    public static final String COLUMN_IN_USER_LIBRARY = "inUserLibrary";
    public static final String COLUMN_IMAGE_THUMB_URL = "imageThumbUrl";
    public static final String COLUMN_CREATOR_PROFILE_IMAGE_URL = "creatorProfileImageUrl";
    public static final String COLUMN_REVIEW_COUNT = "reviewCount";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_IMAGE_FULL_URL = "imageFullUrl";
    public static final String COLUMN_IN_USER_WISH_LIST = "inUserWishList";
    /**
     * patternUrl, url and urlName are three separate columns; these constants only name them and
     * do not define how their values relate.
     */
    public static final String COLUMN_PATTERN_URL = "patternUrl";
    public static final String COLUMN_CREATOR_NAME = "creatorName";
    public static final String COLUMN_URL_NAME = "urlName";

    /**
     * Public constructor, so each new call creates a separate instance.
     */
    public PatternTable() {
    }

    /**
     * Returns "pattern", the name that queries on this table are built against.
     */
    public String getTableName() {
        return TABLE_NAME;
    }
}
