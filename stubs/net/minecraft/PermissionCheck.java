// Stand-in for Minecraft's permission check (the code never names its type): passes a source of at least its level.
package net.minecraft;

public record PermissionCheck(int level) {
    public boolean method_75022(int permissions) {
        return permissions >= level;
    }
}
