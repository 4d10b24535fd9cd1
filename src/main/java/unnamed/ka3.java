package unnamed;

public final class ka3 {
    public final int value;

    public ka3() {
        this(0);
    }

    public ka3(int value) {
        this.value = value;
    }
}
