// Stand-in for net.minecraftforge.api.distmarker.OnlyIn (Forge); only what the mod uses.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface OnlyIn { Dist value(); }
