// Stand-in for net.minecraft.world.entity.player.StackedContents (Minecraft); only what the mod uses.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A pool of available items (inventory + grid) used to ask how many times a recipe can be made. */
public class StackedContents {
    private final List<ItemStack> pool = new ArrayList<>();

    /** accountStack: adds a stack's items to the pool. */
    public void m_36491_(ItemStack stack) {
        if (!stack.m_41619_()) pool.add(stack.m_41777_());
    }

    /** Host: empties the pool. */
    public void clear() { pool.clear(); }

    /** Host: the largest n <= max such that every non-empty ingredient can take n items from the pool. */
    public int biggestCraftable(List<Ingredient> ingredients, int max) {
        List<Ingredient> needed = new ArrayList<>();
        for (Ingredient i : ingredients) if (!i.m_43947_()) needed.add(i);
        if (needed.isEmpty()) return 0;
        int n = max;
        while (n > 0 && !canTake(needed, n)) n--;
        return n;
    }

    /** Max-flow check: ingredients each need n units, pool stacks supply their counts to ingredients they pass. */
    private boolean canTake(List<Ingredient> needed, int n) {
        int a = needed.size(), b = pool.size(), size = a + b + 2, src = a + b, dst = a + b + 1;
        int[][] cap = new int[size][size];
        for (int i = 0; i < a; i++) {
            cap[src][i] = n;
            for (int j = 0; j < b; j++) if (needed.get(i).test(pool.get(j))) cap[i][a + j] = n;
        }
        for (int j = 0; j < b; j++) cap[a + j][dst] = pool.get(j).m_41613_();
        int flow = 0;
        while (true) {
            int[] prev = new int[size];
            java.util.Arrays.fill(prev, -1);
            prev[src] = src;
            java.util.ArrayDeque<Integer> q = new java.util.ArrayDeque<>(List.of(src));
            while (!q.isEmpty() && prev[dst] < 0) {
                int u = q.poll();
                for (int v = 0; v < size; v++) if (prev[v] < 0 && cap[u][v] > 0) { prev[v] = u; q.add(v); }
            }
            if (prev[dst] < 0) break;
            int f = Integer.MAX_VALUE;
            for (int v = dst; v != src; v = prev[v]) f = Math.min(f, cap[prev[v]][v]);
            for (int v = dst; v != src; v = prev[v]) { cap[prev[v]][v] -= f; cap[v][prev[v]] += f; }
            flow += f;
        }
        return flow == a * n;
    }
}
