// Stand-in for Minecraft's world spawn point (the code never names its type; method_74897 is its BlockPos).
package net.minecraft;

public record SpawnPoint(class_2338 method_74897) {
}
