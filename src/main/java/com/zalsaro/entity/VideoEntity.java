/*
 * Data holder for one video. It holds the playback url, title texts, thumb and cover images, and
 * placement by subject, chapter and section. It also keeps counts such as likes, comments, hot,
 * rank and total, per-user state (finished, collected, liked, progress and watchTime), and raw
 * JsonObject blocks for teacher, course and detail. Identity is the uid field alone. Fields are
 * declared throughout the class between the methods, which Java allows, so getCourse and getDetail
 * appear above the fields they return.
 */
package com.zalsaro.entity;

import com.zalsaro.network.JsonObject;

import java.util.List;

public class VideoEntity {

    /**
     * uid is what equals and hashCode use. id is a separate value that plays no part in equality.
     */
    private String uid;

    private String id;

    private String videoUrl;

    private String title;

    private String subtitle;

    private String thumbUrl;

    private String coverUrl;

    private int type;

    private int status;

    private int rating;

    private int sortOrder;

    private int duration;

    private int rank;

    private String tag;

    private String note;

    private int position;

    private String subject;

    private String chapter;

    private String section;

    private String author;

    private String source;

    /**
     * Kept as an unparsed JsonObject and returned as the same reference that was set. course and
     * detail are handled the same way.
     */
    private JsonObject teacher;

    /**
     * setTags stores the caller's list reference and getTags returns it, so later changes to that
     * list show through this entity.
     */
    private List<String> tags;

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public JsonObject getTeacher() {
        return teacher;
    }

    public JsonObject getCourse() {
        return course;
    }

    public JsonObject getDetail() {
        return detail;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * count and total are separate ints with their own accessors. Neither is computed from any
     * other field.
     */
    private int count;

    //设置观看时间
    public void setWatchTime(long watchTime) {
        // watchTime is a long, while duration is an int. Nothing here converts between them or
        // checks their units.
        this.watchTime = watchTime;
    }

    //获取观看时间
    public long getWatchTime() {
        return watchTime;
    }

    //观看时间
    private long watchTime;

    private int commentCount;

    private int likeCount;

    private int progress;

    /**
     * Equal when the uids are equal or both null. Every other field, progress and liked included,
     * is ignored. So two entities with the same uid but different progress are equal, and a
     * HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        VideoEntity that = (VideoEntity) obj;

        return uid != null ? uid.equals(that.uid) : that.uid == null;

    }

    /**
     * Hashes only uid so that it stays consistent with equals. A null uid hashes to 0.
     */
    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setPosition(int posi) {
        this.position = posi;
    }

    public int getPosition() {
        return position;
    }

    private JsonObject detail;

    private JsonObject course;
    private String content;
    /**
     * These flags default to false and progress to 0 until set. No method here links progress to
     * duration or to finished.
     */
    private boolean finished;
    private boolean collected;
    private boolean liked;
    private int hot;

    public int getRating() {
        return rating;
    }

    public String getSection() {
        return section;
    }

    public String getChapter() {
        return chapter;
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotal() {
        return total;
    }

    private int total;

    public int getLikeCount() {
        return likeCount;
    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setDetail(JsonObject detail) {
        this.detail = detail;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTeacher(JsonObject teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getHot() {
        return hot;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getRank() {
        return rank;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * sortOrder can be set but has no getter here.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setLikeCount(int like_count) {
        this.likeCount = like_count;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCourse(JsonObject course) {
        this.course = course;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSortOrder(int sort) {
        this.sortOrder = sort;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
