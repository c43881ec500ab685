/*
 * Keeps a list of allowed item ids, read with Gson from config/ghostmaker.json into one static
 * instance. loadConfig rebuilds that instance: it writes the defaults when the file is absent and
 * otherwise replaces them with the parsed file. get returns whatever the latest load left, and
 * isItemAllowed matches an id exactly against its list.
 */
package net.melnemex.ghostmaker.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GhostMakerConfig {

    private static final Path CONFIG_PATH = Path.of("config", "ghostmaker.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static GhostMakerConfig instance = new GhostMakerConfig();

    private List<String> allowedItems = List.of(
        "minecraft:wooden_pickaxe",
        "minecraft:stone_pickaxe",
        "minecraft:iron_pickaxe",
        "minecraft:golden_pickaxe",
        "minecraft:diamond_pickaxe",
        "minecraft:netherite_pickaxe"
    );

    public static void loadConfig() {
        // Resetting before the read means a failed load falls back to the defaults, not to the
        // list from an earlier file.
        instance = new GhostMakerConfig();
        try {
            // The first start writes the defaults, so the player has a file to edit
            if (Files.notExists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                Files.writeString(CONFIG_PATH, GSON.toJson(instance));
            } else {
                // A file holding only null parses to null, and requireNonNull turns that into a
                // failure too.
                instance = Objects.requireNonNull(GSON.fromJson(Files.readString(CONFIG_PATH), GhostMakerConfig.class));
            }
        } catch (IOException | RuntimeException e) {
            // A file that can't be read or parsed leaves the defaults in place
            System.err.println("GhostMaker: could not load " + CONFIG_PATH + ", using defaults: " + e);
        }
    }

    public static GhostMakerConfig get() {
        return instance;
    }

    public boolean isItemAllowed(String itemId) {
        return allowedItems.contains(itemId);
    }
}
