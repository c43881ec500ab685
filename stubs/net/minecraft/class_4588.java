// Stand-in for the game's vertex consumer: keeps its vertices.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(new Vertex(matrix.transformPosition(x, y, z, new Vector3f()), new Vector4f()));
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        vertices.get(vertices.size() - 1).colour().set(red, green, blue, alpha);
        return this;
    }

    /**
     * The normal is discarded here, whereas the game's consumer writes it into the vertex.
     */
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public record Vertex(Vector3f position, Vector4f colour) {
    }
}
