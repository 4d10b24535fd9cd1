package unnamed;

public final class IntValue {
    public final int value;

    public IntValue() {
        this(0);
    }

    public IntValue(int value) {
        this.value = value;
    }
}
