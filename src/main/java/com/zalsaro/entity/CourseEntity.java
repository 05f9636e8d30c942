/*
 * Holds one course's display data (title, cover, summary, teacher) plus the UI flags selected,
 * pinned and editMode. Its identity depends only on courseId. Fields are set and read through
 * plain accessors that do no checks.
 */
package com.zalsaro.entity;

public class CourseEntity {
    private String courseId;
    private String title;
    private String cover;
    private String summary;
    private boolean selected;
    private boolean pinned;
    private String teacher;
    private boolean editMode;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Two entities are equal when their courseIds are equal or both are null. Title, cover,
     * selected, pinned and every other field are ignored, so a selected copy and an unselected
     * copy of the same course compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CourseEntity that = (CourseEntity) obj;

        return courseId != null ? courseId.equals(that.courseId) : that.courseId == null;

    }

    /**
     * Hashes only courseId so that it matches equals. A null courseId hashes to 0, so every entity
     * without an id falls into the same bucket.
     */
    @Override
    public int hashCode() {
        return courseId != null ? courseId.hashCode() : 0;
    }

    public String getSummary() {
        return summary;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
