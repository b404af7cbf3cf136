// Stand-in for net.minecraft.world.InteractionResult (Minecraft); only what the mod uses.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }

    /** Host: the action used up the click (SUCCESS or CONSUME). */
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
