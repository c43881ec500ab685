// Stand-in for the game's key binding; the host presses and releases it.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    private boolean held;
    private int timesPressed;

    /**
     * Key code and category are ignored here, unlike the game's key binding.
     */
    public class_304(String translationKey, int keyCode, String category) {
        this.translationKey = translationKey;
    }

    public void press() {
        held = true;
        timesPressed++;
    }

    public void release() {
        held = false;
    }

    public boolean method_1434() {
        return held;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
