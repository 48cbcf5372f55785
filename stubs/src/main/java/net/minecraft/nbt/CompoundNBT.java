// Stand-in for Minecraft's compound tag: named values, printed in the SNBT style.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundNBT {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public int func_74762_e(String key) {
        // Only an int is read; Minecraft's compound converts any numeric tag.
        return values.get(key) instanceof Integer ? (Integer) values.get(key) : 0;
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, value);
    }

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public float func_74760_g(String key) {
        return values.get(key) instanceof Float ? (Float) values.get(key) : 0.0F;
    }

    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    public double func_74769_h(String key) {
        return values.get(key) instanceof Double ? (Double) values.get(key) : 0.0D;
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public String func_74779_i(String key) {
        return values.get(key) instanceof String ? (String) values.get(key) : "";
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> {
            Object v = e.getValue();
            // Booleans print as true or false; Minecraft stores them as bytes, shown 1b or 0b.
            String text = v instanceof String ? "\"" + v + "\"" : v instanceof Float ? v + "f" : v instanceof Double ? v + "d" : String.valueOf(v);
            return e.getKey() + ":" + text;
        }).collect(Collectors.joining(",", "{", "}"));
    }
}
