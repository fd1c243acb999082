/*
 * Holds four String values that the single constructor sets together and that getters and setters
 * then read or replace one at a time; there is no no-argument constructor, and package access on
 * the fields lets other classes in this package read or write them without the setters.
 */
package hsp.interchange.model;

/**
 * A downloaded book: its id, title, zip file name and type ("1" conversation, "2" word book,
 * "3" four books).
 */
public class BookDownload {

    public BookDownload(String id, String title, String filename, String type) {
        this.id = id;
        this.title = title;
        this.filename = filename;
        this.type = type;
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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String id;
    String title;
    String filename;
    String type;
}
