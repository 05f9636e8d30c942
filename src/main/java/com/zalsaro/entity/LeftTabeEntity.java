/*
 * Models a two-level tab listing. The outer class only hosts the nested LeftListEntity, which
 * describes one section: its header and remark, its layout values such as columns, spaceType and
 * imgRatio, the ints nextPos, priority, editTime and status, and a dataList of RightListEntity
 * items. Each item carries a title, link, thumb and cover images, author, tag and extra text. All
 * state lives in plain fields filled through setters. Only some fields have getters, and toString
 * is the one method that reads every section field.
 */
package com.zalsaro.entity;

import java.util.ArrayList;

public class LeftTabeEntity {
    /**
     * It is static nested, so a section is created without any outer LeftTabeEntity instance.
     */
    public static class LeftListEntity {

        private String uid;
        private String remark;
        private String tabId;
        private String showType;
        private String header;
        private String moreAction;
        private int spaceType;
        /**
         * Kept as a double and printed unchanged by toString. Nothing here limits its range.
         */
        private double imgRatio;

        public void setImgRatio(double imgRatio) {
            this.imgRatio = imgRatio;
        }

        public void setSpaceType(int spaceType) {
            this.spaceType = spaceType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }


        private int nextPos;
        private int columns;
        private int priority;
        private int editTime;
        private int status;
        private String moreUrl;
        /**
         * setDataList stores the list reference it is given, and getDataList returns that same
         * list. The field may be null, which toString prints as null.
         */
        private ArrayList<RightListEntity> dataList;

        public String getHeader() {
            return header;
        }

        public void setDataList(ArrayList<RightListEntity> dataList) {
            this.dataList = dataList;
        }

        public int getColumns() {
            return columns;
        }

        public void setNextPos(int nextPos) {
            this.nextPos = nextPos;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<RightListEntity> getDataList() {
            return dataList;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setEditTime(int editTime) {
            this.editTime = editTime;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMoreAction(String moreAction) {
            this.moreAction = moreAction;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        /**
         * Labels use snake_case, such as tab_id and data_list, rather than the Java field names.
         * String fields are wrapped in single quotes and numbers are not. dataList is printed
         * through ArrayList.toString, which calls each RightListEntity's toString. That class does
         * not override toString, so each item prints as its class name and hash code.
         */
        @Override
        public String toString() {
            return "LeftListEntity{" +
                    "uid='" + uid + '\'' +
                    ", remark='" + remark + '\'' +
                    ", tab_id='" + tabId + '\'' +
                    ", show_type='" + showType + '\'' +
                    ", header='" + header + '\'' +
                    ", more_action='" + moreAction + '\'' +
                    ", space_type=" + spaceType +
                    ", img_ratio=" + imgRatio +
                    ", next_pos=" + nextPos +
                    ", columns=" + columns +
                    ", priority=" + priority +
                    ", edit_time=" + editTime +
                    ", status=" + status +
                    ", more_url='" + moreUrl + '\'' +
                    ", data_list=" + dataList +
                    '}';
        }

        /**
         * Reached as LeftTabeEntity.LeftListEntity.RightListEntity. Only title, thumb, coverUrl
         * and extra can be read back here. link, sortOrder, subtitle, author and tag have setters
         * only.
         */
        public static class RightListEntity {
            private String title;
            private String link;
            private int sortOrder;
            private String subtitle;
            private String author;
            private String tag;
            private String thumb;
            private String coverUrl;
            private String extra;

            public String getTitle() {
                return title;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getExtra() {
                return extra;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }
        }
    }
}
