package app.preferences;

/** Styleable attribute arrays. */
public abstract class PreferenceStyleables {
  public static final int[] preferenceAttrs =
      new int[] {16843247, 16843248, 16843249, 2130969099, 2130969974, 2130969975};

  public static final int[] emptyAttrs = new int[] {};

  public static final int[] switchAttrs = new int[] {2130970203};

  /**
   * Its last id is the single entry held by switchAttrs.
   */
  public static final int[] checkBoxAttrs =
      new int[] {16842930, 16843256, 2130969158, 2130969159, 2130970203};

  /**
   * Holds exactly the ids of checkBoxAttrs without its final entry.
   */
  public static final int[] checkBoxPreferenceAttrs =
      new int[] {16842930, 16843256, 2130969158, 2130969159};

  public static final int[] dialogAttrs = new int[] {};

  public static final int[] listAttrs = new int[] {16843239, 2130969377, 2130969724};

  public static final int[] seekBarAttrs =
      new int[] {16843039, 16843040, 2130969601, 2130969606};

  public static final int[] preferenceFragmentAttrs =
      new int[] {
        16842994, 16843062, 2130968628, 2130969631, 2130969844, 2130969885, 2130970198
      };

  public static final int[] headerAttrs = new int[] {};

  public static final int[] footerAttrs = new int[] {};
}
