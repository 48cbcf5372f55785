// Stand-in for Minecraft's float vector, rotated by a quaternion.
package net.minecraft.util.math.vector;

public class Vector3f {
    private float x;
    private float y;
    private float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f(Vector3d vec) {
        this((float) vec.field_72450_a, (float) vec.field_72448_b, (float) vec.field_72449_c);
    }

    public float func_195899_a() {
        return x;
    }

    public float func_195900_b() {
        return y;
    }

    public float func_195902_c() {
        return z;
    }

    /** Rotates this vector by q: q * v * conjugate(q). */
    public void func_214905_a(Quaternion q) {
        Quaternion r = q.multiply(new Quaternion(x, y, z, 0.0F)).multiply(q.conjugate());
        this.x = r.x;
        this.y = r.y;
        this.z = r.z;
    }
}
