package hsp.interchange.model;

/**
 * One exam question as the exam and correction adapters show it; clicked is "true" once answered.
 */
public class ExamM {

    public ExamM() {
    }

    public String getQuesText() {
        return quesText;
    }

    public void setQuesText(String quesText) {
        this.quesText = quesText;
    }

    public String getClicked() {
        return clicked;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    String quesText;
    String clicked;
}
