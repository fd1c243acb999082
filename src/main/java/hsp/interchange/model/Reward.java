/*
 * Plain data holder for a reward, made Serializable so it can travel in a Bundle or an Intent
 * extra. The four-argument constructor sets id, title, type and image. The other ten fields, such
 * as point, userLimit, maxLimit and timeBetweenVideos, stay null until their setters run. Every
 * value, including counts and limits, is a String, and nothing here parses it.
 */
package hsp.interchange.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing fields changes it and prevents reading objects serialized before the change.
 */
public class Reward implements Serializable {

    /**
     * Leaves every field null.
     */
    public Reward() {
    }

    public Reward(String id, String title, String type, String image) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.image = image;
    }

    public String getAdsIrBlock() {
        return adsIrBlock;
    }

    public String getAdsSource() {
        return adsSource;
    }

    public String getDialogImage() {
        return dialogImage;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getPoint() {
        return point;
    }

    public String getSocialMediaLink() {
        return socialMediaLink;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTimeBetweenVideos() {
        return timeBetweenVideos;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setAdsIrBlock(String adsIrBlock) {
        this.adsIrBlock = adsIrBlock;
    }

    public void setAdsSource(String adsSource) {
        this.adsSource = adsSource;
    }

    public void setDialogImage(String dialogImage) {
        this.dialogImage = dialogImage;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSocialMediaLink(String socialMediaLink) {
        this.socialMediaLink = socialMediaLink;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimeBetweenVideos(String timeBetweenVideos) {
        this.timeBetweenVideos = timeBetweenVideos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    /**
     * Fields are public, so they can be read or written directly as well as through the accessors.
     */
    public String id;
    public String title;
    public String subtitle;
    public String type;
    public String userLimit;
    public String image;
    public String point;
    public String dialogText;
    public String dialogImage;
    public String socialMediaLink;
    public String adsIrBlock;
    public String adsSource;
    public String maxLimit;
    public String timeBetweenVideos;
}
