// Stand-in for net.minecraft.world.level.Level (Minecraft); only what the mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A world: block states and block entities by position (unset positions are air), entities, a
 * random source, sounds (recorded), recipes. ServerLevel and ClientLevel are the two sides.
 */
public abstract class Level implements BlockGetter {
    /** Recorded sounds. */
    public static final List<String> SOUNDS = new ArrayList<>();
    public final boolean f_46443_;     // isClientSide
    public final RandomSource f_46441_; // random
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Host: entities added with m_7967_ (item entities, ...). */
    public final List<Entity> entities = new ArrayList<>();
    protected final RecipeManager recipeManager;
    protected final RegistryAccess registryAccess;

    protected Level(boolean clientSide, RandomSource random, RecipeManager recipeManager, RegistryAccess registryAccess) {
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
        this.recipeManager = recipeManager;
        this.registryAccess = registryAccess;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState s = states.get(pos);
        return s != null ? s : Blocks.AIR.m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        return blockEntities.get(pos);
    }

    /** Host: every non-air block with its position. */
    public void forEachBlock(BiConsumer<BlockPos, BlockState> action) {
        new HashMap<>(states).forEach(action);
    }

    /**
     * setBlock. Flags: 1 = tell the six neighbours (their block's m_6861_), 2 = send the change to
     * the client. On a server the old block's m_6810_ runs first; a block entity that no longer fits
     * is removed and a new one is made from the new block's m_142194_.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        BlockPos k = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (state.isAir()) states.remove(k);
        else states.put(k, state);
        Block oldBlock = old.m_60734_(), newBlock = state.m_60734_();
        if (!f_46443_) oldBlock.m_6810_(old, this, pos, state, false);
        BlockEntity be = blockEntities.get(k);
        if (be != null && oldBlock != newBlock) {
            be.setRemoved();
            blockEntities.remove(k);
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (newBlock instanceof BaseEntityBlock eb) {
            BlockEntity made = eb.m_142194_(pos, state);
            if (made != null) {
                made.setLevel(this);
                blockEntities.put(k, made);
                onBlockEntityCreated(made);
            }
        }
        blockChanged(pos, old, state, flags);
        if ((flags & 1) != 0 && !f_46443_) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.m_121945_(d);
                BlockState ns = m_8055_(n);
                if (!ns.isAir()) ns.m_60734_().m_6861_(ns, this, n, newBlock, pos, false);
            }
        }
        return true;
    }

    /** Host hook: a new block entity was made by m_7731_. */
    protected void onBlockEntityCreated(BlockEntity be) {
    }

    /** Host hook: m_7731_ changed a block (server: mirror to the client when flag 2 is set). */
    protected void blockChanged(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /** destroyBlock: replaces the block with air, dropping its item when `drop` is set. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.isAir()) return false;
        recordSound("block break " + state, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1.0F, 1.0F);
        if (drop && !f_46443_) {
            for (ItemStack stack : state.m_60734_().getDrops(state)) {
                ItemEntity e = new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                e.m_32060_();
                m_7967_(e);
            }
        }
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** addFreshEntity. */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Host: the item entities lying in this level. */
    public List<ItemEntity> itemEntities() {
        List<ItemEntity> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ItemEntity ie && !ie.removed) out.add(ie);
        return out;
    }

    /** playSound at a block (recorded). */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound at a point (recorded). */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        recordSound(sound + " " + source, x, y, z, volume, pitch);
    }

    protected void recordSound(String what, double x, double y, double z, float volume, float pitch) {
        String line = (f_46443_ ? "client " : "server ") + what + " at " + x + "," + y + "," + z + " vol " + volume + " pitch " + pitch;
        SOUNDS.add(line);
        System.out.println("[sound] " + line);
    }

    /** sendBlockUpdated: the server pushes the block and its block entity's update packet to the client. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** getRecipeManager. */
    public RecipeManager m_7465_() {
        return recipeManager;
    }

    /** registryAccess. */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    /** hasNeighborSignal: a neighbouring block is a redstone block (the stand-in's only power source). */
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (m_8055_(pos.m_121945_(d)).m_60713_(Blocks.REDSTONE_BLOCK)) return true;
        }
        return false;
    }

    /** Host: runs the ticker of every block entity once (from the block's m_142354_). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || m_7702_(be.m_58899_()) != be) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (!(state.m_60734_() instanceof BaseEntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, (BlockEntityType) be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    /**
     * clip: walks the ray block by block; the first block whose collision shape (COLLIDER) the ray
     * crosses, or (SOURCE_ONLY) the first fluid source block, is hit. Otherwise a miss at the ray's end.
     */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 a = ctx.from, b = ctx.to;
        double ddx = b.x - a.x, ddy = b.y - a.y, ddz = b.z - a.z;
        int x = (int) Math.floor(a.x), y = (int) Math.floor(a.y), z = (int) Math.floor(a.z);
        int ex = (int) Math.floor(b.x), ey = (int) Math.floor(b.y), ez = (int) Math.floor(b.z);
        int sx = ddx > 0 ? 1 : -1, sy = ddy > 0 ? 1 : -1, sz = ddz > 0 ? 1 : -1;
        double tdx = ddx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / ddx);
        double tdy = ddy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / ddy);
        double tdz = ddz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / ddz);
        double tmx = ddx == 0 ? Double.MAX_VALUE : tdx * (ddx > 0 ? x + 1 - a.x : a.x - x);
        double tmy = ddy == 0 ? Double.MAX_VALUE : tdy * (ddy > 0 ? y + 1 - a.y : a.y - y);
        double tmz = ddz == 0 ? Double.MAX_VALUE : tdz * (ddz > 0 ? z + 1 - a.z : a.z - z);
        for (int guard = 0; guard < 1000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = clipBlock(ctx, pos, a, b);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tmx < tmy && tmx < tmz) {
                if (tmx > 1) break;
                x += sx;
                tmx += tdx;
            } else if (tmy < tmz) {
                if (tmy > 1) break;
                y += sy;
                tmy += tdy;
            } else {
                if (tmz > 1) break;
                z += sz;
                tmz += tdz;
            }
        }
        Direction back = new Vec3(-ddx, -ddy, -ddz).nearestDirection();
        return BlockHitResult.m_82426_(b, back, new BlockPos((int) Math.floor(b.x), (int) Math.floor(b.y), (int) Math.floor(b.z)));
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext ctx, BlockPos pos, Vec3 a, Vec3 b) {
        BlockState state = m_8055_(pos);
        if (state.isAir()) return null;
        double ox = pos.m_123341_(), oy = pos.m_123342_(), oz = pos.m_123343_();
        VoxelShape.Hit hit = state.getCollisionShape(this, pos).clip(a.x - ox, a.y - oy, a.z - oz, b.x - ox, b.y - oy, b.z - oz);
        if (ctx.fluid == ClipContext.Fluid.SOURCE_ONLY && state.m_60819_().isSource()) {
            VoxelShape.Hit fh = VoxelShape.BLOCK.clip(a.x - ox, a.y - oy, a.z - oz, b.x - ox, b.y - oy, b.z - oz);
            if (fh != null && (hit == null || fh.t() < hit.t())) hit = fh;
        }
        if (hit == null) return null;
        Vec3 at = new Vec3(a.x + (b.x - a.x) * hit.t(), a.y + (b.y - a.y) * hit.t(), a.z + (b.z - a.z) * hit.t());
        return new BlockHitResult(at, hit.face(), pos, false);
    }
}
