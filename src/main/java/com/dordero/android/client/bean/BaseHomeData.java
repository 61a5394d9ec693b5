package com.dordero.android.client.bean;

/**
 * An entry of a home section: title, picture, link.
 */
public class BaseHomeData {
    private String title;
    private String image;
    private String url;
    public String deadline;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }
}
