/*
 * Element factory whose nodes are SizeNodes set to Min mode with enforce on. Every instance
 * compares equal to every other.
 */
package unnamed;

final class MinSizeModifier extends ElementFactory {

    @Override
    public ElementNode create() {
        SizeNode node = new SizeNode();
        node.mode = SizeMode.Min;
        node.enforce = true;
        return node;
    }
    @Override
    public int hashCode() {
        // Built from the same constants that create and update write, so every instance hashes
        // alike, consistent with equals.
        return Boolean.hashCode(true) + (SizeMode.Min.hashCode() * 31);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof MinSizeModifier ? (MinSizeModifier) other : null) != null;
    }

    @Override
    public void update(ElementNode node) {
        SizeNode minSizeNode = (SizeNode) node;
        minSizeNode.mode = SizeMode.Min;
        minSizeNode.enforce = true;
    }

    public MinSizeModifier() {}
}
