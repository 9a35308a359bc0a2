// Stand-in for Fabric API's ServerLivingEntityEvents (fired from the stand-in's damage path).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(list -> (entity, source, amount) -> {
        for (AllowDamage listener : list) if (!listener.allowDamage(entity, source, amount)) return false;
        return true;
    });
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(list -> (entity, source, base, taken, blocked) -> {
        for (AfterDamage listener : list) listener.afterDamage(entity, source, base, taken, blocked);
    });
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(list -> (entity, source, amount) -> {
        for (AllowDeath listener : list) if (!listener.allowDeath(entity, source, amount)) return false;
        return true;
    });
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(list -> (entity, source) -> {
        for (AfterDeath listener : list) listener.afterDeath(entity, source);
    });

    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 source, float damageAmount);
    }

    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 source);
    }
}
