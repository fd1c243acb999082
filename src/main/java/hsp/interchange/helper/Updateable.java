/*
 * A single-method callback contract: implementers refresh themselves when update() is called.
 */
package hsp.interchange.helper;

public interface Updateable {
    public void update();
}
