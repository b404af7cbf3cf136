// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener (Minecraft); only what the mod uses.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** keyPressed */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    /** charTyped */
    default boolean m_5534_(char codePoint, int modifiers) { return false; }
}
