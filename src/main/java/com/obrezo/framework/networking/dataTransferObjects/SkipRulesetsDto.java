/*
 * Holds a skip-limit ruleset as delivered in JSON: listener type and window unit as free-form
 * strings, plus counts, territories and an optional expiry string. toRuleset is the only
 * conversion shown. It maps the two strings to integer codes without regard to case and parses
 * expiresAt with a shared Joda formatter, producing a Ruleset. The constructor rejects null
 * listenerType, unit and territories, so toRuleset can lowercase those strings without its own
 * null checks.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import al.y_2;

import android.support.v4.media.a_2;
import android.support.v4.media.session.d_2;

import h6.Ruleset;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SkipRulesetsDto {
    /**
     * Built once in the static initializer and shared by every instance. Joda formatters are
     * immutable, so sharing is fine across threads.
     */
    public static final DateTimeFormatter EXPIRES_AT_FORMATTER;
    public final String listenerType;
    public final String unit;
    public final int windowDuration;
    public final int limit;
    public final List<String> territories;
    /**
     * Nullable. It is handed to Ruleset as is, and no default is substituted when it is absent.
     */
    public final Integer skipsRemaining;
    /**
     * Stays a raw string until toRuleset parses it, so a badly formatted value only fails at that
     * point.
     */
    public final String expiresAt;

    static {
        DateTimeFormatter forPattern = DateTimeFormat.forPattern("Y-MM-d'T'HH:mm:ssZ");
        Intrinsics.checkNotNullExpressionValue(forPattern, "forPattern(\"Y-MM-d'T'HH:mm:ssZ\")");
        EXPIRES_AT_FORMATTER = forPattern;
    }

    /**
     * Only listenerType, unit and territories are null-checked. The primitive ints cannot be null,
     * while skipsRemaining and expiresAt may be.
     */
    public SkipRulesetsDto(@Json(name = "listener_type") String listenerType, @Json(name = "window_unit") String unit, @Json(name = "window_duration") int windowDuration, int limit, List<String> territories, @Json(name = "skips_remaining") Integer skipsRemaining, @Json(name = "expires_at") String expiresAt) {
        Intrinsics.checkNotNullParameter(listenerType, "listenerType");
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(territories, "territories");
        this.listenerType = listenerType;
        this.unit = unit;
        this.windowDuration = windowDuration;
        this.limit = limit;
        this.territories = territories;
        this.skipsRemaining = skipsRemaining;
        this.expiresAt = expiresAt;
    }

    /**
     * The returned Ruleset carries the two derived codes, the numeric fields and territories
     * copied across unchanged, and the parsed expiry.
     */
    public final Ruleset toRuleset() {
        String str = this.listenerType;
        // Locale.ROOT makes lowercasing independent of the device locale, so matching is
        // case-insensitive in the same way everywhere.
        Locale locale = Locale.ROOT;
        String lowerCase = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Listener type code: public 2, premium 3, anything else 1
        int listenerTypeCode;
        // For example, "PREMIUM" lowercases to "premium" and gives 3, while "Free" matches neither
        // string and gives 1.
        if (Intrinsics.areEqual(lowerCase, "public")) {
            listenerTypeCode = 2;
        } else if (Intrinsics.areEqual(lowerCase, "premium")) {
            listenerTypeCode = 3;
        } else {
            listenerTypeCode = 1;
        }
        String unitLowerCase = this.unit.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(unitLowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Window unit code; unknown units fall back to hours (3)
        int windowUnit;
        // The switch branches on the string's hash and then confirms with equals, so text that
        // matches a hash but not the word falls back to 3. Examples: "Weeks" gives 5, "SECONDS"
        // gives 1, "fortnight" gives 3.
        switch (unitLowerCase.hashCode()) {
            case 3076183:
                if (unitLowerCase.equals("days")) {
                    windowUnit = 4;
                    break;
                }
                windowUnit = 3;
                break;
            case 99469071:
                // "hours" ends up with 3, the same code the fallback uses.
                unitLowerCase.equals("hours");
                windowUnit = 3;
                break;
            // "month" and "months" map to 6.
            case -1068487181:
                if (unitLowerCase.equals("months")) {
                    windowUnit = 6;
                    break;
                }
                windowUnit = 3;
                break;
            case 104080000:
                if (unitLowerCase.equals("month")) {
                    windowUnit = 6;
                    break;
                }
                windowUnit = 3;
                break;
            case 113008383:
                if (unitLowerCase.equals("weeks")) {
                    windowUnit = 5;
                    break;
                }
                windowUnit = 3;
                break;
            case 114851798:
                if (unitLowerCase.equals("years")) {
                    windowUnit = 7;
                    break;
                }
                windowUnit = 3;
                break;
            case 1064901855:
                if (unitLowerCase.equals("minutes")) {
                    windowUnit = 2;
                    break;
                }
                windowUnit = 3;
                break;
            case 1970096767:
                if (unitLowerCase.equals("seconds")) {
                    windowUnit = 1;
                    break;
                }
                windowUnit = 3;
                break;
            default:
                windowUnit = 3;
                break;
        }
        DateTime dateTime;
        int windowDuration = this.windowDuration;
        int limit = this.limit;
        List<String> territories = this.territories;
        Integer skipsRemaining = this.skipsRemaining;
        String expiresAt = this.expiresAt;
        // A null expiresAt yields a null DateTime. Any other text must match the formatter's
        // pattern; otherwise Joda throws IllegalArgumentException out of toRuleset.
        if (expiresAt == null) {
            dateTime = null;
        } else {
            dateTime = EXPIRES_AT_FORMATTER.parseDateTime(expiresAt);
        }
        // The Ruleset receives the same territories list reference this object holds.
        return new Ruleset(listenerTypeCode, windowUnit, windowDuration, limit, territories, skipsRemaining, dateTime);
    }

    /**
     * All seven values must be passed, and the constructor's three null checks run for them.
     */
    public final SkipRulesetsDto copy(@Json(name = "listener_type") String listenerType, @Json(name = "window_unit") String unit, @Json(name = "window_duration") int windowDuration, int limit, List<String> territories, @Json(name = "skips_remaining") Integer skipsRemaining, @Json(name = "expires_at") String expiresAt) {
        Intrinsics.checkNotNullParameter(listenerType, "listenerType");
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(territories, "territories");
        return new SkipRulesetsDto(listenerType, unit, windowDuration, limit, territories, skipsRemaining, expiresAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkipRulesetsDto)) {
            return false;
        }
        SkipRulesetsDto skipRulesetsDto = (SkipRulesetsDto) obj;
        if (!Intrinsics.areEqual(this.listenerType, skipRulesetsDto.listenerType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, skipRulesetsDto.unit)) {
            return false;
        }
        if (this.windowDuration != skipRulesetsDto.windowDuration) {
            return false;
        }
        if (this.limit != skipRulesetsDto.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.territories, skipRulesetsDto.territories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skipsRemaining, skipRulesetsDto.skipsRemaining)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiresAt, skipRulesetsDto.expiresAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i2;
        // Combines listenerType, unit, windowDuration, limit and territories first with the
        // multiply-by-31 pattern. Those reference fields need no null branch because the
        // constructor guarantees they are non-null.
        int hashCode = (this.territories.hashCode() + ((((y_2.l(this.unit, this.listenerType.hashCode() * 31, 31) + this.windowDuration) * 31) + this.limit) * 31)) * 31;
        int i3 = 0;
        Integer num = this.skipsRemaining;
        // The nullable skipsRemaining and expiresAt each contribute 0 when null.
        if (num == null) {
            i2 = 0;
        } else {
            i2 = num.hashCode();
        }
        int i4 = (hashCode + i2) * 31;
        String str = this.expiresAt;
        if (str != null) {
            i3 = str.hashCode();
        }
        return i4 + i3;
    }

    @Override
    public final String toString() {
        // Appends each field after its label in declared order, ending with expiresAt and the
        // closing parenthesis.
        StringBuilder newStringBuilder = a_2.b("SkipRulesetsDto(listenerType=");
        newStringBuilder.append(this.listenerType);
        newStringBuilder.append(", unit=");
        newStringBuilder.append(this.unit);
        newStringBuilder.append(", windowDuration=");
        newStringBuilder.append(this.windowDuration);
        newStringBuilder.append(", limit=");
        newStringBuilder.append(this.limit);
        newStringBuilder.append(", territories=");
        newStringBuilder.append(this.territories);
        newStringBuilder.append(", skipsRemaining=");
        newStringBuilder.append(this.skipsRemaining);
        newStringBuilder.append(", expiresAt=");
        return d_2.k(newStringBuilder, this.expiresAt, ')');
    }
}
