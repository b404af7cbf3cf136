// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent (Forge); only what the mod uses.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {}
