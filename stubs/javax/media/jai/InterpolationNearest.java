/*
 * Stand-in for JAI's InterpolationNearest. Nearest neighbour is the only interpolation the
 * stand-in JAI has, so this carries nothing.
 */
package javax.media.jai;

/**
 * Empty here; JAI's class extends Interpolation.
 */
public class InterpolationNearest {}
