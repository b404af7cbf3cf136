// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft); only what the mod uses.
package net.minecraft.sounds;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla sounds the mod plays; ids follow the mod's comments, else the field name. */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_12331_ = reg("block.fire.extinguish"); // gravel washing (FIRE_EXTINGUISH)
    public static final SoundEvent f_11688_ = reg("f_11688_");  // saw on a log
    public static final SoundEvent f_11988_ = reg("f_11988_");  // knife cutting grass
    public static final SoundEvent f_12087_ = reg("f_12087_");  // tying the primitive table
    private static final SoundEvent F_12490 = reg("f_12490_");   // screen clicks
    /** The mod reads this one through get(). */
    public static final Supplier<SoundEvent> f_12490_ = () -> F_12490;

    /** host: forces the static registration above. */
    public static void bootstrap() {}

    private static SoundEvent reg(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent e = SoundEvent.m_262856_(id, 16.0F);
        ForgeRegistries.SOUND_EVENTS.register(id, e);
        return e;
    }
}
