/*
 * Holds seven String values for one game, set through setters after the no-argument constructor
 * and read back unchanged; nothing here converts, checks or derives any of them.
 */
package hsp.interchange.model;

/**
 * A quiz game or lottery as listed in the quiz and history screens.
 */
public class Game {

    public Game() {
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

    public String getGameDescription() {
        return gameDescription;
    }

    public void setGameDescription(String gameDescription) {
        this.gameDescription = gameDescription;
    }

    /**
     * gameStatus and attendeStatus are separate values: changing one leaves the other as it was,
     * and the class never relates them.
     */
    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getAttendees() {
        return attendees;
    }

    public void setAttendees(String attendees) {
        this.attendees = attendees;
    }

    public String getAttendeStatus() {
        return attendeStatus;
    }

    public void setAttendeStatus(String attendeStatus) {
        this.attendeStatus = attendeStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * All fields start null, so a getter returns null for any value the filling code did not set.
     */
    String id;
    String title;
    String gameDescription;
    String gameStatus;
    String attendees;
    String attendeStatus;
    String date;
}
