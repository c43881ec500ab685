// Example standing in for the game and Fabric Loader: loads the mod and plays each job once.
package example;

import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public class GhostMakerExample {
    static final class_310 client = class_310.method_1551();
    static final List<class_2338> blocks = List.of(new class_2338(1, 0, 0), new class_2338(2, 0, 0), new class_2338(3, 0, 0));

    public static void main(String[] args) throws Exception {
        for (class_2338 pos : blocks) {
            class_2248 block = pos.method_10263() < 3 ? new class_2248("minecraft:stone") : class_2246.field_10034;
            client.field_1687.method_8652(pos, block.method_9564(), 3);
        }
        client.field_1724.mainHand = new class_1799(new class_1792("minecraft:diamond_pickaxe"));

        // Only the first client entrypoint runs, and only the plain string form; Fabric Loader
        // runs every listed entry and also accepts object entries.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(GhostMakerExample.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();

        KeyBindingHelper.BINDINGS.get("key.ghostmaker.create").press();
        blocks.forEach(client::attack);
        client.tick();
        print("G held, each attacked");
        System.out.println("outline vertices: " + client.render().vertices.size());
        KeyBindingHelper.BINDINGS.get("key.ghostmaker.restore").press();
        client.tick();
        print("R pressed");
    }

    static void print(String when) {
        blocks.forEach(pos -> System.out.println(when + ": x=" + pos.method_10263() + " is " + client.field_1687.method_8320(pos).method_26204().id()));
    }
}
