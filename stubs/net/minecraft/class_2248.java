// Stand-in for Minecraft's Block: only its registry id.
package net.minecraft;

public record class_2248(class_2960 id) {
}
