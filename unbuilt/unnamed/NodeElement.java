/*
 * Carries eight shape, paint, text, offset and flag settings into an ElementStateNode. create
 * copies each setting onto a new node, and update pushes them all into an existing node through
 * updateAll. equals and hashCode cover the same settings and treat paint, textStyle, offset and
 * owner as nullable.
 */
package unnamed;

final class NodeElement extends ElementFactory {

    public final ShapeSpec shape;
    public final EdgeMode edgeMode;
    public final boolean enabled;
    public final PaintSpec paint;
    public final TextStyleSpec textStyle;
    public final OffsetSpec offset;
    public final boolean clipToBounds;
    public final OwnerRef owner;

    /**
     * Parameter order is owner, offset, paint, textStyle, edgeMode, shape, then enabled and
     * clipToBounds. Swapping the two booleans still compiles.
     */
    public NodeElement(OwnerRef owner, OffsetSpec offset, PaintSpec paint, TextStyleSpec textStyle, EdgeMode edgeMode, ShapeSpec shape, boolean enabled, boolean clipToBounds) {
        this.shape = shape;
        this.edgeMode = edgeMode;
        this.enabled = enabled;
        this.paint = paint;
        this.textStyle = textStyle;
        this.offset = offset;
        this.clipToBounds = clipToBounds;
        this.owner = owner;
    }

    @Override
    public ElementNode create() {
        ElementStateNode node = new ElementStateNode();
        node.shape = this.shape;
        node.edgeMode = this.edgeMode;
        node.enabled = this.enabled;
        node.paint = this.paint;
        node.textStyle = this.textStyle;
        node.offset = this.offset;
        node.clipToBounds = this.clipToBounds;
        node.owner = this.owner;
        return node;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Requires exactly this class, not just any instance passing instanceof.
        if (other == null || NodeElement.class != other.getClass()) return false;

        NodeElement node = (NodeElement) other;
        // shape is dereferenced directly, so it must be non-null; edgeMode and the flags are
        // compared with ==, and the four nullable fields use nullSafeEquals.
        if(shape.equals(node.shape) && edgeMode == node.edgeMode && enabled == node.enabled && ComposeHelpers.nullSafeEquals(paint, node.paint) && ComposeHelpers.nullSafeEquals(textStyle, node.textStyle) && ComposeHelpers.nullSafeEquals(offset, node.offset) && clipToBounds == node.clipToBounds && ComposeHelpers.nullSafeEquals(owner, node.owner)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rolling multiply-by-31 hash over the settings that equals compares. A null nullable
        // field adds 0, so equal settings give equal hashes.
        int result = shape.hashCode() * 31;
        result = (result + edgeMode.hashCode()) * 31;
        result = (result + Boolean.hashCode(enabled)) * 31;
        result = (result + Boolean.hashCode(false)) * 31;
        result = (result + (paint != null ? paint.hashCode() : 0)) * 31;
        result = (result + (textStyle != null ? textStyle.hashCode() : 0)) * 31;
        result = (result + (offset != null ? offset.hashCode() : 0)) * 31;
        result = HashUtils.combineBoolean(result, 31, clipToBounds);
        result = (result + (owner != null ? owner.hashCode() : 0));
        return result;
    }

    @Override
    public void update(ElementNode nodeKt) {
        ElementStateNode node = (ElementStateNode) nodeKt;
        TextStyleSpec textStyle = this.textStyle;
        OffsetSpec offset = this.offset;
        // updateAll takes owner, offset, paint, textStyle, edgeMode, shape, clipToBounds and then
        // enabled. That puts the two booleans in the reverse of the constructor's order.
        node.updateAll(this.owner, offset, this.paint, textStyle, this.edgeMode, this.shape, this.clipToBounds, this.enabled);
    }


}
