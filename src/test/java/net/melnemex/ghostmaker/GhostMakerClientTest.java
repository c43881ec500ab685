/*
 * Runs the mod's client entrypoint against the stub game client and checks the expected behaviour.
 * Attacking a block while the create key is held with an allowed item turns it to air, and the
 * restore key puts nearby originals back. Ticks keep ghosts cleared and forget distant ones,
 * rendering outlines close ghosts, and the config file selects the items. All tests share one
 * static client, world, player and key bindings, so the per-test setup first makes the mod forget
 * earlier ghosts and then resets the player.
 */
package net.melnemex.ghostmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.melnemex.ghostmaker.config.GhostMakerConfig;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_757;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GhostMakerClientTest {

    /**
     * This is the same relative path the config class uses, so the tests read and write the mod's
     * real config file in the working directory.
     */
    static final Path CONFIG = Path.of("config", "ghostmaker.json");
    static final class_310 client = class_310.method_1551();
    static final class_2248 air = class_2246.field_10124;
    static final class_2248 stone = new class_2248("minecraft:stone");
    static final class_1799 pickaxe = new class_1799(new class_1792("minecraft:diamond_pickaxe"));

    @BeforeAll
    static void start() throws Exception {
        // Deleting the file first makes initialization write a fresh default file, which the
        // config test later reads back.
        Files.deleteIfExists(CONFIG);
        new GhostMakerClient().onInitializeClient();
    }

    @BeforeEach
    void forgetEarlierGhostBlocks() {
        // One tick 1000 blocks away is past the range at which ghosts are dropped (300 already
        // suffices below), so no test inherits another's ghosts.
        moveTo(1000);
        client.tick();
        moveTo(0);
        client.field_1724.mainHand = pickaxe;
        // One test releases this key, so it is pressed again before every test.
        KeyBindingHelper.BINDINGS.get("key.ghostmaker.create").press();
    }

    static void moveTo(double x) {
        client.field_1724.position = new class_243(x, 0, 0);
    }

    /**
     * Places the block, then attacks it under whatever key state and held item the test has set;
     * callers check the returned position to see what the attack left.
     */
    static class_2338 ghost(int x, int y, class_2248 block) {
        class_2338 pos = new class_2338(x, y, 0);
        client.field_1687.method_8652(pos, block.method_9564(), 3);
        client.attack(pos);
        return pos;
    }

    static class_2248 blockAt(class_2338 pos) {
        return client.field_1687.method_8320(pos).method_26204();
    }

    static void pressRestore() {
        KeyBindingHelper.BINDINGS.get("key.ghostmaker.restore").press();
        client.tick();
    }

    /**
     * Shows the expected cases: stone becomes air, a chest stays, and an empty hand or a released
     * key leaves stone.
     */
    @Test
    void makesAGhostBlockOnlyWithTheKeyAndAnAllowedItemAndNotOfAChest() {
        assertEquals(air, blockAt(ghost(1, 0, stone)));
        assertEquals("Ghost block created!", client.field_1724.lastMessage);
        assertEquals(class_2246.field_10034, blockAt(ghost(2, 0, class_2246.field_10034)));
        client.field_1724.mainHand = new class_1799(null);
        assertEquals(stone, blockAt(ghost(3, 0, stone)));
        client.field_1724.mainHand = pickaxe;
        KeyBindingHelper.BINDINGS.get("key.ghostmaker.create").release();
        assertEquals(stone, blockAt(ghost(4, 0, stone)));
    }

    @Test
    void restoresNearbyGhostBlocksOnly() {
        class_2338 near = ghost(1, 0, stone);
        // A second attack on the same ghost must not count twice: three attacks, but the message
        // reports 2.
        client.attack(near);
        ghost(2, 0, stone);
        // At 150 blocks this ghost is outside the restore range, so it stays air until the player
        // stands beside it.
        class_2338 far = ghost(150, 0, stone);
        pressRestore();
        assertEquals(stone, blockAt(near));
        assertEquals("Restored 2 ghost blocks to their original state!", client.field_1724.lastMessage);
        assertEquals(air, blockAt(far));
        moveTo(150);
        pressRestore();
        assertEquals(stone, blockAt(far));
    }

    @Test
    void keepsGhostBlocksClearedAndForgetsFarOnes() {
        class_2338 pos = ghost(1, 0, stone);
        // Putting stone back and ticking must clear it again; after a tick 300 blocks away the
        // ghost is forgotten, so restore leaves air.
        client.field_1687.method_8652(pos, stone.method_9564(), 3);
        client.tick();
        assertEquals(air, blockAt(pos));
        moveTo(300);
        client.tick();
        moveTo(0);
        pressRestore();
        assertEquals(air, blockAt(pos));
    }

    @Test
    void outlinesGhostBlocksWithin32Blocks() {
        // Camera at (0, 1, 0), so vertex positions are camera-relative: the ghost at (3, 1) spans
        // x 3..4, y 0..1.
        client.field_1773 = new class_757(new class_4184(new class_243(0, 1, 0)));
        ghost(3, 1, stone);
        ghost(-2, 2, stone);
        // This ghost is 40 blocks away, beyond 32, and must add no vertices.
        ghost(40, 0, stone);
        List<class_4588.Vertex> vertices = client.render().vertices;
        Set<Vector3f> corners = new HashSet<>();
        for (int corner = 0; corner < 8; corner++) {
            // Bits 0, 1 and 2 of corner add 1 to x, y and z; corner 5 (binary 101) gives (4, 0,
            // 1).
            corners.add(new Vector3f(3 + (corner & 1), corner >> 1 & 1, corner >> 2));
            corners.add(new Vector3f(-2 + (corner & 1), 1 + (corner >> 1 & 1), corner >> 2));
        }
        // Two outlined boxes, each with 12 edges of 2 vertices: 2 × 12 × 2 = 48.
        assertEquals(48, vertices.size());
        assertEquals(corners, vertices.stream().map(class_4588.Vertex::position).collect(Collectors.toSet()));
        assertEquals(Set.of(new Vector4f(0.2f, 0.8f, 1.0f, 0.3f)), vertices.stream().map(class_4588.Vertex::colour).collect(Collectors.toSet()));
    }

    @Test
    void obeysTheAllowedItemsInTheConfigFile() throws Exception {
        assertEquals(true, Files.readString(CONFIG).contains("minecraft:diamond_pickaxe"));
        // After this load the stick is allowed and the pickaxe is not.
        Files.writeString(CONFIG, "{\"allowedItems\": [\"minecraft:stick\"]}");
        GhostMakerConfig.loadConfig();
        assertEquals(stone, blockAt(ghost(1, 0, stone)));
        client.field_1724.mainHand = new class_1799(new class_1792("minecraft:stick"));
        assertEquals(air, blockAt(ghost(2, 0, stone)));
        // Unparsable JSON must fall back to the defaults, so the pickaxe works again.
        Files.writeString(CONFIG, "{ broken");
        GhostMakerConfig.loadConfig();
        client.field_1724.mainHand = pickaxe;
        assertEquals(air, blockAt(ghost(3, 0, stone)));
        // Deleting and reloading writes the defaults back, leaving a valid file for whatever runs
        // next.
        Files.delete(CONFIG);
        GhostMakerConfig.loadConfig();
    }
}
