/*
 * Gson-mapped, Serializable layout description for one option screen: show type, grid columns,
 * header texts, image aspect ratio, text fold line count, and a list of DataListBean entries. Each
 * DataListBean carries its own show type, option key, action and action url, title, subtitle and
 * image. The outer bean holds the entries through dataList, so serializing it also serializes
 * every entry.
 */
package com.zalsaro.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionDetailBean implements Serializable {

    private static final long serialVersionUID = 9136364446953674418L;


    /**
     * show_type : text
     * columns :
     * content :
     * img_ratio :
     * max_line :5
     * header :
     * data_list : [{"show_type":"dict_word","option_key":"datapost","action":"module","action_url":"module://dictionary/4234","content":"data","header":"datas","image":"https:\/\/cdn.example\/storage\/656546655465.png"}]
     */

    /**
     * 填充网格列数
     */
    private int columns;
    /**
     * 顶部导航中间内容
     */
    private String content;
    /**
     * 数据列表
     */
    @SerializedName("data_list")
    private List<DataListBean> dataList;
    /**
     * 顶部导航标题
     */
    private String header;
    /**
     * 图片宽高比
     */
    @SerializedName("img_ratio")
    private double imgRatio;
    /**
     * 文本超过多少行折叠
     */
    @SerializedName("max_line")
    private int maxLine = 5;
    /**
     * 展示效果
     */
    @SerializedName("show_type")
    private String showType;

    /**
     * Read as an int; Gson leaves it at 0 when the key is missing, so a caller laying out a grid
     * must guard against zero columns.
     */
    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null when data_list is absent from the JSON, rather than an empty list, so callers must
     * null-check before iterating.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Stays 0.0 when img_ratio is missing, so any size computed from it must handle zero.
     */
    public double getImgRatio() {
        return imgRatio;
    }

    public void setImgRatio(double imgRatio) {
        this.imgRatio = imgRatio;
    }

    /**
     * The field initializer sets 5, and Gson builds this class through its implicit no-argument
     * constructor. So the 5 survives when max_line is missing, while an explicit JSON value, 0
     * included, replaces it.
     */
    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }


    /**
     * Static nested so Gson can create entries without an outer instance; Serializable because the
     * outer bean's list is serialized with it, and a non-serializable element would throw
     * NotSerializableException.
     */
    public static class DataListBean implements Serializable {

        private static final long serialVersionUID = 353764721594016384L;

        /**
         * show_type : dict_word
         * option_key : datapost
         * action : module
         * action_url : module://dictionary/4234
         * content : data
         * header : datas
         * image : https://cdn.example/storage/656546655465.png
         */

        /**
         * 动作
         */
        private String action;
        /**
         * 动作Url
         */
        @SerializedName("action_url")
        private String actionUrl;
        /**
         * 栏目标题
         */
        private String content;
        /**
         * 副标题
         */
        private String header;
        /**
         * 图片
         */
        private String image;
        /**
         * option的标识值，唯一性
         */
        @SerializedName("option_key")
        private String optionKey;
        /**
         * 展示方式
         */
        @SerializedName("show_type")
        private String showType;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The field's comment calls the option key unique, but nothing here enforces that;
         * duplicates in data_list are kept as they arrive.
         */
        public String getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(String optionKey) {
            this.optionKey = optionKey;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }
    }
}
