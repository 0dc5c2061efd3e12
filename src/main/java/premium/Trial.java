/*
 * An OfferDetail giving a trial length in days, compared by that value alone. hashCode returns the
 * day count, so Trial(7) hashes to 7 and equals any other Trial(7).
 */
package premium;

public final class Trial implements OfferDetail {
    public final int trialPeriodDays;

    public Trial(int i) {
        this.trialPeriodDays = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trial)) {
            return false;
        }
        return this.trialPeriodDays == ((Trial) obj).trialPeriodDays;
    }

    @Override
    public int hashCode() {
        return this.trialPeriodDays;
    }

    @Override
    public String toString() {
        return com.google.ads.interactivemedia.v3.internal.a_2.h(this.trialPeriodDays, "Trial(trialPeriodDays=", ")");
    }
}
