/*
 * Declares an empty class with no constructor parameters or members.
 */
package app.marker

class MarkerB
