// Stand-in for the game's camera.
package net.minecraft;

public class class_4184 {
    public class_243 position = new class_243(0, 0, 0);

    public class_243 method_19326() {
        return position;
    }
}
