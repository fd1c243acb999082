/*
 * Holds one comment and, in the same object, a single reply to it. The plain fields describe the
 * comment and its author, and the answer-prefixed fields describe the reply and that reply's
 * author. All 21 fields are Strings set through setters after the no-argument constructor, and
 * every one starts null. The class implements Serializable without declaring a serialVersionUID,
 * so the JVM derives the id from the class's shape. Adding, removing or renaming a field changes
 * that id, and an object serialized under the old shape then fails to deserialize.
 */
package hsp.interchange.model;

import java.io.Serializable;

/**
 * One comment on a content item, with the reply (answer*) fields the comment list fills.
 * Serializable, so SingleComment can receive it as the "comment" Intent extra.
 */
public class Comment implements Serializable {

    /**
     * Leaves all 21 fields null, so any getter for a value the filling code did not set returns
     * null, including each answer field.
     */
    public Comment() {
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * commentRate is text like every other field here, so ordering or averaging rates needs each
     * value parsed first.
     */
    public String getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(String commentRate) {
        this.commentRate = commentRate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    /**
     * positivesCount and negativesCount are Strings. Adding a vote means parsing the text, adding
     * one and storing the new string, and Integer.parseInt throws on a null or non-numeric value,
     * for example a count that was never set.
     */
    public String getPositivesCount() {
        return positivesCount;
    }

    public void setPositivesCount(String positivesCount) {
        this.positivesCount = positivesCount;
    }

    public String getNegativesCount() {
        return negativesCount;
    }

    public void setNegativesCount(String negativesCount) {
        this.negativesCount = negativesCount;
    }

    /**
     * isAnswer is a String rather than a boolean, so any test on it is a text comparison, and null
     * is a third state besides whatever values the filling code stores.
     */
    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    /**
     * The fields from answerId to answerUserDescription hold at most one reply per Comment.
     * answerCount is a separate value, and nothing here ties it to whether these reply fields are
     * filled.
     */
    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerComment() {
        return answerComment;
    }

    public void setAnswerComment(String answerComment) {
        this.answerComment = answerComment;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerUserRealName() {
        return answerUserRealName;
    }

    public void setAnswerUserRealName(String answerUserRealName) {
        this.answerUserRealName = answerUserRealName;
    }

    public String getAnswerUserPictureUrl() {
        return answerUserPictureUrl;
    }

    public void setAnswerUserPictureUrl(String answerUserPictureUrl) {
        this.answerUserPictureUrl = answerUserPictureUrl;
    }

    public String getAnswerUserScore() {
        return answerUserScore;
    }

    public void setAnswerUserScore(String answerUserScore) {
        this.answerUserScore = answerUserScore;
    }

    public String getAnswerUserDescription() {
        return answerUserDescription;
    }

    public void setAnswerUserDescription(String answerUserDescription) {
        this.answerUserDescription = answerUserDescription;
    }

    /**
     * None of the fields is transient, so all of them are part of the serialized form. Package
     * access lets classes in this package set them without going through the setters.
     */
    String cmid;
    String comment;
    String commentRate;
    String date;
    String userId;
    String userRealName;
    String userPictureUrl;
    String userScore;
    String userDescription;
    String positivesCount;
    String negativesCount;
    String isAnswer;
    String answerId;
    String answerComment;
    String answerCount;
    String answerDate;
    String answerUserId;
    String answerUserRealName;
    String answerUserPictureUrl;
    String answerUserScore;
    String answerUserDescription;
}
