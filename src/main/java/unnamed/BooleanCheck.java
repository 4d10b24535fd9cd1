/*
 * Single-method callback whose check() answers a yes-or-no condition for its caller.
 */
package unnamed;

public interface BooleanCheck {

    boolean check();
}
