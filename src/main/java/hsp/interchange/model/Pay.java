/*
 * Plain data holder for a payment request. The four-argument constructor fills shopContentId,
 * discountCode, token and eshterak, while id stays null until setId runs. All fields are public
 * Strings with matching getters and setters.
 */
package hsp.interchange.model;

public class Pay {

    public Pay() {
    }


    public Pay(String shopContentId , String discountCode , String token , String eshterak) {
        this.shopContentId = shopContentId;
        this.discountCode=  discountCode;
        this.token= token;
        this.eshterak= eshterak;

    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getEshterak() {
        return eshterak;
    }

    public String getId() {
        return id;
    }

    public String getShopContentId() {
        return shopContentId;
    }

    public String getToken() {
        return token;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setEshterak(String eshterak) {
        this.eshterak = eshterak;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShopContentId(String shopContentId) {
        this.shopContentId = shopContentId;
    }

    public void setToken(String token) {
        this.token = token;
    }



    /**
     * Neither constructor sets this field, so it must be assigned through setId or directly.
     */
    public String id;
    public String shopContentId;
    public String discountCode;
    public String token;

    public String eshterak;

}
