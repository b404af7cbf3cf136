package com.Weltalix.CTH.config;

import com.Weltalix.CTH.main.CTH;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/**
 * Recipe condition that holds while ALLOW_CONVERSION_TO_VANILLA is on, so the recipe turning the
 * CTH table back into a vanilla one loads only when the config allows it.
 */
public class ConfigCondition implements ICondition {
    private static final ResourceLocation ID = new ResourceLocation(CTH.MOD_ID, "allow_conversion_to_vanilla");

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        return CTHConfig.ALLOW_CONVERSION_TO_VANILLA.get();
    }

    public static class Serializer implements IConditionSerializer<ConfigCondition> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void write(JsonObject json, ConfigCondition value) {
        }

        @Override
        public ConfigCondition read(JsonObject json) {
            return new ConfigCondition();
        }

        @Override
        public ResourceLocation getID() {
            return ID;
        }
    }
}
