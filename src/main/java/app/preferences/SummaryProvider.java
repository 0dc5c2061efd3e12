package app.preferences;

import androidx.preference.Preference;

/** Provides the summary text of a {@link Preference}. */
public interface SummaryProvider {

  /** Returns the summary text for the given {@link Preference}. */
  CharSequence provideSummary(Preference preference);
}
