// Stand-in for the game's item stack; a stack of no item is empty.
package net.minecraft;

public record class_1799(class_1792 method_7909) {
    /**
     * Empty only for a null item; the game also counts an air item or a count of zero as empty.
     */
    public boolean method_7960() {
        return method_7909 == null;
    }
}
