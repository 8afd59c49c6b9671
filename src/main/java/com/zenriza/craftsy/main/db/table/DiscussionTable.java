/*
 * Lists the discussion table's name and column names as constants for use in queries and row
 * mapping. The columns hold ids linking a post to its course, lecture, chapter, parent post and
 * asset. getCreateStatement is inherited unchanged and throws.
 */
package com.zenriza.craftsy.main.db.table;

public class DiscussionTable extends ZenrizaTable {

    public static final String TABLE_NAME = "discussion";

    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_ASSET_URL = "assetUrl";
    public static final String COLUMN_DISCUSSION_TYPE_ID = "discussionTypeId";
    public static final String COLUMN_REPLY_COUNT = "replyCount";
    public static final String COLUMN_LOGGED_IN_USER_PARTICIPATED = "loggedInUserParticipated";
    public static final String COLUMN_LECTURE_ID = "lectureId";
    public static final String COLUMN_FROM_USER_IMAGE_URL = "fromUserImageUrl";
    public static final String COLUMN_LAST_POST_DATE = "lastPostDate";
    public static final String COLUMN_DISCUSSION_TITLE = "discussionTitle";
    /**
     * parentPostId is a different column from postId; both exist, so a row carries its own post id
     * and the id of a parent post.
     */
    public static final String COLUMN_PARENT_POST_ID = "parentPostId";
    public static final String COLUMN_INSTRUCTOR_PARTICIPATED = "instructorParticipated";
    public static final String COLUMN_ASSET_THUMB_URL = "assetThumbUrl";
    public static final String COLUMN_ASSET_ID = "assetId";
    public static final String COLUMN_POST_ID = "postId";
    public static final String COLUMN_FROM_USER_ID = "fromUserId";
    public static final String COLUMN_POST_TEXT = "postText";
    public static final String COLUMN_PARENT_CHAPTER_ID = "parentChapterId";
    /**
     * The constant's name omits "In", but the column string is "postTimeInSeconds", so raw SQL
     * must use the string itself.
     */
    public static final String COLUMN_POST_TIME_SECONDS = "postTimeInSeconds";
    public static final String COLUMN_FROM_USER_NAME = "fromUserName";
    public static final String COLUMN_PARENT_COURSE_ID = "parentCourseId";
    public static final String COLUMN_SORT = "sort";
    /**
     * replies is a separate column from replyCount, and the constants only name them, so nothing
     * here keeps the two consistent.
     */
    public static final String COLUMN_REPLIES = "replies";

    /**
     * Public constructor, so each new call gives a separate instance instead of a shared one.
     */
    public DiscussionTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
