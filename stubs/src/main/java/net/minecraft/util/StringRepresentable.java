// Stand-in for net.minecraft.util.StringRepresentable (Minecraft); only what the mod uses.
package net.minecraft.util;

/** A value with a lower-case name used in block state properties. */
public interface StringRepresentable {
    String m_7912_(); // getSerializedName
}
