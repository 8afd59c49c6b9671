/*
 * A plain data holder for one discussion post, with each field tagged by the project's Column
 * annotation naming its column in the `discussion` table that the Table annotation on the class
 * points to. Every field has a getter and setter that store and return the value exactly as given.
 * There are no checks, copies or defaults beyond Java's own, so callers decide which values are
 * valid. The type nests itself through its reply list, so one instance can hold a whole thread of
 * further instances.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;
import java.util.List;

/**
 * The table name here and the column names on the fields are the strings the db annotations carry.
 * Renaming a Java field leaves its column string unchanged, while editing a name string changes
 * which column the field maps to.
 */
@Table(name = "discussion")
public class Discussion {

    /**
     * This is the only field marked with Id as well as Column; as a primitive long it reads 0
     * until it is set.
     */
    @Column(name = "_id")
    @Id
    private long id;

    @Column(name = "postId")
    private long postId;

    @Column(name = "postText")
    private String postText;

    @Column(name = "fromUserId")
    private long fromUserId;

    @Column(name = "fromUserName")
    private String fromUserName;

    @Column(name = "fromUserImageUrl")
    private String fromUserImageUrl;

    @Column(name = "sort")
    private int sort;

    /**
     * The column is named `created` although the field is `createdDate`, so anything that looks
     * the field up by column name must use the shorter string.
     */
    @Column(name = "created")
    private Date createdDate;

    /**
     * A plain int kept beside the Date fields; nothing here converts between the two, so keeping
     * them consistent is up to whoever sets them.
     */
    @Column(name = "postTimeInSeconds")
    private int postTimeInSeconds;

    @Column(name = "discussionTitle")
    private String discussionTitle;

    @Column(name = "parentChapterId")
    private long parentChapterId;

    @Column(name = "parentCourseId")
    private long parentCourseId;

    @Column(name = "discussionTypeId")
    private int discussionTypeId;

    @Column(name = "lastPostDate")
    private Date lastPostDate;

    /**
     * Primitive booleans default to false, so this flag and the next one never hold an unset
     * state.
     */
    @Column(name = "loggedInUserParticipated")
    private boolean loggedInUserParticipated;

    @Column(name = "instructorParticipated")
    private boolean instructorParticipated;

    @Column(name = "assetId")
    private long assetId;

    @Column(name = "lectureId")
    private long lectureId;

    /**
     * Stored separately from the replies list and never derived from it, so this count and the
     * list size can differ.
     */
    @Column(name = "replyCount")
    private int replyCount;

    /**
     * A list of the same type, so each reply can carry its own replies; the setter keeps the
     * caller's list itself, and later changes to that list show through the getter.
     */
    @Column(name = "replies")
    private List<Discussion> replies;

    /**
     * Given an explicit 0 default, which matches what a long field would hold anyway.
     */
    @Column(name = "parentPostId")
    private long parentPostId = 0l;

    @Column(name = "assetUrl")
    private String assetUrl;

    @Column(name = "assetThumbUrl")
    private String assetThumbUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserImageUrl() {
        return fromUserImageUrl;
    }

    public void setFromUserImageUrl(String fromUserImageUrl) {
        this.fromUserImageUrl = fromUserImageUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public int getPostTimeInSeconds() {
        return postTimeInSeconds;
    }

    public void setPostTimeInSeconds(int postTimeInSeconds) {
        this.postTimeInSeconds = postTimeInSeconds;
    }

    public String getDiscussionTitle() {
        return discussionTitle;
    }

    public void setDiscussionTitle(String discussionTitle) {
        this.discussionTitle = discussionTitle;
    }

    public long getParentChapterId() {
        return parentChapterId;
    }

    public void setParentChapterId(long parentChapterId) {
        this.parentChapterId = parentChapterId;
    }

    public long getParentCourseId() {
        return parentCourseId;
    }

    public void setParentCourseId(long parentCourseId) {
        this.parentCourseId = parentCourseId;
    }

    public int getDiscussionTypeId() {
        return discussionTypeId;
    }

    public void setDiscussionTypeId(int discussionTypeId) {
        this.discussionTypeId = discussionTypeId;
    }

    public Date getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(Date lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public boolean isLoggedInUserParticipated() {
        return loggedInUserParticipated;
    }

    public void setLoggedInUserParticipated(boolean loggedInUserParticipated) {
        this.loggedInUserParticipated = loggedInUserParticipated;
    }

    public boolean isInstructorParticipated() {
        return instructorParticipated;
    }

    public void setInstructorParticipated(boolean instructorParticipated) {
        this.instructorParticipated = instructorParticipated;
    }

    public long getAssetId() {
        return assetId;
    }

    public void setAssetId(long assetId) {
        this.assetId = assetId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<Discussion> getReplies() {
        return replies;
    }

    public void setReplies(List<Discussion> replies) {
        this.replies = replies;
    }

    public long getParentPostId() {
        return parentPostId;
    }

    public void setParentPostId(long parentPostId) {
        this.parentPostId = parentPostId;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public String getAssetThumbUrl() {
        return assetThumbUrl;
    }

    public void setAssetThumbUrl(String assetThumbUrl) {
        this.assetThumbUrl = assetThumbUrl;
    }
}
