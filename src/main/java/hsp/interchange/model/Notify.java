/*
 * Holds eleven String values for one message. An instance is created either empty through the
 * no-argument constructor or in full through the eleven-argument one, whose parameters follow the
 * same order as the fields declared below. Getters and setters pass values through unchanged. seen
 * and singleseen are two separate flags, and updating one leaves the other as it was.
 */
package hsp.interchange.model;

/**
 * A message from the server as stored in the local message table.
 */
public class Notify {

    public Notify() {
    }

    /**
     * The constructor is positional and takes only Strings, so a swapped pair such as seen and
     * singleseen still compiles and silently stores each flag in the other's field.
     */
    public Notify(String id, String title, String content, String image, String singleseen, String seen, String time, String category, String create, String type, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.singleseen = singleseen;
        this.seen = seen;
        this.time = time;
        this.category = category;
        this.create = create;
        this.type = type;
        this.url = url;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSingleseen() {
        return singleseen;
    }

    public void setSingleseen(String singleseen) {
        this.singleseen = singleseen;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * create is kept separately from time, and the class never derives one from the other.
     */
    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These fields are package-private, and after the no-argument constructor every one is null.
     */
    String id;
    String title;
    String content;
    String image;
    String singleseen;
    String seen;
    String time;
    String category;
    String create;
    String type;
    String url;
}
