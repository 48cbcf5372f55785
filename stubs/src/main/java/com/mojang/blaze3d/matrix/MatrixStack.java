// Stand-in for Minecraft's matrix stack: a stack of translations (no rotation).
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Unlike Minecraft's server Main, which only starts a dedicated server from its static main
 * method, this stub is an object that hosts the game itself. Its constructor loads the mod for the
 * chosen side, posts the world load event, and places a player at ground level. It then ticks
 * once. After that, run plays console commands against that world, and with --client each server
 * tick is followed by the client world copying it.
 */
public class MatrixStack {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new double[3]);
    }

    public void func_227860_a_() {
        stack.push(stack.peek().clone());
    }

    public void func_227865_b_() {
        stack.pop();
    }

    public void func_227861_a_(double x, double y, double z) {
        double[] t = stack.peek();
        t[0] += x;
        t[1] += y;
        t[2] += z;
    }

    /**
     * Minecraft's MatrixStack has no such method, and its top entry holds full matrices rather
     * than three offsets.
     */
    public double[] translation() {
        return stack.peek().clone();
    }
}
