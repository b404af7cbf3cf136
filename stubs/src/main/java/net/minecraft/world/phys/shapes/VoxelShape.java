// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft); only what the mod uses.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;

/** A block shape as plain boxes in block units (0-1), relative to the block's corner. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(List.of());
    public static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
    public final List<double[]> boxes;

    private VoxelShape(List<double[]> boxes) { this.boxes = boxes; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new double[]{Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)}));
    }

    /** A ray hit: fraction t along the segment and the face entered. */
    public record Hit(double t, Direction face) {}

    /**
     * Clips the segment from (x0,y0,z0) to (x1,y1,z1), given relative to the block's corner,
     * against the boxes; the nearest entry hit, or null. A start inside a box does not hit it.
     */
    public Hit clip(double x0, double y0, double z0, double x1, double y1, double z1) {
        double[] from = {x0, y0, z0};
        double[] d = {x1 - x0, y1 - y0, z1 - z0};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        Hit best = null;
        for (double[] b : boxes) {
            double tMin = 0, tMax = 1;
            Direction face = null;
            boolean miss = false;
            for (int a = 0; a < 3 && !miss; a++) {
                if (Math.abs(d[a]) < 1e-12) {
                    if (from[a] < b[a] || from[a] > b[a + 3]) miss = true;
                    continue;
                }
                double t1 = (b[a] - from[a]) / d[a], t2 = (b[a + 3] - from[a]) / d[a];
                Direction enter = d[a] > 0 ? faces[a][0] : faces[a][1];
                if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
                if (t1 > tMin) { tMin = t1; face = enter; }
                if (t2 < tMax) tMax = t2;
                if (tMin > tMax) miss = true;
            }
            if (!miss && face != null && (best == null || tMin < best.t())) best = new Hit(tMin, face);
        }
        return best;
    }
}
