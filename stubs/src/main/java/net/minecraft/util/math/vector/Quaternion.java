// Stand-in for Minecraft's quaternion: a rotation about an axis.
package net.minecraft.util.math.vector;

public class Quaternion {
    final float x;
    final float y;
    final float z;
    final float w;

    Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        float half = (degrees ? (float) Math.toRadians(angle) : angle) / 2.0F;
        float sin = (float) Math.sin(half);
        this.x = axis.func_195899_a() * sin;
        this.y = axis.func_195900_b() * sin;
        this.z = axis.func_195902_c() * sin;
        this.w = (float) Math.cos(half);
    }

    /**
     * Returns a new product, where Minecraft's multiply changes this quaternion in place.
     */
    Quaternion multiply(Quaternion o) {
        return new Quaternion(w * o.x + x * o.w + y * o.z - z * o.y, w * o.y - x * o.z + y * o.w + z * o.x,
                w * o.z + x * o.y - y * o.x + z * o.w, w * o.w - x * o.x - y * o.y - z * o.z);
    }

    Quaternion conjugate() {
        return new Quaternion(-x, -y, -z, w);
    }
}
