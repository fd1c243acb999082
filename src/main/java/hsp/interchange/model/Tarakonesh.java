/*
 * Holds seven String values set through setters after the no-argument constructor and read back
 * unchanged. price is text, so totalling several instances needs each value parsed, and
 * Integer.parseInt throws on null or non-numeric text.
 */
package hsp.interchange.model;

/**
 * One transaction of the user's points, or one item of the reward shop.
 */
public class Tarakonesh {

    public Tarakonesh() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    String id;
    String title;
    String description;
    String image;
    String price;
    String type;
    String date;
}
