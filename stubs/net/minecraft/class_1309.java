// Stand-in for Minecraft's LivingEntity (attributes, health, equipment, effects and the damage path with Fabric's events).
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health = 20;
    /** The last attacker, kept in a field as the real game keeps it. */
    private class_1297 attacker;

    public class_1309(class_1937 world, String typeName) {
        super(world, typeName);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> effect.duration > 0 && --effect.duration == 0);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, key -> new class_1324(key.comp_349().defaultValue));
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(method_6063(), health)); }
    public float method_6063() { return (float) method_5996(class_5134.field_23716).value; }
    public boolean method_29504() { return health <= 0; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type, effect);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    /**
     * The hand is ignored and the main-hand stack is always returned; LivingEntity gives the
     * off-hand stack for the off hand.
     */
    public class_1799 method_5998(class_1268 hand) { return method_6047(); }
    /**
     * Swinging does nothing here.
     */
    public void method_6104(class_1268 hand) { }

    public boolean method_6121(class_3218 world, class_1297 target) {
        float amount = (float) method_5996(class_5134.field_23721).value;
        return target instanceof class_1309 living && living.method_64397(world, world.method_48963().method_48812(this), amount);
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_5529() != null) attacker = source.method_5529();
        // Health falls by the full amount, with none of LivingEntity's armor, resistance or
        // hurt-cooldown reduction.
        health = Math.max(0, health - amount);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            die();
        }
        return true;
    }

    void die() {
        remove();
    }
}
