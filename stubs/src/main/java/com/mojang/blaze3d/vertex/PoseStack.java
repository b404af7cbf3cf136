// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft); only what the mod uses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A stack of JOML pose matrices. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    /** pushPose */
    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); }

    /** popPose */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped below its base");
        stack.pop();
    }

    /** translate (float) */
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y, z); }

    /** translate (double) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf q) { stack.peek().rotate(q); }

    /** Host: the current matrix. */
    public Matrix4f matrix() { return stack.peek(); }

    /** Host: true when every push has been popped. */
    public boolean isClear() { return stack.size() == 1; }

    /** Host: a point transformed by the current matrix. */
    public Vector3f apply(float x, float y, float z) { return stack.peek().transformPosition(new Vector3f(x, y, z)); }
}
