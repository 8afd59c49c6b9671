/*
 * Enumerates the seven values that Item.getItemTypeEnum can return.
 */
package com.zenriza.craftsy.main.model;

public enum ItemType {
    COURSE,PFS,PFSG,CATEGORY,THEME,FILTER,SHOP_SECTION
}
