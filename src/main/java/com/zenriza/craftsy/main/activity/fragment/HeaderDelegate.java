/*
 * Declares a single callback for handing a TextureView to whatever implements it.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.view.TextureView;

public interface HeaderDelegate {
	void setTextureView(TextureView mTextureView);
}
