// Stand-in for Minecraft's DataComponentTypes (each constant is a component type, printed by its id).
package net.minecraft;

public final class class_9334<T> {
    public static final class_9334<class_9279> field_49628 = new class_9334<>("custom_data");
    public static final class_9334<class_3902> field_49630 = new class_9334<>("unbreakable");
    public static final class_9334<class_2561> field_49631 = new class_9334<>("custom_name");
    public static final class_9334<class_9290> field_49632 = new class_9334<>("lore");
    public static final class_9334<Boolean> field_49641 = new class_9334<>("enchantment_glint_override");
    public static final class_9334<class_1814> field_50073 = new class_9334<>("rarity");
    public static final class_9334<class_10192> field_54196 = new class_9334<>("equippable");
    public static final class_9334<class_2960> field_54199 = new class_9334<>("item_model");

    /**
     * Only an id; Minecraft's component types also carry codecs for saving and sending.
     */
    private final String id;

    private class_9334(String id) { this.id = id; }

    public String toString() { return id; }
}
