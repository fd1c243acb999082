/*
 * Holds five String values set through setters after the no-argument constructor and returned
 * unchanged. There is no id field and equals is not overridden, so a list lookup for a User
 * compares references, not names or codes.
 */
package hsp.interchange.model;

/**
 * A winner of a lottery or quiz game.
 */
public class User {

    public User() {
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

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public void setLotteryCode(String lotteryCode) {
        this.lotteryCode = lotteryCode;
    }

    String name;
    String image;
    String desc;
    String prize;
    String lotteryCode;
}
