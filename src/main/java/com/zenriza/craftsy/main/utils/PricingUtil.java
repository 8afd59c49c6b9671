/*
 * Fills a price view and a secondary original-price view for an item, branching on the item type
 * used as an index into ItemType.values(). Courses show Enrolled, Free, or the actual price with
 * the list price struck through when discounted. Both product types show Sold out, a min-max range
 * when variant prices are present, or a single price under the same discount rule. Types outside
 * these three cases leave both views untouched.
 */
package com.zenriza.craftsy.main.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;

public class PricingUtil {

    public static void setPriceViews(Item item, TextView priceView, TextView originalPriceView) {

        // getItemType is used as an ordinal, so its value must lie within the enum's range.
        switch(ItemType.values()[item.getItemType()]){
            case COURSE:
                Course course = (Course) item;
                // Enrollment wins over every price rule, even for a discounted or free course.
                boolean enrolled=CourseManager.getInstance().isEnrolledInCourse(item.getId());
                Double price = course.getActualPrice();
                Double originalPrice = course.getPrice();

                String currency = course.getPriceCurrency();
                if (enrolled) {
                    priceView.setText("Enrolled");
                    originalPriceView.setVisibility(View.GONE);
                    break;
                } else if(originalPrice == 0){
                    priceView.setText("Free");
                    originalPriceView.setVisibility(View.GONE);
                    break;
                } else if (price < originalPrice) {
                    originalPriceView.setText(StringUtils.formatPrice(originalPrice, currency));
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
                // Reached only from the discount and plain branches; the Enrolled and Free
                // branches break before it.
                priceView.setText(StringUtils.formatPrice(price, currency));
                break;

            case PFS:
                Product pfsProduct = (Product)item;
                String bAbility = pfsProduct.getBuyability();
                // Sold out shows only the main text and hides the original price.
                if("SOLD_OUT_SORRY".equals(bAbility)){
                    priceView.setText("Sold out");
                    originalPriceView.setVisibility(View.GONE);
                    break;
                }
                // Variant min and max prices describe a range; the single actual and list prices
                // apply only when no positive variant minimum exists.
                Double variantMinPrice = pfsProduct.getMinActualPrice();
                Double variantMaxPrice = pfsProduct.getMaxActualPrice();
                Double variantMinPriceOriginal = pfsProduct.getMinPrice();
                Double variantMaxPriceOriginal = pfsProduct.getMaxPrice();
                Double pPrice = pfsProduct.getActualPrice();
                Double pOriginalPrice = pfsProduct.getPrice();
                String pCurrency = pfsProduct.getPriceCurrency();
                // A range is shown when the minimum variant price is positive: min actual 10, max
                // actual 25, min list 15 and max list 30 yield 10 - 25, with 15 - 30 struck
                // through.
                if(variantMinPrice!=null && variantMinPrice>0) {
                    // Only the two minimums decide whether the list range is shown; the maximums
                    // are never compared.
                    if (variantMinPrice < variantMinPriceOriginal) {
                        originalPriceView.setText(StringUtils.formatPrice(variantMinPriceOriginal, pCurrency) + " - " + StringUtils.formatPrice(variantMaxPriceOriginal, pCurrency));
                        originalPriceView.setVisibility(View.VISIBLE);
                        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        originalPriceView.setVisibility(View.GONE);
                    }
                    priceView.setText(StringUtils.formatPrice(variantMinPrice, pCurrency) + " - " + StringUtils.formatPrice(variantMaxPrice, pCurrency));
                    break;
                }
                // Single-price fallback with the same rule as courses: the list price shows struck
                // through only when it is strictly greater than the actual price.
                if (pPrice < pOriginalPrice) {
                    originalPriceView.setText(StringUtils.formatPrice(pOriginalPrice, pCurrency));
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
                priceView.setText(StringUtils.formatPrice(pPrice, pCurrency));
                break;

            // Same rules as PFS.
            case PFSG:
                // Mirrors the PFS branch step for step under its own local names, so a rule change
                // has to be made in both.
                Product pfsgProduct = (Product)item;
                String bbAbility = pfsgProduct.getBuyability();
                if("SOLD_OUT_SORRY".equals(bbAbility)){
                    priceView.setText("Sold out");
                    originalPriceView.setVisibility(View.GONE);
                    break;
                }
                Double variantMinActualPriceP = pfsgProduct.getMinActualPrice();
                Double variantMaxActualPriceP = pfsgProduct.getMaxActualPrice();
                Double variantMinPricePP = pfsgProduct.getMinPrice();
                Double variantMaxPricePP = pfsgProduct.getMaxPrice();
                Double Priceper = pfsgProduct.getActualPrice();
                Double POriginalPricep = pfsgProduct.getPrice();
                String pCurrencyP = pfsgProduct.getPriceCurrency();
                // Same null and positive-minimum test as PFS; a null or zero minimum falls through
                // to the single-price display.
                if(variantMinActualPriceP!=null &&variantMinActualPriceP>0) {
                    if (variantMinActualPriceP < variantMinPricePP) {
                        originalPriceView.setText(StringUtils.formatPrice(variantMinPricePP, pCurrencyP) + " - " + StringUtils.formatPrice(variantMaxPricePP, pCurrencyP));
                        originalPriceView.setVisibility(View.VISIBLE);
                        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        originalPriceView.setVisibility(View.GONE);
                    }
                    priceView.setText(StringUtils.formatPrice(variantMinActualPriceP, pCurrencyP) + " - " + StringUtils.formatPrice(variantMaxActualPriceP, pCurrencyP));
                    break;
                }


                // Reached only without a positive variant minimum; equal prices hide the
                // original-price view.
                if (Priceper < POriginalPricep) {
                    originalPriceView.setText(StringUtils.formatPrice(POriginalPricep, pCurrencyP));
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
                priceView.setText(StringUtils.formatPrice(Priceper, pCurrencyP));
                break;
        }

    }
}
