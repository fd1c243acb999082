/*
 * Holds seventeen String values for one purchasable item, covering its naming, pricing, rating,
 * purchase and file details. They are set through setters after the no-argument constructor and
 * returned unchanged. Nothing is computed here: priceAfterDiscount and discountPercent are stored
 * beside price instead of being derived from it. Every field starts null.
 */
package hsp.interchange.model;

/**
 * A purchasable book or lesson package shown in the shop lists.
 */
public class Lesson {

    public Lesson() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * price, priceAfterDiscount and discountPercent are independent text. Setting price to "100"
     * and discountPercent to "20" does not make priceAfterDiscount "80"; it keeps whatever value
     * was set last, so callers must set all three together to keep them consistent.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public void setPriceAfterDiscount(String priceAfterDiscount) {
        this.priceAfterDiscount = priceAfterDiscount;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * buyStatus is plain text, so any check on it is a String comparison, and null means it was
     * never set.
     */
    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getBazzarCode() {
        return bazzarCode;
    }

    public void setBazzarCode(String bazzarCode) {
        this.bazzarCode = bazzarCode;
    }

    public String getTotalBuy() {
        return totalBuy;
    }

    public void setTotalBuy(String totalBuy) {
        this.totalBuy = totalBuy;
    }

    public String getZipfile() {
        return zipfile;
    }

    public void setZipfile(String zipfile) {
        this.zipfile = zipfile;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * versionCode is stored as text, so comparing two versions with String.compareTo goes
     * character by character and puts "10" before "9"; a numeric comparison needs parsing first.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * ratingbar and ratingNum are both text. Using ratingbar as a number needs Float.parseFloat,
     * which throws on null or non-numeric values.
     */
    public String getRatingbar() {
        return ratingbar;
    }

    public void setRatingbar(String ratingbar) {
        this.ratingbar = ratingbar;
    }

    public String getRatingNum() {
        return ratingNum;
    }

    public void setRatingNum(String ratingNum) {
        this.ratingNum = ratingNum;
    }

    String id;
    String name;
    String icon;
    String description;
    String shortDescription;
    String price;
    String priceAfterDiscount;
    String discountPercent;
    String labelText;
    String buyStatus;
    String bazzarCode;
    String totalBuy;
    String zipfile;
    String typeId;
    String versionCode;
    String ratingbar;
    String ratingNum;
}
