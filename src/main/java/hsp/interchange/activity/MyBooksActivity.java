/*
 * Declares an empty package-private class with no members or behavior.
 */
package hsp.interchange.activity;

class MyBooksActivity {
}
