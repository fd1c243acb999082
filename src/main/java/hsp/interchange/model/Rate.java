package hsp.interchange.model;

/**
 * The user's like ("up") or dislike of one content item, as stored in the local rate table.
 */
public class Rate {

    public Rate(String id, String up) {
        this.id = id;
        this.up = up;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    String id;
    String up;
}
