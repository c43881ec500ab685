/*
 * Turns chosen blocks into client-only air ("ghost blocks") and can later put them back. An attack
 * with an allowed held item while the create key is held stores the block's prior state in the
 * shared ghostBlocks map and sets air locally. Each client tick keeps tracked blocks within 100
 * blocks as air, or restores the nearby ones when the restore key is pressed. Entries beyond 200
 * blocks are dropped. After translucent rendering, blocks within 32 blocks get an outline built
 * from box edges and line segments.
 */
package net.melnemex.ghostmaker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.melnemex.ghostmaker.config.GhostMakerConfig;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class GhostMakerClient implements ClientModInitializer {

    private static class_304 ghostBlockKey;
    private static class_304 restoreGhostBlocksKey;
    private static class_304 openConfigKey;
    /**
     * Maps each ghosted position to the state it had before being cleared. The attack callback,
     * tick handler, renderer and restore all read or change it. Keys are made immutable before
     * insertion, because a position that changed after being stored would no longer be found by
     * its hash.
     */
    private static final Map<class_2338, class_2680> ghostBlocks = new HashMap<>();
    /**
     * Captured once at init; the tick lambda's own parameter of the same name shadows it.
     */
    private static class_310 client;

    @Override
    public void onInitializeClient() {
        client = class_310.method_1551();
        
        // Load configuration
        GhostMakerConfig.loadConfig();
        
        ghostBlockKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.ghostmaker.create",
            71,
            "category.ghostmaker"
        ));
        
        restoreGhostBlocksKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.ghostmaker.restore",
            82,
            "category.ghostmaker"
        ));
        
        // Register attack block event
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // The world check restricts this to the client-side world, and the key must be held
            // down at the moment of the attack, not merely pressed once.
            if (world.field_9236 && ghostBlockKey.method_1434() && isGhostPick(player)) {
                // The condition reads the client's own world rather than the callback's world;
                // hits on the one excluded block type are ignored.
                if (client.field_1687.method_8320(pos).method_26204() != class_2246.field_10034) {
                    class_2680 originalState = world.method_8320(pos);
                    // The original state is read before the block is overwritten below;
                    // reading it afterwards would record air and restore would have nothing to
                    // bring back.
                    class_2338 immutablePos = pos.method_10062();
                    
                    // A repeat hit on an already ghosted position is ignored, so the stored
                    // original is never overwritten by the air this code put there.
                    if (!ghostBlocks.containsKey(immutablePos)) {
                        ghostBlocks.put(immutablePos, originalState);
                        // 19 = notify all + force state
                        client.field_1687.method_8652(pos, class_2246.field_10124.method_9564(), 19);
                        player.method_7353(class_2561.method_30163("Ghost block created!"), true);
                    }
                }
            }
            // Passing lets the normal attack handling continue; the ghost block is only a local
            // side effect.
            return class_1269.field_5811;
        });
        
        // Register client tick event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // World and player can be absent, for example on menus; everything below dereferences
            // both.
            if (client.field_1724 == null || client.field_1687 == null) return;
            
            // Check for R key press
            if (restoreGhostBlocksKey.method_1436()) {
                restoreGhostBlocks();
                // On the tick a restore happens, the clearing loop is skipped.
                return;
            }
            
            // Keep nearby ghost blocks cleared and stop tracking far ones
            Iterator<Map.Entry<class_2338, class_2680>> it = ghostBlocks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<class_2338, class_2680> entry = it.next();
                class_2338 pos = entry.getKey();
                
                // Set the block back to air if within 100 block radius
                if (isInRange(pos, client.field_1724.method_19538(), 100.0)) {
                    // Only writes when the block is not already air, so idle ghost blocks cost no
                    // block update per tick.
                    if (client.field_1687.method_8320(pos).method_26204() != class_2246.field_10124) {
                        client.field_1687.method_8652(pos, class_2246.field_10124.method_9564(), 19);
                    }
                } else if (!isInRange(pos, client.field_1724.method_19538(), 200.0)) {
                    // Remove from tracking if too far away
                    it.remove();
                }
            }
        });
        
        // Register world render events for ghost blocks
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            if (!ghostBlocks.isEmpty()) {
                // Skips fetching a buffer at all when nothing is tracked.
                renderGhostBlockOutlines(context.matrixStack(), context.consumers());
            }
        });
    }
    
    /**
     * Vertices are emitted in camera-relative space: the matrix is translated by block position
     * minus camera position, and the unit box is drawn at the origin.
     */
    private void renderGhostBlockOutlines(class_4587 matrices, class_4597 vertexConsumers) {
        class_243 cameraPos = client.field_1773.method_19418().method_19326();
        class_4588 lines = vertexConsumers.getBuffer(class_1921.method_23594());
        
        for (class_2338 pos : ghostBlocks.keySet()) {
            // Check if player is close enough to see the ghost block
            if (isInRange(pos, client.field_1724.method_19538(), 32.0)) {
                // Push and pop isolate each block's translation, so translations do not accumulate
                // across blocks.
                matrices.method_22903();
                matrices.method_22904(
                    pos.method_10263() - cameraPos.field_1352,
                    pos.method_10264() - cameraPos.field_1351,
                    pos.method_10260() - cameraPos.field_1350
                );
                
                // Draw a cyan outline around the ghost block
                class_238 box = new class_238(0, 0, 0, 1, 1, 1);
                // The colour is mostly blue-green at 0.3 alpha.
                drawBoxOutline(matrices, lines, box, 0.2f, 0.8f, 1.0f, 0.3f);
                
                matrices.method_22909();
            }
        }
    }
    
    /**
     * Only entries within 100 blocks are restored and removed; farther ones stay tracked and keep
     * their stored state for a later press. The message is sent even when the count is 0.
     */
    private void restoreGhostBlocks() {
        if (client.field_1687 == null || client.field_1724 == null) return;
        
        int count = 0;
        Iterator<Map.Entry<class_2338, class_2680>> it = ghostBlocks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_2338, class_2680> entry = it.next();
            class_2338 pos = entry.getKey();
            class_2680 originalState = entry.getValue();
            
            if (isInRange(pos, client.field_1724.method_19538(), 100.0)) {
                client.field_1687.method_8652(pos, originalState, 19);
                it.remove();
                count++;
            }
        }
        
        client.field_1724.method_7353(class_2561.method_30163("Restored " + count + " ghost blocks to their original state!"), true);
    }
    
    /**
     * Compares squared distance from the block's centre (+0.5 on each axis) to the player
     * position, so no square root is needed. The bound is inclusive: block (10,64,10) and player
     * (10.5,64.5,110.5) give dz = -100, distSq = 10000, which is in range for 100.
     */
    private boolean isInRange(class_2338 pos, class_243 playerPos, double range) {
        double dx = pos.method_10263() + 0.5 - playerPos.field_1352;
        double dy = pos.method_10264() + 0.5 - playerPos.field_1351;
        double dz = pos.method_10260() + 0.5 - playerPos.field_1350;
        double distSq = dx * dx + dy * dy + dz * dz;
        return distSq <= range * range;
    }
    
    /**
     * An empty hand never qualifies; otherwise the held item's string form is checked against the
     * configured allowlist.
     */
    private boolean isGhostPick(class_1657 player) {
        if (player.method_6047().method_7960()) return false;
        String itemId = player.method_6047().method_7909().toString();
        return GhostMakerConfig.get().isItemAllowed(itemId);
    }
    
    /**
     * Each of the 12 calls draws one cube edge between two corners that share two coordinates,
     * using the box's min and max fields.
     */
    private void drawBoxOutline(class_4587 matrices, class_4588 vertexConsumer, class_238 box, 
                               float red, float green, float blue, float alpha) {
        // Draw 12 edges of the box
        
        // Bottom face edges
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1321, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1324, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1322, box.field_1324, box.field_1323, box.field_1322, box.field_1324, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1322, box.field_1324, box.field_1323, box.field_1322, box.field_1321, red, green, blue, alpha);
        
        // Top face edges
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1321, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1324, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1325, box.field_1324, box.field_1323, box.field_1325, box.field_1324, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1325, box.field_1324, box.field_1323, box.field_1325, box.field_1321, red, green, blue, alpha);
        
        // Vertical edges
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1322, box.field_1321, box.field_1323, box.field_1325, box.field_1321, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1321, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1320, box.field_1322, box.field_1324, box.field_1320, box.field_1325, box.field_1324, red, green, blue, alpha);
        vertexLine(matrices, vertexConsumer, box.field_1323, box.field_1322, box.field_1324, box.field_1323, box.field_1325, box.field_1324, red, green, blue, alpha);
    }
    
    /**
     * Emits exactly two vertices, one line segment, each transformed by the current matrix and
     * given the colour and a fixed upward normal; the lines render layer expects a normal on every
     * vertex.
     */
    private void vertexLine(class_4587 matrices, class_4588 vertexConsumer, 
                           double x1, double y1, double z1, double x2, double y2, double z2,
                           float red, float green, float blue, float alpha) {
        class_4587.class_4665 matrix = matrices.method_23760();
        vertexConsumer.method_22918(matrix.method_23761(), (float)x1, (float)y1, (float)z1)
                .method_22915(red, green, blue, alpha)
                .method_22914(0, 1, 0);
        vertexConsumer.method_22918(matrix.method_23761(), (float)x2, (float)y2, (float)z2)
                .method_22915(red, green, blue, alpha)
                .method_22914(0, 1, 0);
    }
}
