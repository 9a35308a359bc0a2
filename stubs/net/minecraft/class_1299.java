// Stand-in for Minecraft's EntityType (spawn creates the entity at the block's centre and adds it to the world).
package net.minecraft;

import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1439> field_6147 = new class_1299<>(class_1439::new);
    public static final class_1299<class_1581> field_6065 = new class_1299<>(class_1581::new);
    public static final class_1299<class_1584> field_6134 = new class_1299<>(class_1584::new);
    public static final class_1299<class_1639> field_6076 = new class_1299<>(class_1639::new);
    public static final class_1299<class_1528> field_6119 = new class_1299<>(class_1528::new);
    public static final class_1299<class_1632> field_6117 = new class_1299<>(class_1632::new);
    public static final class_1299<class_1510> field_6116 = new class_1299<>(class_1510::new);
    public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new);

    private final Function<class_1937, T> factory;

    private class_1299(Function<class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * The spawn reason is ignored here, while Minecraft's spawn passes it to a mob's
     * initialisation.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = factory.apply(world);
        entity.setPos(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(entity);
        return entity;
    }
}
