/*
 * Registers the mod's single creative tab, "cth_main", through a DeferredRegister for the creative
 * tab registry under namespace "cth". The tab is built lazily by its supplier, with a flint hammer
 * head stack given to the first builder call and the title key "itemGroup.cth_main".
 */
package com.Weltalix.CTH.regi.tab;

import com.Weltalix.CTH.regi.CTHItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CTHTabs {

    public static final DeferredRegister<CreativeModeTab> MOD_TABS = DeferredRegister.create(Registries.f_279569_, "cth");

    public static final RegistryObject<CreativeModeTab> CTH_MAIN = MOD_TABS.register("cth_main", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(CTHItems.FLINT_HAMMER_HEAD.get()))
            .m_257941_(Component.m_237115_("itemGroup.cth_main"))
            .m_257501_((parameters,output) -> {
                // Reading CTHMain.items inside this callback, rather than in a field, delays that
                // class's initialization until the tab contents are generated.
                for (Item item:CTHMain.items) {
                    output.m_246326_(item);
                }
            })
            .m_257652_()
    );
}
