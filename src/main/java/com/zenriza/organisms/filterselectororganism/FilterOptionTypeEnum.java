/*
 * Names a FilterGroup's kind: checkbox, color or price.
 */
package com.zenriza.organisms.filterselectororganism;

public enum FilterOptionTypeEnum {
    checkbox,
    color,
    price
}
