/*
 * Runs an iron crafting table with fifteen slots: a result slot, a 3x3 grid, four tool slots and a
 * blueprint slot. On each server tick it syncs the block's TOOLS_PRESENT and PHASE properties. In
 * auto mode, set when a blueprint with a stored layout is loaded, a redstone rising edge starts a
 * timed craft. The craft goes ahead only while all four tools are present, the grid matches the
 * blueprint's ghost layout and the output has room. When the craft finishes, one of each grid item
 * is used and the result is pushed out of the front face into a neighbouring inventory or dropped
 * into the world. In manual mode the progress bar only fills, and finishManualCrafting is called
 * from outside to damage the tools and reset. Ghost items also gate what the grid accepts through
 * m_7013_ and the capability handlers, which route the side returned by facing.m_122427_() to the
 * tools, the front to the result and every other face to the grid.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.block.BlockIronCraftingTable;
import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.config.CTHConfig;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.CTHParticleTypes;
import com.Weltalix.CTH.regi.CTHSounds;
import com.Weltalix.CTH.regi.CTHTags;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

public class IronCraftingTableEntity extends PrimitiveCraftingTableEntity implements WorldlyContainer {
    
    // 슬롯 정의
    private static final int SLOT_RESULT = 0;
    private static final int SLOT_GRID_START = 1;
    private static final int SLOT_GRID_END = 9;
    private static final int SLOT_HAMMER = 10;
    private static final int SLOT_SAW = 11;
    private static final int SLOT_KNIFE = 12;
    private static final int SLOT_SHEARS = 13;
    private static final int SLOT_BLUEPRINT = 14;
    /**
     * One past the highest slot index, 14 for the blueprint; it is passed to the superclass as the
     * inventory size, so any new slot must raise it.
     */
    private static final int INVENTORY_SIZE = 15;
    
    // WorldlyContainer용 슬롯 배열
    private static final int[] SLOTS_OUTPUT = new int[]{SLOT_RESULT};
    private static final int[] SLOTS_TOOLS = new int[]{SLOT_HAMMER, SLOT_SAW, SLOT_KNIFE, SLOT_SHEARS};
    /**
     * Written out by hand rather than built from SLOT_GRID_START and SLOT_GRID_END, so it must be
     * edited if the grid slots ever move.
     */
    private static final int[] SLOTS_GRID = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
    
    // 자동 모드 관련 필드
    private boolean autoMode = false; // 청사진이 있을 때 true
    /**
     * Index i here matches inventory slot SLOT_GRID_START + i. An empty entry means that grid cell
     * must stay empty in auto mode. Entries written by writeRecipeToBlueprint always have a count
     * of 1, because only item identity is compared, never the count.
     */
    private final NonNullList<ItemStack> ghostItems = NonNullList.m_122780_(9, ItemStack.f_41583_);
    /**
     * Preview of what the current grid would craft. It is refreshed by updateCachedResult and read
     * by finishManualCrafting, to choose the tool damage, and by writeRecipeToBlueprint, to store
     * DisplayResult. It is not saved, so after a load it stays empty until the next grid write or
     * auto tick.
     */
    private ItemStack cachedResult = ItemStack.f_41583_; // 레시피 미리보기용 캐시
    /**
     * Saved to NBT so that after a reload, a signal that was already on is not seen as a fresh
     * rising edge.
     */
    private boolean wasPoweredLastTick = false;
    
    // Capability
    private LazyOptional<IItemHandler> gridHandler;
    private LazyOptional<IItemHandler> toolHandler;
    private LazyOptional<IItemHandler> resultHandler;
    
    /**
     * Exposes four ints to the menu: 0 progress, 1 maxProgress, 2 isCrafting as 1 or 0, and 3
     * autoMode as 1 or 0. The count returned below must stay equal to the number of cases.
     */
    protected final ContainerData ironDataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> IronCraftingTableEntity.this.progress;
                case 1 -> IronCraftingTableEntity.this.maxProgress;
                case 2 -> IronCraftingTableEntity.this.isCrafting ? 1 : 0;
                case 3 -> IronCraftingTableEntity.this.autoMode ? 1 : 0;
                default -> 0;
            };
        }
        
        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0: IronCraftingTableEntity.this.progress = value; break;
                case 1: IronCraftingTableEntity.this.maxProgress = value; break;
                case 2: IronCraftingTableEntity.this.isCrafting = value != 0; break;
                // The setter decodes the two flags differently: isCrafting becomes true for any
                // nonzero value, while autoMode becomes true only for exactly 1.
                case 3: IronCraftingTableEntity.this.autoMode = (value == 1); break;
            }
        }
        
        @Override
        public int m_6499_() {
            return 4;
        }
    };
    
    public IronCraftingTableEntity(BlockPos pos, BlockState state) {
        super(CTHBlockEntityTypes.IRON_CRAFTING_TABLE.get(), pos, state, INVENTORY_SIZE);
        // The base duration of 300 ticks goes through the config scaling. Auto crafts run until
        // progress reaches this value, and manual progress is clamped to it.
        this.maxProgress = CTHConfig.getAdjustedCraftingTime(300); // 기본 15초 (300틱)
        // The handlers must exist before any neighbour asks for a capability, because
        // getCapability and invalidateCaps use these fields without null checks.
        initHandlers();
    }
    
    public static void tick(Level level, BlockPos pos, BlockState state, IronCraftingTableEntity entity) {
        // All logic runs on the server only; clients receive progress through ironDataAccess and
        // the ghost layout through the update tag.
        if (level.f_46443_) return;
        
        // 블록 상태 업데이트
        entity.updateBlockState(level, pos, state);
        
        // 자동 모드
        if (entity.isAutoMode()) {
            // The preview is recomputed every auto tick, so the menu reflects grid changes made
            // through paths that bypass the m_6836_ override.
            entity.updateCachedResult(level);
            
            boolean isPowered = level.m_276867_(pos);
            // The edge is true only on the first powered tick. For example, power goes off→on→on
            // over three ticks: only the second tick starts a craft, and holding the signal does
            // not restart one.
            boolean risingEdge = isPowered && !entity.wasPoweredLastTick;
            
            // While a craft runs, all three checks repeat every tick. If any of them fails,
            // progress resets at once. A full output only pauses the craft, keeping its progress
            // until room appears.
            if (entity.isCrafting) {
                boolean hasTools = entity.areToolsPresent();
                boolean canCraft = entity.canCraft(level);
                boolean recipeMatches = entity.doesGridMatchBlueprint();
                
                if (hasTools && canCraft && recipeMatches) {
                    if (!entity.isOutputFull(level)) {
                        // A craft starts at progress 1 on the edge tick, so with maxProgress 300
                        // it finishes on the 299th running tick after the start, when progress
                        // reaches 300.
                        entity.progress++;
                        if (entity.progress >= entity.maxProgress) {
                            entity.finishAutoCrafting(level, pos, state);
                        }
                        entity.m_6596_();
                    }
                } else {
                    entity.resetProgress();
                }
            } else {
                // 레드스톤 신호로 시작 (상승 에지)
                if (risingEdge) {
                    boolean hasTools = entity.areToolsPresent();
                    boolean recipeMatches = entity.doesGridMatchBlueprint();
                    boolean canCraft = entity.canCraft(level);
                    
                    // The same checks as a running craft, plus the output check. If any one fails,
                    // the edge is used up and a new off→on transition is needed.
                    if (hasTools && canCraft && recipeMatches && !entity.isOutputFull(level)) {
                        entity.progress++;
                        entity.isCrafting = true;
                        entity.m_6596_();
                    }
                }
            }
            
            // This is updated only while auto mode is on, after both branches, so the next tick
            // compares against this tick's signal.
            entity.wasPoweredLastTick = isPowered;
        } else {
            // 수동 모드: 진행상황만 업데이트
            if (entity.isCrafting) {
                entity.progress++;
                if (entity.progress >= entity.maxProgress) {
                    entity.progress = entity.maxProgress; // 최대치로 고정
                }
                entity.m_6596_();
            } else if (entity.progress > 0) {
                entity.progress = 0;
                entity.m_6596_();
            }
        }
    }
    
    private void updateBlockState(Level level, BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof BlockIronCraftingTable)) {
            return; // 다른 블록이면 업데이트 안함
        }
        
        // newState collects both property changes so that at most one block update is sent per
        // tick, and none when nothing changed.
        boolean needsUpdate = false;
        BlockState newState = state;
        
        // 도구 상태 체크 (적어도 하나의 도구가 있으면)
        boolean hasAnyTool = hasAnyToolInSlot();
        if (state.m_61143_(BlockIronCraftingTable.TOOLS_PRESENT) != hasAnyTool) {
            newState = newState.m_61124_(BlockIronCraftingTable.TOOLS_PRESENT, hasAnyTool);
            needsUpdate = true;
        }
        
        // 제작 단계 체크
        var currentPhase = state.m_61143_(BlockIronCraftingTable.PHASE);
        // calculatePhase does not use the level argument; the phase comes only from isCrafting,
        // progress and maxProgress.
        var newPhase = calculatePhase(level);
        
        if (currentPhase != newPhase) {
            newState = newState.m_61124_(BlockIronCraftingTable.PHASE, newPhase);
            needsUpdate = true;
        }
        
        if (needsUpdate) {
            level.m_7731_(pos, newState, 3); // NOTIFY | UPDATE_NEIGHBORS
        }
    }
    
    private boolean hasAnyToolInSlot() {
        // 하나라도 도구가 있으면 true (부분 장전 고려)
        return !this.m_8020_(SLOT_HAMMER).m_41619_() ||
               !this.m_8020_(SLOT_SAW).m_41619_() ||
               !this.m_8020_(SLOT_KNIFE).m_41619_() ||
               !this.m_8020_(SLOT_SHEARS).m_41619_();
    }
    
    private BlockIronCraftingTable.Phase calculatePhase(Level level) {
        // With maxProgress 300: progress 280 to 300 gives CRAFTING, progress 1 to 279 gives
        // PROCESSING, and otherwise IDLE. If maxProgress is 20 or less, every crafting tick counts
        // as CRAFTING, because this check comes first.
        if (isCrafting && progress >= maxProgress - 20) {
            return BlockIronCraftingTable.Phase.CRAFTING;
        }
        if (isCrafting && progress > 0) {
            return BlockIronCraftingTable.Phase.PROCESSING;
        }
        return BlockIronCraftingTable.Phase.IDLE;
    }
    
    private void updateCachedResult(Level level) {
        // The old preview is kept so that manual mode resets progress only when a preview that
        // existed has just disappeared, not on every tick with an empty grid.
        ItemStack oldResult = cachedResult.m_41777_();
        
        // 도구가 없거나 그리드가 비어있으면 결과 없음
        if (!areToolsPresent() || isGridEmpty()) {
            cachedResult = ItemStack.f_41583_;
            if (!autoMode && !oldResult.m_41619_()) {
                resetProgress();
            }
            return;
        }
        
        // 자동 모드에서는 그리드가 청사진 배치와 일치하는지 확인
        if (autoMode && !doesGridMatchBlueprint()) {
            cachedResult = ItemStack.f_41583_;
            if (!autoMode && !oldResult.m_41619_()) {
                resetProgress();
            }
            return;
        }
        
        // 레시피 찾기 시도
        CraftingContainer container = createCraftingContainer();
        // The recipe is matched against a fresh 3x3 container filled from the grid slots, and
        // assembling the result does not change the grid.
        Optional<CraftingRecipe> recipeOp = level.m_7465_()
                .m_44015_(RecipeType.f_44107_, container, level);
        
        if (recipeOp.isPresent()) {
            cachedResult = recipeOp.get().m_5874_(container, level.m_9598_());
        } else {
            cachedResult = ItemStack.f_41583_;
            // 수동 모드에서 레시피가 없어지면 진행도 리셋
            if (!autoMode && !oldResult.m_41619_()) {
                resetProgress();
            }
        }
    }
    
    // 외부에서 그리드 변경 시 호출하여 미리보기 업데이트
    public void updateCachedResultPublic(Level level) {
        updateCachedResult(level);
    }
    
    public ItemStack getCachedResult() {
        return cachedResult;
    }
    
    /**
     * The recipe is looked up again instead of using cachedResult, so the output and the
     * remainders both come from the grid as it is at completion. If nothing matches now, the craft
     * is dropped with no consumption.
     */
    private void finishAutoCrafting(Level level, BlockPos pos, BlockState state) {
        CraftingContainer container = createCraftingContainer();
        Optional<CraftingRecipe> recipeOp = level.m_7465_()
                .m_44015_(RecipeType.f_44107_, container, level);
        
        if (recipeOp.isPresent()) {
            CraftingRecipe recipe = recipeOp.get();
            ItemStack result = recipe.m_5874_(container, level.m_9598_());
            
            // 크래프팅 사운드 재생
            float pitch = 1.0F + (level.f_46441_.m_188501_() - 0.5F) * 0.08F;
            level.m_5594_(null, this.f_58858_, CTHSounds.CRAFTER_CRAFT.get(), SoundSource.BLOCKS, 1.0F, pitch);
            
            // 결과를 정면 밖으로 배출
            if (!result.m_41619_()) {
                // The result never goes into SLOT_RESULT here: it goes straight to the block or
                // world in front.
                dispenseItem(level, pos, state, result);
            }
            
            // 레시피의 나머지 아이템 처리 (그리드에서 아이템 소모)
            NonNullList<ItemStack> remainingItems = level.m_7465_()
                    .m_44069_(RecipeType.f_44107_, container, level);
            
            // 그리드에서 아이템 소비 (1개씩)
            for (int i = 0; i < 9; i++) {
                ItemStack gridStack = this.m_8020_(SLOT_GRID_START + i);
                if (!gridStack.m_41619_()) {
                    ItemStack remaining = remainingItems.get(i);
                    
                    // 남은 아이템이 있는 경우 (예: 그릇, 양동이)
                    if (!remaining.m_41619_()) {
                        // 내구도가 있는 같은 아이템은 그리드에 남김
                        if (remaining.m_41763_() && isSameItemIgnoringDurability(gridStack, remaining)) {
                            // 그리드에 남은 아이템 배치 (내구도 포함)
                            this.m_6836_(SLOT_GRID_START + i, remaining);
                        } else {
                            // 다른 아이템으로 변하는 경우 (예: 물 양동이 → 양동이)
                            // 원본 아이템 소모
                            gridStack.m_41774_(1);
                            // Writing back through this class's m_6836_ recomputes the preview and
                            // syncs to clients after each changed slot, so a full grid causes up
                            // to nine recomputes in one completion.
                            this.m_6836_(SLOT_GRID_START + i, gridStack);
                            // remaining은 배출
                            dispenseItem(level, pos, state, remaining);
                        }
                    } else {
                        // 일반 아이템 소비
                        gridStack.m_41774_(1);
                        this.m_6836_(SLOT_GRID_START + i, gridStack);
                    }
                }
            }
            
            // 도구 내구도 감소
            CraftingToolDamageHelper.applyAutoCraftDamage(this, result);
            
            resetProgress();
        } else {
            resetProgress();
        }
    }
    
    /**
     * Tries three places in turn: the neighbour's item handler capability, then a plain Container
     * fed with hopper insertion logic, then a dropped item entity. Whatever the first two refuse
     * ends up in the world, so an item is never lost when the front is blocked or full.
     */
    private void dispenseItem(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        if (stack.m_41619_()) return;
        
        // 블록이 향하는 방향 가져오기
        Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        BlockPos targetPos = pos.m_121945_(facing);
        
        // 대상 블록 확인
        BlockEntity targetBe = level.m_7702_(targetPos);
        ItemStack remaining = stack.m_41777_();
        
        if (targetBe != null) {
            // 아이템 핸들러가 있는 경우
            var cap = targetBe.getCapability(ForgeCapabilities.ITEM_HANDLER, facing.m_122424_());
            if (cap.isPresent()) {
                // Non-simulated insert; the returned stack is whatever the handler could not take,
                // and may be the whole input.
                remaining = ItemHandlerHelper.insertItem(cap.orElse(null), remaining, false);
            } else if (targetBe instanceof Container container) {
                // 호퍼 등 일반 컨테이너 지원
                remaining = HopperBlockEntity.m_59326_(
                        this, container, remaining, facing.m_122424_());
            }
        }
        
        // 아이템이 그대로 남아있으면 물리적으로 배출
        if (!remaining.m_41619_()) {
            Vec3 center = Vec3.m_82512_(pos);
            Vec3 spawnPos = center.m_231075_(facing, 0.7);
            // The drop is launched along the facing with speed 6 from a point offset 0.7 from the
            // block centre, far enough out to clear the block itself.
            DefaultDispenseItemBehavior.m_123378_(level, remaining, 6, facing, spawnPos);
            
            // 블록이 향하는 방향으로 연기 파티클 (흰색 연기)
            double distance = 1.5;
            // Particles start 1.5 blocks past the centre along the facing. For a facing whose x
            // component is 1 and the others 0, pX is pos.x + 2.0, while pY and pZ stay at the
            // centre.
            double pX = pos.m_123341_() + 0.5 + facing.m_122429_() * distance;
            double pY = pos.m_123342_() + 0.5 + facing.m_122430_() * distance;
            double pZ = pos.m_123343_() + 0.5 + facing.m_122431_() * distance;
            
            if (level instanceof ServerLevel serverLevel) {
                double speed = 0.15;
                
                // 흰색 연기 파티클 생성
                for (int i = 0; i < 20; i++) {
                    serverLevel.m_8767_(
                        CTHParticleTypes.WHITE_SMOKE.get(),
                        pX,
                        pY,
                        pZ,
                        0, // count 0으로 설정해야 speed가 정확한 속도로 적용됨
                        facing.m_122429_() * speed + level.f_46441_.m_188583_() * 0.05,
                        facing.m_122430_() * speed + level.f_46441_.m_188583_() * 0.05,
                        facing.m_122431_() * speed + level.f_46441_.m_188583_() * 0.05,
                        0.1 // 속도 배율
                    );
                }
            }
        }
    }
    
    /**
     * Unlike finishAutoCrafting, this does not look up the recipe again, take grid items or
     * produce an item. It relies on cachedResult being current, and an empty preview is passed to
     * the damage helper as it is.
     */
    public void finishManualCrafting(Level level, Player player) {
        // 수동 크래프팅 완료 메서드
        // 별도의 아이템 소모는 하지 않음
        // 여기서는 도구 내구도 감소, 사운드, 진행도 초기화만 처리
        ItemStack result = cachedResult.m_41777_();
        
        // 결과물 기반으로 도구 내구도 감소
        CraftingToolDamageHelper.applyIronTableManualCraftDamage(this, result, player);
        
        // 크래프팅 사운드 재생
        float pitch = 1.0F + (level.f_46441_.m_188501_() - 0.5F) * 0.08F;
        level.m_5594_(null, this.f_58858_, CTHSounds.CRAFTER_CRAFT.get(), SoundSource.BLOCKS, 1.0F, pitch);
        
        // 진행도 초기화
        resetProgress();
    }
    
    /**
     * Checks only SLOT_RESULT. It is full when the slot holds a different item or tag, or when the
     * two counts would overflow. For example, 60 held plus a result of 8 against a limit of 64
     * gives 68 > 64, so it is full. With no matching recipe or an empty slot it reports not full.
     */
    private boolean isOutputFull(Level level) {
        CraftingContainer container = createCraftingContainer();
        Optional<CraftingRecipe> recipeOp = level.m_7465_()
                .m_44015_(RecipeType.f_44107_, container, level);
        
        if (recipeOp.isPresent()) {
            ItemStack result = recipeOp.get().m_5874_(container, level.m_9598_());
            ItemStack currentOutput = this.m_8020_(SLOT_RESULT);
            
            if (currentOutput.m_41619_()) return false;
            if (!ItemStack.m_150942_(currentOutput, result)) return true;
            
            return currentOutput.m_41613_() + result.m_41613_() > currentOutput.m_41741_();
        }
        return false;
    }
    
    @Override
    public void advanceProcess(int amount) {
        // 자동 모드일 때는 수동 진행 불가
        if (autoMode) return;
        // In auto mode only the tick loop moves progress, so outside callers cannot speed up a
        // blueprint craft.
        super.advanceProcess(amount);
    }
    
    // GUI에서 버튼 클릭 처리
    public void handleGuiAction(int actionId) {
        // Only the server changes the blueprint; clients learn the result through syncToClient.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        
        ItemStack blueprint = this.m_8020_(SLOT_BLUEPRINT);
        
        // Action 0 stores the layout only on a blueprint without RecipeInventory, so a blueprint
        // that is already written cannot be overwritten by pressing it again. Clearing with action
        // 1 is needed first. Other action ids do nothing.
        if (actionId == 0) {
            // 청사진 적용 (현재 그리드를 청사진으로 복사)
            if (!blueprint.m_41619_() && blueprint.m_150930_(CTHItems.BLUEPRINT.get())) {
                // 이미 레시피가 있는지 확인
                if (!blueprint.m_41782_() || !blueprint.m_41783_().m_128441_("RecipeInventory")) {
                    // 레시피가 없으면 현재 그리드를 복사
                    writeRecipeToBlueprint(blueprint);
                    autoMode = true;
                    this.m_6596_();
                    syncToClient();
                }
            }
        } else if (actionId == 1) {
            // 청사진 초기화
            if (!blueprint.m_41619_() && blueprint.m_150930_(CTHItems.BLUEPRINT.get())) {
                // Removes all of the blueprint's NBT, not only the recipe keys, which leaves it a
                // blank blueprint again.
                blueprint.m_41751_(null); // NBT 초기화
                autoMode = false;
                // 유령 아이템도 초기화
                for (int i = 0; i < 9; i++) {
                    ghostItems.set(i, ItemStack.f_41583_);
                }
                resetProgress();
                this.m_6596_();
                syncToClient();
            }
        }
    }
    
    /**
     * Edits the blueprint stack in the slot directly rather than through m_6836_, so
     * loadRecipeFromBlueprint does not run. The ghost items are therefore filled here as well,
     * keeping both in step.
     */
    private void writeRecipeToBlueprint(ItemStack blueprint) {
        // 1. 현재 그리드 상태를 복사 (수량 1개)
        CompoundTag tag = blueprint.m_41784_();
        ListTag itemsTag = new ListTag();
        
        for (int i = 0; i < 9; i++) {
            ItemStack stack = this.m_8020_(SLOT_GRID_START + i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                
                ItemStack saveStack = stack.m_41777_();
                // The count is forced to 1 because matching later ignores counts, and one item of
                // each stays enough to render a ghost.
                saveStack.m_41764_(1); // 수량 1개로 제한
                saveStack.m_41739_(itemTag);
                itemsTag.add(itemTag);
                
                // 유령 아이템도 업데이트
                ghostItems.set(i, saveStack);
            } else {
                // 빈 슬롯도 유령 아이템을 비움
                ghostItems.set(i, ItemStack.f_41583_);
            }
        }
        
        tag.m_128365_("RecipeInventory", itemsTag);
        tag.m_128379_("IsConfigured", true);
        
        // 결과물도 미리 저장
        ItemStack resultToSave = cachedResult;
        // If the preview is empty, for example right after a load, the recipe is resolved once
        // here so the blueprint can still show its output. If no recipe matches, DisplayResult is
        // simply left out.
        if (resultToSave.m_41619_() && this.f_58857_ != null) {
            // 캐시가 비어있으면 즉시 계산 시도
            CraftingContainer container = createCraftingContainer();
            Optional<CraftingRecipe> recipeOp = this.f_58857_.m_7465_().m_44015_(RecipeType.f_44107_, container, this.f_58857_);
            if (recipeOp.isPresent()) {
                resultToSave = recipeOp.get().m_5874_(container, this.f_58857_.m_9598_());
            }
        }
        if (!resultToSave.m_41619_()) {
            tag.m_128365_("DisplayResult", resultToSave.m_41739_(new CompoundTag()));
        }

        blueprint.m_41751_(tag);
    }
    
    /**
     * Rebuilds ghostItems from the blueprint's RecipeInventory, clearing them first so cells
     * missing from the list stay empty. Auto mode follows only whether that key exists, so an
     * empty list still turns auto mode on.
     */
    private void loadRecipeFromBlueprint(ItemStack blueprint) {
        // 청사진에서 레시피 로드하여 유령 아이템 설정
        for (int i = 0; i < 9; i++) {
            ghostItems.set(i, ItemStack.f_41583_);
        }
        
        if (blueprint.m_41782_() && blueprint.m_41783_().m_128441_("RecipeInventory")) {
            // RecipeInventory 로드
            ListTag itemsTag = blueprint.m_41783_().m_128437_("RecipeInventory", 10);
            
            for (int i = 0; i < itemsTag.size(); i++) {
                CompoundTag itemTag = itemsTag.m_128728_(i);
                // Masking with 255 turns the signed byte into 0–255, and the range check then
                // drops any Slot value outside the nine cells.
                int slot = itemTag.m_128445_("Slot") & 255;
                if (slot >= 0 && slot < 9) {
                    ghostItems.set(slot, ItemStack.m_41712_(itemTag));
                }
            }
            
            autoMode = true;
        } else {
            autoMode = false;
        }
    }
    
    /**
     * True even after isCrafting turns off, as long as progress has not yet been cleared by the
     * next tick.
     */
    public boolean isCraftingInProgress() {
        return isCrafting || progress > 0;
    }
    
    /**
     * Cell-by-cell comparison of identity, not count: a grid cell with 40 planks matches a ghost
     * cell with 1 plank, but an extra item in a cell that the ghost leaves empty fails the match.
     */
    public boolean doesGridMatchBlueprint() {
        // 수동 모드인 경우 항상 true 반환 (수동으로 자유롭게 크래프팅)
        if (!autoMode) return true;
        
        // 자동 모드: 그리드가 유령 아이템 배치와 일치하는지 확인
        for (int i = 0; i < 9; i++) {
            ItemStack gridStack = this.m_8020_(SLOT_GRID_START + i);
            ItemStack ghostStack = ghostItems.get(i);
            
            // 그리드와 유령 아이템이 모두 비어있으면 통과
            if (gridStack.m_41619_() && ghostStack.m_41619_()) continue;
            
            // 한쪽만 비어있으면 불일치
            if (gridStack.m_41619_() || ghostStack.m_41619_()) return false;
            
            // 같은 아이템인지 확인 (내구도 무시)
            if (!isSameItemIgnoringDurability(gridStack, ghostStack)) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public void m_6836_(int index, ItemStack stack) {
        super.m_6836_(index, stack);
        
        // 그리드 슬롯이 변경되면 실시간으로 결과 업데이트
        if (index >= SLOT_GRID_START && index <= SLOT_GRID_END) {
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                updateCachedResult(this.f_58857_);
                syncToClient();
            }
        }
        
        // 청사진이 변경되면
        if (index == SLOT_BLUEPRINT && this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // Taking the blueprint out, or writing an empty stack, drops auto mode, clears the
            // layout and cancels any craft in progress.
            if (stack.m_41619_()) {
                // 청사진이 제거되면
                autoMode = false;
                // 유령 아이템도 초기화
                for (int i = 0; i < 9; i++) {
                    ghostItems.set(i, ItemStack.f_41583_);
                }
                resetProgress();
                this.m_6596_();
                syncToClient();
            } else if (stack.m_150930_(CTHItems.BLUEPRINT.get())) {
                // 청사진이 배치되면 레시피 로드
                loadRecipeFromBlueprint(stack);
                this.m_6596_();
                syncToClient();
            }
        }
    }
    
    // 메뉴에서 도구 장착 여부 확인용 public 메서드
    public boolean areToolsPresentMenu() {
        // A public wrapper so the menu can read the protected areToolsPresent check.
        return areToolsPresent();
    }
    
    @Override
    protected void m_183515_(CompoundTag nbt) {  // saveAdditional
        // Along with the inventory from the superclass, stores the mode, the last redstone state
        // and each non-empty ghost cell tagged with its Slot.
        super.m_183515_(nbt);
        nbt.m_128379_("AutoMode", autoMode);
        nbt.m_128379_("WasPoweredLastTick", wasPoweredLastTick);
        
        // 유령 아이템 저장
        ListTag ghostTag = new ListTag();
        for (int i = 0; i < 9; i++) {
            if (!ghostItems.get(i).m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                ghostItems.get(i).m_41739_(itemTag);
                ghostTag.add(itemTag);
            }
        }
        nbt.m_128365_("GhostItems", ghostTag);
        
    }
    
    @Override
    public void m_142466_(CompoundTag nbt) {  // load
        super.m_142466_(nbt);
        // Reads back the three keys written on save; a missing boolean key reads as false.
        autoMode = nbt.m_128471_("AutoMode");
        wasPoweredLastTick = nbt.m_128471_("WasPoweredLastTick");
        
        // 유령 아이템 로드
        for (int i = 0; i < 9; i++) {
            ghostItems.set(i, ItemStack.f_41583_);
        }
        
        if (nbt.m_128441_("GhostItems")) {
            ListTag ghostTag = nbt.m_128437_("GhostItems", 10);
            for (int i = 0; i < ghostTag.size(); i++) {
                CompoundTag itemTag = ghostTag.m_128728_(i);
                int slot = itemTag.m_128445_("Slot") & 255;
                if (slot >= 0 && slot < 9) {
                    ghostItems.set(slot, ItemStack.m_41712_(itemTag));
                }
            }
        }
        
    }
    
    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.cth.iron_crafting_table");
    }
    
    @Override
    protected AbstractContainerMenu m_6555_(int pContainerId, Inventory pPlayerInventory) {
        return new IronCraftingTableMenu(pContainerId, pPlayerInventory, this, ironDataAccess);
    }
    
    // 그리드 변경 시 클라이언트 동기화
    private void syncToClient() {
        // Sends a block update with the same old and new state using flag 3. Clients then fetch
        // the update tag and receive the new ghost layout and mode.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }
    
    @Override
    public CompoundTag m_5995_() {
        // Carries AutoMode and GhostItems to clients so the GUI can draw ghosts, while
        // WasPoweredLastTick stays on the server only.
        CompoundTag tag = super.m_5995_();
        tag.m_128379_("AutoMode", autoMode);
        
        // 유령 아이템 저장
        ListTag ghostTag = new ListTag();
        for (int i = 0; i < 9; i++) {
            if (!ghostItems.get(i).m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                ghostItems.get(i).m_41739_(itemTag);
                ghostTag.add(itemTag);
            }
        }
        tag.m_128365_("GhostItems", ghostTag);
        
        return tag;
    }
    
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity, so clients receive the tag assembled above.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    // Capability
    
    private class ToolInputHandler implements IItemHandler {
        @Override
        public int getSlots() { return 4; }
        
        @Override
        public ItemStack getStackInSlot(int slot) {
            // Tool handler slots 0–3 map to inventory slots 10–13 in hammer, saw, knife, shears
            // order.
            return IronCraftingTableEntity.this.m_8020_(SLOT_HAMMER + slot);
        }
        
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Accepts a stack only into an empty, matching tool slot and takes the whole stack,
            // returning empty. With simulate true it reports the same outcome without writing.
            int actualSlot = SLOT_HAMMER + slot;
            if (!IronCraftingTableEntity.this.m_7013_(actualSlot, stack)) return stack;
            
            ItemStack current = getStackInSlot(slot);
            if (!current.m_41619_()) return stack; // 슬롯이 이미 차있음
            
            if (!simulate) {
                IronCraftingTableEntity.this.m_6836_(actualSlot, stack.m_41777_());
            }
            return ItemStack.f_41583_;
        }
        
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Tools can never be pulled out through automation; the getSlotLimit of 1 below has no
            // effect on insertItem, which only checks that the slot is empty.
            return ItemStack.f_41583_; // 도구는 추출 불가
        }
        
        @Override
        public int getSlotLimit(int slot) { return 1; } // 도구는 1개씩만
        
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return IronCraftingTableEntity.this.m_7013_(SLOT_HAMMER + slot, stack);
        }
    }
    
    /**
     * Front-face view of the result slot: it refuses every insert and lets items out only in auto
     * mode.
     */
    private class ResultOutputHandler implements IItemHandler {
        @Override
        public int getSlots() { return 1; }
        
        @Override
        public ItemStack getStackInSlot(int slot) {
            return IronCraftingTableEntity.this.m_8020_(SLOT_RESULT);
        }
        
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return stack; // 출력 슬롯은 삽입 불가
        }
        
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // autoMode일 때만 자동 추출 허용
            if (!IronCraftingTableEntity.this.autoMode) {
                return ItemStack.f_41583_;
            }
            
            ItemStack current = getStackInSlot(0);
            if (current.m_41619_()) return ItemStack.f_41583_;
            
            // A request larger than the stack is capped: amount 64 against 10 held gives 10. The
            // copy is returned, and the real stack shrinks only when not simulating.
            int toExtract = Math.min(amount, current.m_41613_());
            ItemStack result = current.m_41777_();
            result.m_41764_(toExtract);
            
            if (!simulate) {
                current.m_41774_(toExtract);
                IronCraftingTableEntity.this.m_6836_(SLOT_RESULT, current);
            }
            
            return result;
        }
        
        @Override
        public int getSlotLimit(int slot) { return 64; }
        
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false; // 출력 슬롯에 직접 삽입 불가
        }
    }
    
    /**
     * Grid view for automation. It spreads incoming items across slots by refusing to top up a
     * slot while a comparable slot holds fewer, so a hopper fills cells evenly instead of piling
     * into the first one.
     */
    private class BalancedGridHandler implements IItemHandler {
        @Override
        public int getSlots() { return 9; }
        
        @Override
        public ItemStack getStackInSlot(int slot) {
            return IronCraftingTableEntity.this.m_8020_(SLOT_GRID_START + slot);
        }
        
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_()) return ItemStack.f_41583_;
            
            int actualSlot = SLOT_GRID_START + slot;
            ItemStack currentStack = IronCraftingTableEntity.this.m_8020_(actualSlot);
            // The smaller of the container limit and the item's own stack size, so for example
            // ender pearls cap at 16 even if the container allows 64.
            int maxStack = Math.min(IronCraftingTableEntity.this.m_6893_(), stack.m_41741_());
            
            // 자동 모드일 때는 청사진 레시피에 맞는 아이템만 허용
            if (IronCraftingTableEntity.this.autoMode) {
                // 청사진 유령 아이템 확인
                ItemStack ghostStack = IronCraftingTableEntity.this.ghostItems.get(slot);
                if (ghostStack.m_41619_()) {
                    // 해당 슬롯에 레시피가 없음
                    return stack;
                }
                // 유령 아이템과 삽입하려는 아이템이 일치하는지 확인 (내구도 무시)
                if (!IronCraftingTableEntity.this.isSameItemIgnoringDurability(ghostStack, stack)) {
                    // 레시피와 일치하지 않음
                    return stack;
                }
            }
            
            // 균등 삽입 로직: 가장 적은 개수의 슬롯에만 삽입 가능
            int currentCount = currentStack.m_41619_() ? 0 : currentStack.m_41613_();
            
            // 현재 슬롯이 최대치에 도달했으면 삽입 불가
            if (currentCount >= maxStack) {
                return stack;
            }
            
            // 다른 모든 슬롯의 개수를 확인하여 가장 적은 개수인지 확인
            for (int i = 0; i < 9; i++) {
                if (i == slot) continue;
                
                ItemStack otherStack = IronCraftingTableEntity.this.m_8020_(SLOT_GRID_START + i);
                
                // 자동 모드일 때는 다른 슬롯도 청사진 레시피 확인
                if (IronCraftingTableEntity.this.autoMode) {
                    ItemStack otherGhost = IronCraftingTableEntity.this.ghostItems.get(i);
                    if (otherGhost.m_41619_() || !IronCraftingTableEntity.this.isSameItemIgnoringDurability(otherGhost, stack)) {
                        // 다른 슬롯이 레시피와 맞지 않으면 건너뜀
                        continue;
                    }
                }
                // 수동 모드일 때는 같은 아이템이 담긴 슬롯만 비교 대상으로
                else if (!otherStack.m_41619_() && !IronCraftingTableEntity.this.isSameItemIgnoringDurability(otherStack, stack)) {
                    continue;
                }
                
                int otherCount = otherStack.m_41619_() ? 0 : otherStack.m_41613_();
                
                // 현재 슬롯보다 적은 개수의 슬롯이 있으면 삽입 불가
                if (otherCount < currentCount) {
                    return stack;
                }
            }
            
            // 삽입 가능
            if (currentStack.m_41619_()) {
                // An empty cell takes up to a full stack in one insert, and whatever is over
                // maxStack is returned as the remainder.
                int toInsert = Math.min(stack.m_41613_(), maxStack);
                
                if (!simulate) {
                    ItemStack newStack = stack.m_41777_();
                    newStack.m_41764_(toInsert);
                    IronCraftingTableEntity.this.m_6836_(actualSlot, newStack);
                }
                
                if (toInsert >= stack.m_41613_()) {
                    return ItemStack.f_41583_;
                } else {
                    ItemStack remaining = stack.m_41777_();
                    remaining.m_41774_(toInsert);
                    return remaining;
                }
            } else if (IronCraftingTableEntity.this.isSameItemIgnoringDurability(currentStack, stack)) {
                // 도구류(maxStack=1)는 그리드 삽입 불가
                // 일반 아이템은 standard 스택 사이즈 적용
                if (currentStack.m_41741_() == 1) {
                    return stack; // 도구는 그리드 삽입 불가
                }
                
                int space = maxStack - currentStack.m_41613_();
                
                if (space <= 0) {
                    return stack;
                }
                
                int toInsert = Math.min(stack.m_41613_(), space);
                
                if (!simulate) {
                    // Grows the stored stack object in place, then writes it back through m_6836_
                    // so the preview refresh and sync still happen.
                    currentStack.m_41769_(toInsert);
                    IronCraftingTableEntity.this.m_6836_(actualSlot, currentStack);
                }
                
                if (toInsert >= stack.m_41613_()) {
                    return ItemStack.f_41583_;
                } else {
                    ItemStack remaining = stack.m_41777_();
                    remaining.m_41774_(toInsert);
                    return remaining;
                }
            }
            
            // Reached when the cell already holds a different item.
            return stack; // 다른 아이템이 있음
        }
        
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.f_41583_; // 그리드는 추출 불가
        }
        
        @Override
        public int getSlotLimit(int slot) { return 64; }
        
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Reports validity through m_7013_, which checks ghosts and counts but not the
            // even-spread rule, so a slot can be reported valid while insertItem still refuses it.
            return IronCraftingTableEntity.this.m_7013_(SLOT_GRID_START + slot, stack);
        }
    }
    
    private void initHandlers() {
        // Each handler is built lazily on first request and shares this entity's inventory, so
        // reads and writes through it go straight to the real slots.
        gridHandler = LazyOptional.of(() -> new BalancedGridHandler());
        toolHandler = LazyOptional.of(() -> new ToolInputHandler());
        resultHandler = LazyOptional.of(() -> new ResultOutputHandler());
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Neighbours holding these handlers must see them gone once the table is removed.
        gridHandler.invalidate();
        toolHandler.invalidate();
        resultHandler.invalidate();
    }
    
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Item handler requests are routed by the current facing: the side returned by
        // facing.m_122427_() gets tools, the front gets the result, and every other face gets the
        // grid. Once f_58859_ is set, requests fall through to the superclass.
        if (!this.f_58859_ && cap == ForgeCapabilities.ITEM_HANDLER) {
            // 도구 입력은 정면 기준 시계 방향 측면, 출력은 정면
            if (side != null) {
                Direction facing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
                if (side == facing.m_122427_()) {
                    return toolHandler.cast(); // 시계 방향 측면
                } else if (side == facing) {
                    return resultHandler.cast(); // 정면
                }
                // 나머지 면은 그리드 자동화
                return gridHandler.cast();
            }
            // side가 null이면 그리드만
            return gridHandler.cast();
        }
        return super.getCapability(cap, side);
    }
    
    // === WorldlyContainer 구현 (호퍼 인터페이스) ===
    
    @Override
    public int[] m_7071_(Direction side) {
        // Uses the same face routing as getCapability, so vanilla sided insertion and Forge
        // handlers agree. A null side compares unequal to both faces and falls into the grid
        // branch.
        Direction facing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        
        if (side == facing.m_122427_()) {
            return SLOTS_TOOLS; // 시계 방향 측면: 도구 (인덱스 10-13)
        } else if (side == facing) {
            return SLOTS_OUTPUT; // 정면: 출력 (인덱스 0)
        } else {
            // 나머지 면: 그리드
            return SLOTS_GRID; // 그리드 (인덱스 1-9)
        }
    }
    
    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        // Without a direction only slot validity matters, and the front-face block does not apply.
        if (direction == null) return this.m_7013_(index, stack);
        
        Direction facing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        
        // 정면(출력)에서는 삽입 불가
        if (direction == facing) {
            // The front face is output only, even for a slot index that m_7013_ would accept.
            return false;
        }
        
        // 그 외 면에서는 삽입 허용 (유효성 검사는 canPlaceItem에서)
        return this.m_7013_(index, stack);
    }
    
    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // Only the result slot can be extracted, and only through the front in auto mode; grid and
        // tool slots never leave by automation.
        if (index == SLOT_RESULT) {
            Direction facing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
            // 정면에서만 추출 허용, autoMode일 때만
            return autoMode && direction == facing;
        }
        return false;
    }
    
    public boolean m_7013_(int index, ItemStack stack) {
        // Grid cells accept an item while the cell's count is below the smaller of the container
        // limit and the item's stack size; 63 of a 64-stack passes and 64 fails. Auto mode also
        // requires a ghost match. Manual mode checks only the count, not whether the item is the
        // same.
        if (index >= SLOT_GRID_START && index <= SLOT_GRID_END) {
            int gridIndex = index - SLOT_GRID_START; // 0-8로 변환
            
            // autoMode일 때는 청사진 배치에 맞는 아이템만 허용
            if (autoMode) {
                ItemStack ghost = ghostItems.get(gridIndex);
                if (ghost.m_41619_()) return false;
                
                // 유령 아이템과 일치 확인 (내구도 무시)
                if (!isSameItemIgnoringDurability(ghost, stack)) {
                    return false;
                }
                
                // 스택 한도 확인
                int currentCount = this.m_8020_(index).m_41613_();
                int maxStack = Math.min(this.m_6893_(), stack.m_41741_());
                return currentCount < maxStack;
            } else {
                // 수동 모드: 스택 한도만 확인
                int currentCount = this.m_8020_(index).m_41613_();
                int maxStack = Math.min(this.m_6893_(), stack.m_41741_());
                return currentCount < maxStack;
            }
        }
        if (index == SLOT_HAMMER) return stack.m_204117_(CTHTags.Items.HAMMERS);
        if (index == SLOT_SAW) return stack.m_204117_(CTHTags.Items.SAWS);
        if (index == SLOT_KNIFE) return stack.m_204117_(CTHTags.Items.KNIVES);
        // Shears are accepted by either shears tag or by being a ShearsItem, and areToolsPresent
        // uses the same three tests.
        if (index == SLOT_SHEARS) return stack.m_204117_(Tags.Items.SHEARS) || stack.m_204117_(CTHTags.Items.SHEARS) || stack.m_41720_() instanceof ShearsItem;
        if (index == SLOT_BLUEPRINT) return stack.m_150930_(CTHItems.BLUEPRINT.get()); // 청사진만 허용
        // The result slot and any index outside the layout reach here and are refused.
        return false; // 결과 슬롯은 외부 삽입 불가
    }
    
    // 같은 아이템인지 확인 (내구도 무시, 도구는 Damage를 제외한 NBT 비교)
    private boolean isSameItemIgnoringDurability(ItemStack stack1, ItemStack stack2) {
        // Both empty counts as the same, so empty grid and ghost cells match each other.
        if (stack1.m_41619_() && stack2.m_41619_()) return true;
        if (stack1.m_41619_() || stack2.m_41619_()) return false;
        
        // 아이템 타입 비교
        if (!stack1.m_150930_(stack2.m_41720_())) return false;
        
        // 도구류는 NBT를 고려 (손상도 등)
        if (stack1.m_41763_() && stack2.m_41763_()) {
            CompoundTag tag1 = stack1.m_41783_();
            CompoundTag tag2 = stack2.m_41783_();
            
            // 둘 다 태그가 없으면 같은 도구 (풀 내구도)
            if (tag1 == null && tag2 == null) return true;
            
            // 한쪽만 태그가 있으면, 태그에 Damage만 있는 경우는 같은 도구로 취급
            if (tag1 == null || tag2 == null) {
                // 존재하는 태그가 Damage만 가지고 있으면 같은 도구로 취급
                CompoundTag existingTag = tag1 != null ? tag1 : tag2;
                if (existingTag.m_128440_() == 1 && existingTag.m_128441_("Damage")) {
                    return true; // Damage 태그만 있으면 같은 도구
                }
                return false; // 다른 태그가 있으면 다른 도구
            }
            
            // 둘 다 태그가 있으면 Damage를 제외하고 비교
            CompoundTag tag1Copy = tag1.m_6426_();
            CompoundTag tag2Copy = tag2.m_6426_();
            tag1Copy.m_128473_("Damage");
            tag2Copy.m_128473_("Damage");
            
            // Damage를 제외한 나머지 태그가 같으면 같은 도구
            return tag1Copy.equals(tag2Copy);
        }
        
        // 도구가 아닌 일반 아이템은 NBT도 체크
        return ItemStack.m_150942_(stack1, stack2);
    }
    
    // 도구 아이템인지 확인
    private boolean isToolItem(ItemStack stack) {
        return stack.m_204117_(CTHTags.Items.HAMMERS) ||
               stack.m_204117_(CTHTags.Items.SAWS) ||
               stack.m_204117_(CTHTags.Items.KNIVES) ||
               stack.m_204117_(Tags.Items.SHEARS) ||
               stack.m_41720_() instanceof ShearsItem;
    }
    
    // 유령 아이템 배열 접근 (GUI에서 사용)
    public ItemStack getGhostItem(int slot) {
        // Indexes outside 0–8 return an empty stack instead of throwing, which lets GUI code ask
        // for any slot.
        return slot >= 0 && slot < 9 ? ghostItems.get(slot) : ItemStack.f_41583_;
    }
    
    // autoMode 상태 접근 (GUI에서 사용)
    public boolean isAutoMode() {
        return autoMode;
    }
    
    @Override
    protected boolean areToolsPresent() {
        ItemStack hammer = this.m_8020_(SLOT_HAMMER);
        ItemStack saw = this.m_8020_(SLOT_SAW);
        ItemStack knife = this.m_8020_(SLOT_KNIFE);
        ItemStack shears = this.m_8020_(SLOT_SHEARS);
        
        // All four tools must be present for a craft, whereas hasAnyToolInSlot, used for the
        // block's look, needs only one.
        boolean baseTools = !hammer.m_41619_() && hammer.m_204117_(CTHTags.Items.HAMMERS) &&
                           !saw.m_41619_() && saw.m_204117_(CTHTags.Items.SAWS) &&
                           !knife.m_41619_() && knife.m_204117_(CTHTags.Items.KNIVES);
        boolean hasShears = !shears.m_41619_() && (shears.m_204117_(Tags.Items.SHEARS) || shears.m_204117_(CTHTags.Items.SHEARS) || shears.m_41720_() instanceof ShearsItem);
        
        return baseTools && hasShears;
    }
    
    @Override
    protected CraftingContainer createCraftingContainer() {
        // 3x3 크래프팅 컨테이너 생성
        AbstractContainerMenu menu = new AbstractContainerMenu(null, -1) {
            @Override
            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_; // 사용되지 않음
            }
            
            @Override
            public boolean m_6875_(Player player) {
                return false; // 사용되지 않음
            }
        };
        
        CraftingContainer container = new TransientCraftingContainer(menu, 3, 3);
        
        // 9개 그리드 슬롯의 아이템을 복사
        for (int i = 0; i < 9; i++) {
            // Grid slots 1–9 fill container positions 0–8 in row order, so cell i of the grid is
            // recipe position i.
            container.m_6836_(i, this.m_8020_(SLOT_GRID_START + i));
        }
        
        return container;
    }
    
    @Override
    protected boolean isGridEmpty() {
        // 3x3 그리드(인덱스 1-9)가 모두 비어있는지 확인
        for (int i = 0; i < 9; i++) {
            // Any non-empty cell ends the scan early; used by updateCachedResult to skip the
            // recipe lookup entirely.
            if (!this.m_8020_(SLOT_GRID_START + i).m_41619_()) {
                return false;
            }
        }
        return true;
    }
}
