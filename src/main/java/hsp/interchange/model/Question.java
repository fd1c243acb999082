/*
 * Holds one question, four answer choices, the correct answer, the player's answer and a status
 * for that answer, all as Strings set through setters after the no-argument constructor. Nothing
 * here compares userAnswer with correctAnswer. userAnswerStatus holds whatever the caller stores
 * and does not change when either answer changes.
 */
package hsp.interchange.model;

/**
 * One question of a live quiz game with the player's answer.
 */
public class Question {

    public Question() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    /**
     * There are exactly four choice slots. A question with fewer choices leaves the unused slots
     * null, since every field starts null.
     */
    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    /**
     * correctAnswer is stored as text, so matching it against userAnswer is String equality, where
     * "2" and "2 " differ; both values must be written in the same form.
     */
    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserAnswerStatus() {
        return userAnswerStatus;
    }

    public void setUserAnswerStatus(String userAnswerStatus) {
        this.userAnswerStatus = userAnswerStatus;
    }

    String id;
    String questionTitle;
    String answer1;
    String answer2;
    String answer3;
    String answer4;
    String correctAnswer;
    String userAnswer;
    String userAnswerStatus;
}
