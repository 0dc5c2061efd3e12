/*
 * A contract for anything that can report its width through measureWidth.
 */
package activity;

public interface Measurable {

   int measureWidth();
}
