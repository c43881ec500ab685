// Stand-in for the game's client: fires the Fabric events as the game does.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_1937 field_1687 = new class_1937();
    public class_1657 field_1724 = new class_1657();
    public class_757 field_1773 = new class_757(new class_4184(new class_243(0, 0, 0)));

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void attack(class_2338 pos) {
        // Hand and face are fixed, and every handler runs with its result dropped, so no handler
        // can cancel the attack.
        AttackBlockCallback.EVENT.handlers.forEach(handler -> handler.interact(field_1724, field_1687, class_1268.field_5808, pos, class_2350.field_11036));
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(this));
    }

    public class_4588 render() {
        class_4588 lines = new class_4588();
        // Every render layer gets the same buffer, which render returns so callers can read its
        // vertices.
        WorldRenderEvents.Context context = new WorldRenderEvents.Context(new class_4587(), layer -> lines);
        WorldRenderEvents.AFTER_TRANSLUCENT.handlers.forEach(handler -> handler.afterTranslucent(context));
        return lines;
    }
}
