/*
 * Holds statistics for one named video: view, comment, like, favorite and share counts, plus rank
 * and total. The fields are public, so code can change them directly as well as through the
 * accessors.
 */
package com.zalsaro.entity;

public class VideoTjEntity {
    public int viewCount;
    public int commentCount;
    public int likeCount;
    public int rank;
    public String name;

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int favoriteCount;

    public int shareCount;

    public void setTotal(int total) {
        this.total = total;
    }

    public int total;
    /**
     * Returns the int commentCount widened to long.
     */
    public long getCommentCount() {
        return commentCount;
    }


    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Writes viewCount only when name is null or differs from title. For example, with name
     * "Intro" a title of "Intro" leaves the count unchanged, while "Outro" replaces it. The name
     * itself is not changed.
     */
    public void updateViewCount(int viewCount, String title) {
        if (this.name == null || !this.name.equals(title)) {
            this.viewCount = viewCount;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Follows the same name check as updateViewCount but updates commentCount.
     */
    public void updateCommentCount(int commentCount, String title) {
        if (this.name == null || !this.name.equals(title)) {
            this.commentCount = commentCount;
        }
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
