/*
 * Declares an empty class with no fields, methods or behavior.
 */
package hsp.interchange.helper;

public class GlideConfiguration {
}
