/*
 * Plain data holder for a category. The four-argument constructor sets id, name, image and
 * checked, while totalTime and totalContent are set only through their setters. checked is a
 * String, not a boolean.
 */
package hsp.interchange.model;

public class Category {

    public Category() {
    }

    public Category(String id, String name, String image, String checked) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.checked = checked;
    }

    public String getChecked() {
        return checked;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTotalContent() {
        return totalContent;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalContent(String totalContent) {
        this.totalContent = totalContent;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * id and checked have package access, unlike the public fields, so outside this package they
     * are reachable only through the getters and setters.
     */
    String id;
    public String name;
    public String image;
    public String totalTime;
    public String totalContent;
    String checked;

}
