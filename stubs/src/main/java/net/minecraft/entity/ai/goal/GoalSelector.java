// Stand-in for Minecraft's goal selector: running goals stop when they may not go on; a goal starts when its flags are free or held by a goal of a lower priority.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    /**
     * Keeps entries sorted by priority and adds the same goal twice; Minecraft keeps insertion
     * order and ignores a goal already added.
     */
    public void func_75776_a(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) {
            i++;
        }
        goals.add(i, new Entry(priority, goal));
    }

    public void func_75774_a() {
        for (Entry e : goals) {
            if (e.running && !e.goal.func_75253_b()) {
                e.stop();
            }
        }
        for (Entry e : goals) {
            if (!e.running && flagsFree(e) && e.goal.func_75250_a()) {
                for (Entry other : goals) {
                    if (other.running && other != e && shares(other, e)) {
                        other.stop();
                    }
                }
                e.running = true;
                e.goal.func_75249_e();
            }
        }
        for (Entry e : goals) {
            if (e.running) {
                e.goal.func_75246_d();
            }
        }
    }

    private boolean flagsFree(Entry candidate) {
        for (Entry other : goals) {
            if (other.running && shares(other, candidate) && other.priority <= candidate.priority) {
                return false;
            }
        }
        return true;
    }

    private static boolean shares(Entry a, Entry b) {
        for (Goal.Flag flag : a.goal.func_220685_i()) {
            if (b.goal.func_220685_i().contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private static class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            running = false;
            goal.func_75251_c();
        }
    }
}
