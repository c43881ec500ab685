// Stand-in for the game's render layer.
package net.minecraft;

public enum class_1921 {
    LINES;

    public static class_1921 method_23594() {
        return LINES;
    }
}
