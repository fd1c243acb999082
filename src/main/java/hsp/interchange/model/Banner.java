/*
 * Plain data holder for a slide, where every field is a public String reachable directly or
 * through its getter and setter. The six-argument constructor fills id, title, image url, type id,
 * internal id and external url. backgroundColor, versionShow and adsSource stay null until their
 * setters run.
 */
package hsp.interchange.model;

public class Banner {


    /**
     * The no-argument constructor leaves every field null, so each value must be set afterwards.
     */
    public Banner() {
    }

    public Banner(String id, String title, String slideImageUrl, String slideTypeId, String internalId, String externalUrl) {
        Id = id;
        this.title = title;
        this.slideImageUrl = slideImageUrl;
        this.slideTypeId = slideTypeId;
        this.internalId = internalId;
        this.externalUrl = externalUrl;
    }

    public String getAdsSource() {
        return adsSource;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getId() {
        return Id;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getSlideImageUrl() {
        return slideImageUrl;
    }

    public String getSlideTypeId() {
        return slideTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionShow() {
        return versionShow;
    }

    public void setAdsSource(String adsSource) {
        this.adsSource = adsSource;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public void setSlideImageUrl(String slideImageUrl) {
        this.slideImageUrl = slideImageUrl;
    }

    public void setSlideTypeId(String slideTypeId) {
        this.slideTypeId = slideTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionShow(String versionShow) {
        this.versionShow = versionShow;
    }

    /**
     * Id is capitalised, and getId and setId read and write this field.
     */
    public String Id;
    public String title;
    public String slideImageUrl;
    public String slideTypeId;
    public String internalId;
    public String externalUrl;
    public String backgroundColor;
    public String versionShow;
    public String adsSource;



}
