package app.media;

/** Styleable attribute arrays. */
public abstract class PlayerStyleables {
  public static final int[] playerAttrs = new int[] {2130969042};

  public static final int[] emptyAttrs = new int[] {};

  public static final int[] controllerAttrs =
      new int[] {16842901, 16842904, 16843660, 2130969070, 2130969344};

  public static final int[] artworkAttrs = new int[] {2130970209};
}
