// Stand-in for Minecraft's EquippableComponent (the slot and equipment model of a wearable item).
package net.minecraft;

public final class class_10192 {
    private final class_1304 slot;
    private final class_5321<?> model;

    private class_10192(class_1304 slot, class_5321<?> model) {
        this.slot = slot;
        this.model = model;
    }

    public static Builder method_64202(class_1304 slot) { return new Builder(slot); }

    public String toString() { return "equippable(" + slot + ", " + model + ")"; }

    public static final class Builder {
        private final class_1304 slot;
        private class_5321<?> model;

        private Builder(class_1304 slot) { this.slot = slot; }

        public Builder method_64204(class_5321<?> model) {
            this.model = model;
            return this;
        }

        // Nothing wears out here, so whether the item takes damage when its wearer is hurt is not kept.
        public Builder method_64210(boolean damageOnHurt) { return this; }

        public class_10192 method_64203() { return new class_10192(slot, model); }
    }
}
