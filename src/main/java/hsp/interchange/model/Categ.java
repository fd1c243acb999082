/*
 * Carries eleven String values, set one by one through setters after the no-argument constructor
 * and returned unchanged. Nothing here checks or converts them, so values such as score,
 * totalContent or totalTime stay text even when they look numeric, and any arithmetic on them
 * needs parsing first. Every field starts null except earnings, which starts as an empty string.
 */
package hsp.interchange.model;

/**
 * A category card, or a user row in rankings and friend lists (name, image, score, status).
 */
public class Categ {

    /**
     * Leaves every field null except earnings, so getEarnings returns "" rather than null when it
     * was never set, while every other getter returns null.
     */
    public Categ() {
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * userScore is a separate field from score: setting one leaves the other as it was, and the
     * class never copies one into the other.
     */
    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalContent() {
        return totalContent;
    }

    public void setTotalContent(String totalContent) {
        this.totalContent = totalContent;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    String id;
    String name;
    String image;
    String desc;
    /**
     * Because earnings defaults to "", text built from it before a setter runs contains nothing in
     * its place rather than the word "null".
     */
    String earnings = "";
    String score;
    String userScore;
    String status;
    String type;
    String totalContent;
    String totalTime;
}
