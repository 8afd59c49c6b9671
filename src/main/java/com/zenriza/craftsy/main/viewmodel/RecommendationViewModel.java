/*
 * Flattens a Course or Product into the values a recommendation needs: id, item type, image URL
 * and title, plus an image aspect ratio fixed by the kind of item. createInstance picks the
 * constructor by runtime type, and the setters let callers adjust fields afterwards.
 */
package com.zenriza.craftsy.main.viewmodel;

import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;

public class RecommendationViewModel {
    private long id;
    private ItemType itemType;
    /**
     * The empty-string and 1.0f defaults only remain on instances from the private constructor,
     * because both public constructors overwrite every field.
     */
    private String imageUrl = "";
    private String title = "";
    private float imageAspectRatio = 1.0f;

    // Private constructor
    private RecommendationViewModel() {

    }

    // Standard constructors
    public RecommendationViewModel(Course course) {
        id = course.getId();
        // Courses always get COURSE, while a product reports its own type through getItemTypeEnum.
        itemType = ItemType.COURSE;
        imageUrl = course.getImageUrlBig();
        title = course.getTitle();
        imageAspectRatio = 1.7777778f; // 16 : 9
    }

    public RecommendationViewModel(Product product) {
        id = product.getId();
        itemType = product.getItemTypeEnum();
        imageUrl = product.getImageUrl();
        title = product.getName();
        imageAspectRatio = 1.3333334f; // 4 : 3
    }

    // Factory method to instantiate based on type of item
    public static RecommendationViewModel createInstance(Item item) {
        if (item instanceof Product) {
            return new RecommendationViewModel((Product) item);

        } else if (item instanceof Course) {
            return new RecommendationViewModel((Course) item);
        }

        return new RecommendationViewModel();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getImageAspectRatio() {
        return imageAspectRatio;
    }

    public void setImageAspectRatio(float imageAspectRatio) {
        this.imageAspectRatio = imageAspectRatio;
    }
}
