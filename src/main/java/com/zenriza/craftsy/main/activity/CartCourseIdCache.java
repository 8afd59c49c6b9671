/*
 * A single shared set of course ids in the cart, filled from fetched cart details in CartActivity
 * and queried by id. Each replacement or clear posts a CartCacheChangedEvent so that subscribers
 * can refresh.
 */
package com.zenriza.craftsy.main.activity;

import com.zenriza.craftsy.main.eventbus.CartCacheChangedEvent;
import com.zenriza.craftsy.main.model.CartItem;
import com.zenriza.craftsy.main.model.ItemType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Caches course ids in the cart.
 * Used to quickly check if a course is in your cart.
 */
public class CartCourseIdCache {
    private Set<Long> mCourseIdSet = new HashSet<>();
    private static CartCourseIdCache mInstance = null;

    /**
     * Creates the single instance lazily on first use.
     */
    public static CartCourseIdCache getInstance() {
        if (mInstance == null) {
            mInstance = new CartCourseIdCache();
        }
        return mInstance;
    }

    private CartCourseIdCache() {
    }

    public void clearCartItems() {
        mCourseIdSet.clear();
        EventBus.getDefault().post(new CartCacheChangedEvent());
    }

    public void setCartItems(List<CartItem> cartItems) {
        mCourseIdSet.clear();
        for (CartItem cartItem : cartItems) {
            // Only COURSE items are recorded, keyed by their buyable id; other item types are
            // skipped, and duplicate ids collapse in the set.
            if (cartItem.getItemType() == ItemType.COURSE) {
                mCourseIdSet.add(cartItem.getBuyableId());
            }
        }
        EventBus.getDefault().post(new CartCacheChangedEvent());
    }

    public boolean containsCourse(long courseId) {
        return mCourseIdSet.contains(courseId);
    }
}
