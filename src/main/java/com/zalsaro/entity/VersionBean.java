/*
 * Holds a version check result: an int versionCode and a list of raw JsonObject items. The nested
 * ListBean describes one entry by its version, name, md5 and url strings, but items are stored as
 * JsonObject rather than as ListBean.
 */
package com.zalsaro.entity;

import com.zalsaro.network.JsonObject;

import java.util.List;

public class VersionBean {

    private int versionCode;
    private List<JsonObject> items;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setItems(List<JsonObject> items) {
        this.items = items;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    /**
     * Static nested, so it is created without a VersionBean. It has plain accessors that do no
     * checks.
     */
    public static class ListBean {

        private String version;
        private String name;
        private String md5;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
