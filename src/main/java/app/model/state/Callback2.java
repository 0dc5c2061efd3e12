/*
 * Single-method callback that receives one value of any type and returns nothing.
 */
package app.model.state;

public interface Callback2 {
    void accept(Object value);
}
