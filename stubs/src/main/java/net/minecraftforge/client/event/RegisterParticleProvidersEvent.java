// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent (Forge); only what the mod uses.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus during client start; providers go to the given particle engine. */
public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) { this.engine = engine; }

    /** The provider is built from the sprite set the type's particle definition lists. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            ParticleEngine.SpriteParticleRegistration<T> registration) {
        engine.register(type, registration);
    }
}
