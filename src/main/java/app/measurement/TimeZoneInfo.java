/*
 * Computes at initialization the device's current UTC offset in minutes and a lowercase
 * language-country tag from the default locale. Both values are returned through getters that call
 * checkInitialized first.
 */
package app.measurement;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import text.TextUtil;

public final class TimeZoneInfo extends AppComponent
{
  public String localeTag;
  public long offsetMinutes;

  public TimeZoneInfo(AppMeasurementImpl service) {
    super(service);
  }

  @Override
  public final boolean onInitialize()
  {
    Calendar calendar = Calendar.getInstance();
    // Zone offset plus daylight-saving offset, in minutes
    this.offsetMinutes = TimeUnit.MINUTES.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);

    Locale locale = Locale.getDefault();
    this.localeTag = TextUtil.concat(locale.getLanguage().toLowerCase(Locale.ENGLISH), "-", locale.getCountry().toLowerCase(Locale.ENGLISH));
    return false;
  }

  public final long getOffsetMinutes() {
    this.checkInitialized();
    return this.offsetMinutes;
  }

  public final String getLocaleTag() {
    this.checkInitialized();
    return this.localeTag;
  }
}
