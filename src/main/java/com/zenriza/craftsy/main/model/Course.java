/*
 * Course model that is mapped three ways. Gson fills it from JSON by field name, the @Table, @Id
 * and @Column annotations map its fields to table columns for the database layer, and Parcelable
 * moves it between screens as one Gson JSON string. Apart from plain getters and two setters, it
 * derives a few values: a skill icon string, the ItemType enum from the stored ordinal, and a free
 * flag read from actualPrice.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;

import com.google.gson.Gson;
import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

/**
 * A course as the server sends it (JSON keys are the field names) and as the "course" table holds
 * it (column names per CourseTable). categories and label are not stored.
 */
@Table(name = "course")
public class Course implements Item {
    /**
     * The primary key is a boxed Long, so it can be null; code that unboxes it, such as a call to
     * longValue(), needs the id to be set.
     */
    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "instructor_name")
    private String instructorName;
    @Column(name = "instructor_description")
    private String instructorDescription;
    @Column(name = "average_rating")
    private double averageRating;
    @Column(name = "description")
    private String description;
    @Column(name = "stream_url")
    private String streamUrl;
    /**
     * price and actualPrice are Double, so a missing value stays null rather than 0. isFree
     * depends on this to tell "no price" apart from "free".
     */
    @Column(name = "price")
    private Double price;
    @Column(name = "materials")
    private String materials;
    /**
     * Primitive booleans and numbers stay false or 0 when the JSON lacks the key, while the boxed
     * Long and Double fields stay null.
     */
    @Column(name = "current_user_wishlisted")
    private boolean currentUserWishlisted;
    @Column(name = "image_url_small")
    private String imageUrlSmall;
    @Column(name = "sub_title")
    private String subTitle;
    @Column(name = "created")
    private Date created;
    @Column(name = "url_name")
    private String urlName;
    @Column(name = "image_url_medium")
    private String imageUrlMedium;
    @Column(name = "in_current_user_preffered_category")
    private boolean inCurrentUserPrefferedCategory;
    @Column(name = "image_url")
    private String imageUrl;
    @Column(name = "video_id")
    private String videoId;
    @Column(name = "item_type")
    private int itemType;
    @Column(name = "instructor_id")
    private long instructorId;
    @Column(name = "instructor_personal_bullet_secondary")
    private String instructorPersonalBulletSecondary;
    @Column(name = "highlights")
    private String highlights;
    @Column(name = "end_date")
    private Date endDate;
    @Column(name = "new_class")
    private boolean newClass;
    @Column(name = "number_ratings")
    private int numberRatings;
    /**
     * One of only two fields with a setter, so a category id can be assigned after the course has
     * been built.
     */
    @Column(name = "category_id")
    private Long categoryId;
    @Column(name = "image_url_big")
    private String imageUrlBig;
    @Column(name = "instructor_location")
    private String instructorLocation;
    @Column(name = "pfsId")
    private long pfsId;
    @Column(name = "beginner")
    private boolean beginner;
    @Column(name = "instructor_image_url")
    private String instructorImageUrl;
    @Column(name = "skillId")
    private long skillId;
    @Column(name = "summary")
    private String summary;
    @Column(name = "emphasized")
    private boolean emphasized;
    @Column(name = "title")
    private String title;
    @Column(name = "onboarding")
    private boolean onboarding;
    @Column(name = "instructor_personal_bullet_primary")
    private String instructorPersonalBulletPrimary;
    @Column(name = "priceCurrency")
    private String priceCurrency;
    @Column(name = "skillDisplayName")
    private String skillDisplayName;
    @Column(name = "start_date")
    private Date startDate;
    @Column(name = "skillDescription")
    private String skillDescription;
    @Column(name = "actualPrice")
    private Double actualPrice;
    @Column(name = "name")
    private String name;
    private Category[] categories;
    private String label;

    /**
     * Gson calls this no-argument constructor before it sets the fields from JSON.
     */
    public Course() {
    }

    /**
     * One filled circle per skill level, for the skill label of a course tile.
     */
    public static String getSkillFontIcon(long skillId) {
        // For example, skillId 3 gives three U+25CF circles; 0 or a negative value gives an empty
        // string, because the loop body never runs.
        StringBuilder icon = new StringBuilder();
        for (long i = 0; i < skillId; i++) {
            icon.append('\u25CF');
        }
        return icon.toString();
    }

    @Override
    public ItemType getItemTypeEnum() {
        // itemType is used as an ordinal into ItemType.values(). 0 maps to the first constant, and
        // a value outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
        return ItemType.values()[itemType];
    }

    public boolean isFree() {
        // The null check must come first, because comparing a null Double with 0 unboxes it and
        // throws. For example, 0.0 gives true, 19.99 gives false, and null gives false.
        return actualPrice != null && actualPrice == 0;
    }

    public boolean isCurrentUserWishlisted() {
        return currentUserWishlisted;
    }

    public Category[] getCategories() {
        return categories;
    }

    public String getLabel() {
        return label;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public String getInstructorDescription() {
        return instructorDescription;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public Double getPrice() {
        return price;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getInstructorId() {
        return instructorId;
    }

    public int getNumberRatings() {
        return numberRatings;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getImageUrlBig() {
        return imageUrlBig;
    }

    public String getDescription() {
        return description;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getPfsId() {
        return pfsId;
    }

    public String getInstructorImageUrl() {
        return instructorImageUrl;
    }

    public long getSkillId() {
        return skillId;
    }

    public String getTitle() {
        return title;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getSkillDisplayName() {
        return skillDisplayName;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every field, including categories and label, which the table does not store,
        // so a parceled course keeps them.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            // Reads back the single JSON string from writeToParcel; the receiver gets a new Course
            // built by Gson, not the sender's instance.
            return new Gson().fromJson(in.readString(), Course.class);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
