package unnamed;

public abstract class DefaultHolder {
    /**
     * A shared instance built with 0. createDefault instead returns a new no-argument instance on
     * every call.
     */
    public static final ka3 defaultInstance = new ka3(0);

    public static final ka3 createDefault() {
        return new ka3();
    }
}
