// Stand-in for Minecraft's render buffer: takes one described draw at the stack's translation; Recorder keeps them as lines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public interface IRenderTypeBuffer {
    void draw(String what, MatrixStack matrixStack);

    class Recorder implements IRenderTypeBuffer {
        public final List<String> lines = new ArrayList<>();

        public void draw(String what, MatrixStack matrixStack) {
            double[] t = matrixStack.translation();
            lines.add(String.format(Locale.ROOT, "%s at %.2f %.2f %.2f", what, t[0], t[1], t[2]));
        }
    }
}
