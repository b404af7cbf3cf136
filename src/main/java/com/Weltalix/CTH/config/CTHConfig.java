/*
 * Declares a Forge config spec with one boolean switch and two bounded balance numbers, plus
 * helpers that read the balance values. The static block fills the final fields through the shared
 * BUILDER and groups them into push/pop sections. It builds SPEC only after every value is
 * defined, so SPEC holds all three.
 */
package com.Weltalix.CTH.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CTHConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Boolean> ALLOW_CONVERSION_TO_VANILLA;
    public static final ForgeConfigSpec.DoubleValue CRAFTING_TIME_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue TOOL_DAMAGE_PER_CRAFT;

    static {
        // Each push must be matched by a pop before the next section starts, or later values would
        // nest under this section's path.
        BUILDER.push("General Settings");
        ALLOW_CONVERSION_TO_VANILLA = BUILDER
                .comment("Enable a recipe to convert the CTH crafting table back to a vanilla crafting table in the crafting grid.")
                .translation("cth.config.allow_conversion_to_vanilla")
                .define("allowConversionToVanilla", false);
        BUILDER.pop();

        BUILDER.push("Balance Settings");
        CRAFTING_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for crafting time on all crafting tables.",
                         "1.0 = default, 0.5 = twice as fast, 2.0 = twice as slow.",
                         "Base times: Primitive=60s, Standard/Crafter=30s, Iron=15s, Diamond=0.5s")
                .translation("cth.config.crafting_time_multiplier")
                .defineInRange("craftingTimeMultiplier", 1.0, 0.05, 10.0);
        TOOL_DAMAGE_PER_CRAFT = BUILDER
                .comment("Base durability damage dealt to each tool (hammer, saw, knife) per craft.",
                         "Additional damage from material type (wood/stone) is applied on top of this.",
                         "Set to 0 to disable base tool damage entirely.")
                .translation("cth.config.tool_damage_per_craft")
                .defineInRange("toolDamagePerCraft", 1, 0, 100);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Scales a tick count by the multiplier, truncates toward zero, and floors the result at one
     * tick. For example, 600 at 0.5 gives 300, while 10 at 0.05 gives 0.5, which casts to 0 and is
     * raised to 1.
     */
    public static int getAdjustedCraftingTime(int baseTicks) {
        return Math.max(1, (int)(baseTicks * CRAFTING_TIME_MULTIPLIER.get()));
    }

    /**
     * Returns a value kept by the spec within 0 to 100, so callers can get zero.
     */
    public static int getToolDamage() {
        return TOOL_DAMAGE_PER_CRAFT.get();
    }
}
