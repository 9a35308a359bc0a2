/*
 * On the end of every server tick, this finds one boss bar to keep and swaps it into other boss
 * bar fields it reaches from online players. It finds that bar by reflection: the static SESSIONS
 * map on net.torrivia.game.Challenge is looked up with the server as key, and that session's
 * bossBar field is read. It then walks each player's fields, points every other boss-bar field at
 * the kept bar and hides the bar that was replaced. Each reflective step catches Throwable and
 * yields null or skips, so any missing class, field or method turns the work into a no-op. One
 * seen set is shared by all players within a tick.
 */
package net.torrivia;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class BossBarFix implements ModInitializer {
    @Override public void onInitialize() { ServerTickEvents.END_SERVER_TICK.register(BossBarFix::tick); }
    public static void tick(MinecraftServer server) {
        Object keepBar = findKeepBar(server);
        // Both a kept bar and a Collection of players are required; either lookup returning null
        // ends the tick here.
        if (keepBar == null || !(playersOf(server) instanceof Collection<?> players)) return;
        Set<Object> seen = new HashSet<>();
        for (Object player : players) hideOn(player, keepBar, seen, 0);
    }

    private static Object findKeepBar(Object server) {
        try {
            Class<?> challenge = Class.forName("net.torrivia.game.Challenge");
            Field sessions = challenge.getDeclaredField("SESSIONS"); sessions.setAccessible(true);
            // A SESSIONS value that is not a Map yields null, which makes tick return.
            Object value = sessions.get(null); if (!(value instanceof Map<?,?> map)) return null;
            Object session = map.get(server); if (session == null) return null;
            Field bossBar = challenge.getDeclaredField("bossBar"); bossBar.setAccessible(true); return bossBar.get(session);
        } catch (Throwable ignored) { return null; }
    }

    private static Object playersOf(Object server) {
        // Two no-arg calls are chained; null from either step gives null, and tick's instanceof
        // check then rejects it.
        try { Object playerManager = invokeNoArg(server, "method_3760"); if (playerManager == null) return null; return invokeNoArg(playerManager, "method_14571"); } catch (Throwable ignored) { return null; }
    }

    // Walks the instance fields of owner, pointing every boss bar field at keepBar and hiding the bar it held.
    private static void hideOn(Object owner, Object keepBar, Set<Object> seen, int depth) {
        // seen is a HashSet, so an object already visited, or one equal to it, is skipped; this
        // stops cycles and repeat visits across players.
        if (owner == null || depth > 4 || !seen.add(owner)) return;
        // JDK types, arrays included, are never entered, so bars held inside JDK collections are
        // not reached.
        Class<?> type = owner.getClass(); if (type.isArray() || type.isPrimitive() || type.getName().startsWith("java.")) return;
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            // A failure here returns from the whole method, so remaining superclasses of this
            // owner are not scanned.
            Field[] fields; try { fields = current.getDeclaredFields(); } catch (Throwable ignored) { return; }
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                Object value; try { field.setAccessible(true); value = field.get(owner); } catch (Throwable ignored) { continue; }
                // Skipping the kept bar keeps it from being hidden by its own swap.
                if (value == null || value == keepBar) continue;
                Class<?> declaredType = field.getType(); String typeName = declaredType.getName();
                // A matched bar is replaced and hidden but never walked into, whatever its depth.
                if (isBossBar(declaredType, value)) { if (keepBar != null) { retarget(field, owner, keepBar, value); hideBar(value); } continue; }
                // Nested objects are entered only from depth 0 and 1. For example, player (0) →
                // field object (1) → its field object (2) is scanned, but the non-bar fields of
                // that depth-2 object are not followed.
                if (depth >= 2) continue;
                // The exclusions are prefix matches, so they also skip longer names such as
                // net.minecraft.class_1799.
                if (!typeName.startsWith("net.minecraft.") || typeName.startsWith("net.minecraft.class_179") || typeName.startsWith("net.minecraft.class_224")) continue;
                hideOn(value, keepBar, seen, depth + 1);
            }
        }
    }

    private static boolean isBossBar(Class<?> declaredType, Object value) {
        // The declared type is tested first; a field typed as some wider type still matches if its
        // runtime class is class_3213 or ends with .ServerBossEvent.
        String name = declaredType.getName(); if (name.equals("net.minecraft.class_3213") || name.endsWith(".ServerBossEvent") || name.endsWith(".ServerBossBar")) return true;
        if (name.contains("BossEvent") || name.contains("BossBar")) return true; String actual = value.getClass().getName(); return actual.equals("net.minecraft.class_3213") || actual.endsWith(".ServerBossEvent");
    }

    // Falls back to Unsafe when the field cannot be written through reflection.
    private static void retarget(Field field, Object owner, Object replacement, Object oldValue) {
        if (replacement == null || oldValue == replacement) return;
        // A normal reflective write is tried first. If it throws, the field offset is taken from
        // Unsafe and the reference is written directly. Any failure there leaves the field
        // unchanged.
        try { field.setAccessible(true); field.set(owner, replacement); return; } catch (Throwable ignored) {}
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe"); Field theUnsafeField = unsafeClass.getDeclaredField("theUnsafe"); theUnsafeField.setAccessible(true); Object unsafe = theUnsafeField.get(null);
            long offset = (Long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, field);
            unsafeClass.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, owner, offset, replacement);
        } catch (Throwable ignored) { }
    }

    /**
     * Three independent try blocks run in order: call method_14094, set visibility false, then
     * remove each player. A failure in one does not stop the next.
     */
    private static void hideBar(Object bar) {
        if (bar == null) return;
        try { Method hide = findMethod(bar.getClass(), "method_14094"); if (hide != null) hide.invoke(bar); } catch (Throwable ignored) {}
        try { Method setVisible = findMethod(bar.getClass(), "method_5411", boolean.class); if (setVisible == null) setVisible = findMethod(bar.getClass(), "setVisible", boolean.class); if (setVisible != null) setVisible.invoke(bar, false); } catch (Throwable ignored) {}
        try {
            Method getPlayers = findMethod(bar.getClass(), "method_14092"); if (getPlayers == null) getPlayers = findMethod(bar.getClass(), "getPlayers");
            if (getPlayers == null) return; Object players = getPlayers.invoke(bar); if (!(players instanceof Collection<?> list)) return;
            // Players are copied first so removals never change the collection being iterated.
            // findMethod looks for a parameter type of exactly Object; otherwise the first public
            // one-argument removePlayer is used.
            Object[] copy = list.toArray(); Method removePlayer = findMethod(bar.getClass(), "method_14089", Object.class); if (removePlayer == null) for (Method m : bar.getClass().getMethods()) if (m.getName().equals("removePlayer") && m.getParameterCount() == 1) { removePlayer = m; break; }
            // Each removal has its own try, so one failing player does not stop the rest.
            if (removePlayer == null) return; for (Object player : copy) try { removePlayer.invoke(bar, player); } catch (Throwable ignored) {}
        } catch (Throwable ignored) {}
    }

    private static Object invokeNoArg(Object owner, String name) {
        // Returns null when the owner is null, no method matches, or the call throws.
        if (owner == null) return null; Method method = findMethod(owner.getClass(), name); if (method == null) return null;
        try { return method.invoke(owner); } catch (Throwable ignored) { return null; }
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... args) {
        // Each class up the chain is tried with getMethod and then getDeclaredMethod. The first
        // hit that setAccessible accepts is returned, and parameter types must match exactly.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) { try { Method m = args.length == 0 ? c.getMethod(name) : c.getMethod(name, args); m.setAccessible(true); return m; } catch (Throwable ignored) {} try { Method m = args.length == 0 ? c.getDeclaredMethod(name) : c.getDeclaredMethod(name, args); m.setAccessible(true); return m; } catch (Throwable ignored) {} }
        // Only for zero-argument lookups, a last pass matches public methods by name alone.
        if (args.length == 0) for (Class<?> c = type; c != null; c = c.getSuperclass()) for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterCount() == 0) { m.setAccessible(true); return m; }
        return null;
    }
}
