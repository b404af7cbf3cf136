// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Item draws in the world are recorded in {@link #RECORDED}, e.g.
 * "render cth:iron_hammer FIXED at 0.30,1.06,0.45 scale 0.40 light F000F0".
 */
public class ItemRenderer {
    private static final Logger LOG = LoggerFactory.getLogger("ItemRenderer");
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    /** getModel: the item's model, named by its id and the values of its model properties */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        StringBuilder name = new StringBuilder(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        ClientLevel clientLevel = level instanceof ClientLevel c ? c : null;
        Map<ResourceLocation, ClampedItemPropertyFunction> props = ItemProperties.all(stack.m_41720_());
        if (!props.isEmpty()) {
            List<String> parts = new ArrayList<>();
            props.forEach((id, f) -> parts.add(id + "=" + fmt(f.call(stack, clientLevel, entity, seed))));
            name.append('[').append(String.join(",", parts)).append(']');
        }
        // Unlike Minecraft, which returns a baked model loaded from model files with its overrides
        // resolved, this stub returns a record named by the item id plus every registered property
        // value.
        return new BakedModel(name.toString());
    }

    /** render: an item stack with a model at the pose's current transform */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
            MultiBufferSource buffers, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.m_41619_()) return;
        Vector3f at = pose.apply(0, 0, 0);
        Vector3f unit = pose.matrix().getScale(new Vector3f());
        String line = String.format(Locale.ROOT, "render %s %s at %.4f,%.4f,%.4f scale %.2f light %X overlay %X%s", model.name(), context,
                at.x, at.y, at.z, unit.x, packedLight, packedOverlay, leftHand ? " left" : "");
        // Nothing is drawn: Minecraft would send the model's quads to the buffers, while the stub
        // only records this line.
        RECORDED.add(line);
        LOG.debug(line);
    }

    private static String fmt(float f) { return f == Math.rint(f) ? Integer.toString((int) f) : Float.toString(f); }
}
