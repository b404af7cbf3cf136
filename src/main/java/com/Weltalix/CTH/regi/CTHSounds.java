/*
 * Registers two sound events, cth:crafter_craft and cth:crafter_fail, each built by
 * SoundEvent.m_262856_ from its id and a fixed float argument.
 */
package com.Weltalix.CTH.regi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "cth");

    /**
     * The registry name and the ResourceLocation repeat the same id, so both must change together
     * if the sound is renamed.
     */
    public static final RegistryObject<SoundEvent> CRAFTER_CRAFT = SOUND_EVENTS.register("crafter_craft", () -> SoundEvent.m_262856_(new ResourceLocation("cth", "crafter_craft"), 5.0f));

    public static final RegistryObject<SoundEvent> CRAFTER_FAIL = SOUND_EVENTS.register("crafter_fail", () -> SoundEvent.m_262856_(new ResourceLocation("cth", "crafter_fail"), 3.0f));
}
