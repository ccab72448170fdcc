package com.weather.rainrecorder;

/**
 * One onboarding screen: title, description and an image resource id.
 */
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


    public void setDescription(String description2) {
        this.description = description2;
    }

    /**
     * An id of 0 leaves the image blank on any page after the first.
     */
    public void setImageId(int imageId2) {
        this.imageId = imageId2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

}
