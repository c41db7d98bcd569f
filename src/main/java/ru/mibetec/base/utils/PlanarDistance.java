package ru.mibetec.base.utils;

/**
 * Basic math on a planar surface.
 */
public final class PlanarDistance {
  public static final PlanarDistance INSTANCE = new PlanarDistance();

  private PlanarDistance() {}

  /** Euclidean distance between two points. */
  public final float distance(float ax, float ay, float bx, float by) {
    float dx = ax - bx;
    // Because dy is a double, the sum and the square root run in double precision. dx*dx is still
    // squared in float.
    double dy = ay - by;
    return (float) Math.sqrt((dx * dx) + (dy * dy));
  }
}
