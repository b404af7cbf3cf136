/*
 * Registers one particle type, cth:white_smoke, as a SimpleParticleType created lazily when the
 * particle register fires.
 */
package com.Weltalix.CTH.regi;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHParticleTypes {

    /**
     * Like the other registers, this one must be attached to the mod event bus before
     * WHITE_SMOKE.get() can return a value.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "cth");

    public static final RegistryObject<SimpleParticleType> WHITE_SMOKE =
            PARTICLE_TYPES.register("white_smoke",
                    () -> new SimpleParticleType(false));
}
