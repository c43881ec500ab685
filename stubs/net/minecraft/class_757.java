// Stand-in for the game's renderer: only its camera.
package net.minecraft;

public record class_757(class_4184 method_19418) {
}
