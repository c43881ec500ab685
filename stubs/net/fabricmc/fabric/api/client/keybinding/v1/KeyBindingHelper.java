// Stand-in for Fabric API's key binding registry.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final Map<String, class_304> BINDINGS = new HashMap<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        // A repeated translation key silently replaces the earlier binding here; Fabric API
        // throws.
        BINDINGS.put(binding.translationKey, binding);
        return binding;
    }
}
