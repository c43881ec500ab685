// Stand-in for Fabric API's world render events.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class WorldRenderEvents {
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = new Event<>();

    public interface AfterTranslucent {
        void afterTranslucent(Context context);
    }

    /**
     * Only two members here; Fabric API's context also gives the camera, world and other render
     * state.
     */
    public record Context(class_4587 matrixStack, class_4597 consumers) {
    }
}
