package net.pelnefen.tradersindisguise.entity;

/**
 * Told when a clone it listens to vanishes in a poof.
 */
public interface PoofListener {
    void onClonePoofed(SickleAmbusher clone);
}
