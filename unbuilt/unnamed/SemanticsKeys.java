/*
 * Creates a fixed set of ji and pd4 key objects once, in the static initializer, and publishes
 * thirty of them as constants. resolveOrFalse evaluates one key against a qc4 configuration and
 * turns a missing answer into false. The JVM runs the static block before any static member is
 * used, so every constant is set by the time a caller reads it, and the references never change.
 */
package unnamed;

public abstract class SemanticsKeys {
    /**
     * Each ji key pairs an it2 or nd4 with an xa4 or od4 and always passes 28 as its byte. Most
     * pd4 keys take a pair of the same kinds and no byte.
     */
    public static final ji keyOne;
    public static final ji keyTwo;
    public static final ji keyThree;
    public static final ji keyFour;
    public static final ji keyFive;
    public static final ji keySix;
    public static final ji keySeven;
    public static final ji keyEight;
    public static final ji keyNine;
    public static final ji keyTen;
    public static final ji keyEleven;
    public static final ji keyTwelve;
    public static final ji keyThirteen;
    public static final ji keyFourteen;
    public static final ji keyFifteen;
    public static final pd4 keySixteen;
    public static final pd4 keySeventeen;
    public static final pd4 keyEighteen;
    public static final pd4 keyNineteen;
    public static final ji keyTwenty;
    public static final ji keyTwentyOne;
    public static final pd4 keyTwentyTwo;
    public static final pd4 keyTwentyThree;
    public static final pd4 keyTwentyFour;
    public static final ji keyTwentyFive;
    public static final ji keyTwentySix;
    public static final ji keyTwentySeven;
    public static final pd4 keyTwentyEight;
    public static final pd4 keyTwentyNine;
    public static final pd4 keyThirty;

    static {
        new ji(new it2((byte) 10), new xa4((byte) 10), (byte) 28);
        // The byte arguments do not follow the field order: keyOne uses it2 17 with xa4 22. To
        // match a key to its parts, read its own line instead of counting.
        keyOne = new ji(new it2((byte) 17), new xa4((byte) 22), (byte) 28);
        keyTwo = new ji(new it2((byte) 29), new od4((byte) 4), (byte) 28);
        keyThree = new ji(new nd4((byte) 6), new od4((byte) 6), (byte) 28);
        keyFour = new ji(new nd4((byte) 8), new od4((byte) 7), (byte) 28);
        keyFive = new ji(new it2((byte) 15), new xa4((byte) 19), (byte) 28);
        keySix = new ji(new it2((byte) 26), new od4((byte) 0), (byte) 28);
        keySeven = new ji(new nd4((byte) 7), new od4((byte) 8), (byte) 28);
        keyEight = new ji(new nd4((byte) 9), new od4((byte) 9), (byte) 28);
        keyNine = new ji(new nd4((byte) 10), new xa4((byte) 9), (byte) 28);
        keyTen = new ji(new it2((byte) 11), new xa4((byte) 11), (byte) 28);
        keyEleven = new ji(new it2((byte) 12), new xa4((byte) 12), (byte) 28);
        keyTwelve = new ji(new it2((byte) 13), new xa4((byte) 13), (byte) 28);
        keyThirteen = new ji(new it2((byte) 14), new xa4((byte) 14), (byte) 28);
        keyFourteen = new ji(new it2((byte) 16), new xa4((byte) 15), (byte) 28);
        new ji(new it2((byte) 18), new xa4((byte) 16), (byte) 28);
        keyFifteen = new ji(new it2((byte) 19), new xa4((byte) 17), (byte) 28);
        // keySixteen is the only key built from existing objects, yn0.B and xn0.r; every other key
        // gets new ones.
        keySixteen = new pd4(yn0.B, xn0.r);
        keySeventeen = new pd4(new it2((byte) 20), new xa4((byte) 18));
        keyEighteen = new pd4(new it2((byte) 21), new xa4((byte) 20));
        keyNineteen = new pd4(new it2((byte) 22), new xa4((byte) 21));
        keyTwenty = new ji(new it2((byte) 23), new xa4((byte) 23), (byte) 28);
        keyTwentyOne = new ji(new it2((byte) 24), new xa4((byte) 24), (byte) 28);
        keyTwentyTwo = new pd4(new it2((byte) 25), new xa4((byte) 25));
        keyTwentyThree = new pd4(new it2((byte) 27), new xa4((byte) 26));
        keyTwentyFour = new pd4(new it2((byte) 28), new xa4((byte) 27));
        keyTwentyFive = new ji(new nd4((byte) 0), new xa4((byte) 28), (byte) 28);
        keyTwentySix = new ji(new nd4((byte) 1), new xa4((byte) 29), (byte) 28);
        keyTwentySeven = new ji(new nd4((byte) 2), new od4((byte) 1), (byte) 28);
        keyTwentyEight = new pd4(new nd4((byte) 3), new od4((byte) 2));
        keyTwentyNine = new pd4(new nd4((byte) 4), new od4((byte) 3));
        keyThirty = new pd4(new nd4((byte) 5), new od4((byte) 5));
    }

    /**
     * Calls key.g, configuration first, only when semanticBinding is non-null. A null binding and
     * a null result both give Boolean.FALSE, so this method never returns null.
     */
    public static final Object resolveOrFalse(
            Object semanticBinding,
            md4 key,
            qc4 semanticsConfig
    ) {

        Object value = null;

        if (semanticBinding != null) {
            value = key.g(semanticsConfig, semanticBinding);
        }

        return value != null ? value : Boolean.valueOf(false);
    }
}
