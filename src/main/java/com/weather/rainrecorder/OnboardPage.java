/*
 * Mutable holder for one onboarding page's title, description and image resource id, filled
 * through setters and read by the pager adapter when it builds that page.
 */
package com.weather.rainrecorder;

public class OnboardPage {

    public String getDescription() {
        return description;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    String description;
    int imageId;
    String title;


    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
