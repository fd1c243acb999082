/*
 * Plain data holder for a purchasable item, where every field is a public String reachable
 * directly or through its getter and setter. Prices and the discount percent are kept as text.
 * Nothing here derives priceAfterDiscount from price and discountPercent, so callers must supply
 * all three consistently.
 */
package hsp.interchange.model;

public class BuyItem {

    /**
     * Leaves every field null.
     */
    public BuyItem() {
    }

    /**
     * Arguments come in the order id, buyStatus, title, titleGift, desc, price, discountPercent,
     * priceAfterDiscount, labelText, bazzarCode, which differs from the field order below. image
     * is not a parameter, so it stays null until setImage is called.
     */
    public BuyItem(String id,String buyStatus ,String title,String titleGift ,String desc , String price , String discountPercent ,String priceAfterDiscount ,String labelText, String bazzarCode) {
        Id = id;
        this.title = title;
        this.titleGift = titleGift;
        this.buyStatus = buyStatus;
        this.desc=desc;
        this.price=price;
        this.discountPercent=discountPercent;
        this.priceAfterDiscount=priceAfterDiscount;
        this.labelText=labelText;
        this.bazzarCode=bazzarCode;
        this.image=image;
    }

    public String getBazzarCode() {
        return bazzarCode;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getId() {
        return Id;
    }

    public String getImage() {
        return image;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleGift() {
        return titleGift;
    }

    public void setBazzarCode(String bazzarCode) {
        this.bazzarCode = bazzarCode;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAfterDiscount(String priceAfterDiscount) {
        this.priceAfterDiscount = priceAfterDiscount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleGift(String titleGift) {
        this.titleGift = titleGift;
    }

    public String Id;
    public String buyStatus;
    public String title;
    public String titleGift;
    public String image;
    public String desc;
    public String price;
    public String discountPercent;
    public String priceAfterDiscount;
    public String labelText;
    public String bazzarCode;



}
