/*
 * Holds one shared IntValue built from 0 and makes new default IntValues.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final IntValue defaultInstance = new IntValue(0);

    public static final IntValue createDefault() {
        return new IntValue();
    }
}
