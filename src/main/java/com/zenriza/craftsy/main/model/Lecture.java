/*
 * Serializable lecture record whose fields carry @Column names for the lecture table, plus one
 * unannotated Chapter array. Besides the accessors it defines value equality: equals compares
 * every field, including the chapter array element by element, and hashCode mixes the same fields
 * with the usual multiply-by-31 scheme, so equal lectures hash alike. Because created defaults to
 * the time of construction, two otherwise identical instances built at different moments are
 * unequal until created is set to the same value.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

@Table(name = "lecture")
public class Lecture implements Serializable {

    @Column(name = "_id")
    @Id
    private long id;

    @Column(name = "lectureName")
    private String lectureName;

    @Column(name = "lectureSummary")
    private String lectureSummary;

    @Column(name = "urlName")
    private String urlName;

    @Column(name = "sort")
    private int sort;

    private Chapter[] chapters;

    /**
     * Initialized to the time of construction, so a fresh instance has a non-null created date
     * unless setCreated(null) is called.
     */
    @Column(name = "created")
    private Date created = new Date();

    @Column(name = "videoId")
    private String videoId;

    /**
     * As a primitive long, an unset video length reads as 0.
     */
    @Column(name = "videoLength")
    private long videoLength;

    @Column(name = "topics")
    private String topics;

    @Column(name = "streamUrl")
    private String streamUrl;

    @Column(name = "videoUrl")
    private String videoUrl;

    @Column(name = "thumbUrl")
    private String thumbUrl;

    @Column(name = "stillUrl")
    private String stillUrl;

    @Column(name = "cdnName")
    private String cdnName;

    @Column(name = "parentCourseId")
    private long parentCourseId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getLectureSummary() {
        return lectureSummary;
    }

    public void setLectureSummary(String lectureSummary) {
        this.lectureSummary = lectureSummary;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getStillUrl() {
        return stillUrl;
    }

    public void setStillUrl(String stillUrl) {
        this.stillUrl = stillUrl;
    }

    public String getCdnName() {
        return cdnName;
    }

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public long getParentCourseId() {
        return parentCourseId;
    }

    public void setParentCourseId(long parentCourseId) {
        this.parentCourseId = parentCourseId;
    }

    public Chapter[] getChapters() {
        return chapters;
    }

    /**
     * Stores the caller's array reference as it is, so later changes to that array show up in this
     * lecture's equals and hashCode.
     */
    public void setChapters(Chapter[] chapters) {
        this.chapters = chapters;
    }

    @Override
    public boolean equals(Object o) {
        // When both refer to the same object, the method returns true before comparing any field.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and it accepts subclasses of Lecture.
        if (!(o instanceof Lecture)) {
            return false;
        }

        Lecture lecture = (Lecture) o;

        // The primitive fields are compared first with !=, which is cheap and needs no null
        // checks.
        if (id != lecture.id) {
            return false;
        }
        if (parentCourseId != lecture.parentCourseId) {
            return false;
        }
        if (sort != lecture.sort) {
            return false;
        }
        if (videoLength != lecture.videoLength) {
            return false;
        }
        // Each object field uses the same null-safe pattern: two nulls count as equal, one null
        // against a value does not, and otherwise String or Date equals decides.
        if (cdnName != null ? !cdnName.equals(lecture.cdnName) : lecture.cdnName != null) {
            return false;
        }
        // Arrays.equals treats two null arrays as equal; otherwise it compares the lengths and
        // then each pair of Chapter elements with equals.
        if (!Arrays.equals(chapters, lecture.chapters)) {
            return false;
        }
        if (created != null ? !created.equals(lecture.created) : lecture.created != null) {
            return false;
        }
        if (lectureName != null ? !lectureName.equals(lecture.lectureName) : lecture.lectureName != null) {
            return false;
        }
        if (lectureSummary != null ? !lectureSummary.equals(lecture.lectureSummary) : lecture.lectureSummary != null) {
            return false;
        }
        if (stillUrl != null ? !stillUrl.equals(lecture.stillUrl) : lecture.stillUrl != null) {
            return false;
        }
        if (streamUrl != null ? !streamUrl.equals(lecture.streamUrl) : lecture.streamUrl != null) {
            return false;
        }
        if (thumbUrl != null ? !thumbUrl.equals(lecture.thumbUrl) : lecture.thumbUrl != null) {
            return false;
        }
        if (topics != null ? !topics.equals(lecture.topics) : lecture.topics != null) {
            return false;
        }
        if (urlName != null ? !urlName.equals(lecture.urlName) : lecture.urlName != null) {
            return false;
        }
        if (videoId != null ? !videoId.equals(lecture.videoId) : lecture.videoId != null) {
            return false;
        }
        if (videoUrl != null ? !videoUrl.equals(lecture.videoUrl) : lecture.videoUrl != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For id =
        // 4294967297 (2^32 + 1), both halves are 1, so the seed is 0.
        int result = (int) (id ^ (id >>> 32));
        // Each further field multiplies the running value by 31 and adds its own hash, with null
        // contributing 0, so the order of fields changes the result.
        result = 31 * result + (lectureName != null ? lectureName.hashCode() : 0);
        result = 31 * result + (lectureSummary != null ? lectureSummary.hashCode() : 0);
        result = 31 * result + (urlName != null ? urlName.hashCode() : 0);
        result = 31 * result + sort;
        // Arrays.hashCode hashes element by element, which matches the element-wise comparison in
        // equals.
        result = 31 * result + (chapters != null ? Arrays.hashCode(chapters) : 0);
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        // videoLength, and parentCourseId below, get the same high-half XOR fold as id.
        result = 31 * result + (int) (videoLength ^ (videoLength >>> 32));
        result = 31 * result + (topics != null ? topics.hashCode() : 0);
        result = 31 * result + (streamUrl != null ? streamUrl.hashCode() : 0);
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + (stillUrl != null ? stillUrl.hashCode() : 0);
        result = 31 * result + (cdnName != null ? cdnName.hashCode() : 0);
        result = 31 * result + (int) (parentCourseId ^ (parentCourseId >>> 32));
        return result;
    }
}
