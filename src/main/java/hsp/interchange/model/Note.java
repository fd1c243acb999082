/*
 * Holds five String values that the single constructor fixes in the order id, title, content, step
 * and time, and that getters and setters then pass through unchanged. There is no no-argument
 * constructor, so every instance is created with all five supplied.
 */
package hsp.interchange.model;

/**
 * A note the user wrote.
 */
public class Note {

    /**
     * All parameters are Strings, so swapping title and content still compiles, and only the
     * argument order keeps them apart.
     */
    public Note(String id, String title, String content, String step, String time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.step = step;
        this.time = time;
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

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    String id;
    String title;
    String content;
    String step;
    String time;
}
