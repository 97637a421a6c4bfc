/*
 * Gson model for the thumbnail set of a search result, with default, medium and high sizes, each
 * an ItemUrl.
 */
package com.lanletix.tubevideodownloader.parsejson;

import com.google.gson.annotations.SerializedName;

public class ItemThumbnails {
    /**
     * "default" is a Java keyword, so this annotation maps that JSON key onto the field. The field
     * can be renamed, but the annotation value must stay the same.
     */
    @SerializedName("default")
    private ItemUrl defaultid;
    private ItemUrl medium;
    private ItemUrl high;

    public ItemThumbnails(ItemUrl defaultid, ItemUrl medium, ItemUrl high) {
        this.defaultid = defaultid;
        this.medium = medium;
        this.high = high;
    }

    public ItemUrl getDefaultid() {
        return defaultid;
    }

    public void setDefaultid(ItemUrl defaultid) {
        this.defaultid = defaultid;
    }

    public ItemUrl getMedium() {
        return medium;
    }

    public void setMedium(ItemUrl medium) {
        this.medium = medium;
    }

    public ItemUrl getHigh() {
        return high;
    }

    public void setHigh(ItemUrl high) {
        this.high = high;
    }
}
