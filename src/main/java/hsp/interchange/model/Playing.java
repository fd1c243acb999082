/*
 * Holds one String flag, and isClicked returns that String rather than a boolean.
 */
package hsp.interchange.model;

public class Playing {

    public Playing() {
    }

    public Playing(String clicked) {
        this.clicked = clicked;
    }

    public String isClicked() {
        return clicked;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public String clicked;
}
