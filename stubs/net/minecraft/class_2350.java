// Stand-in for the game's direction.
package net.minecraft;

public enum class_2350 {
    field_11036
}
