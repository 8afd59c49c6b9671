/*
 * Two-valued enum with the constants PFS and BUNDLE_ITEM.
 */
package com.zenriza.craftsy.main.model;

public enum OptionItemType {
   PFS,
    BUNDLE_ITEM
}
