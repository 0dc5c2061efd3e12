/*
 * Defines the contract for filters: filter inspects a FilterRequest and returns a FilterResult,
 * and clear resets any state the filter keeps. The shared result constants differ only in their
 * numeric code.
 */
package app.core2;

public interface EventFilter
{
    FilterResult ALLOW = new FilterResult(1, null);
    FilterResult DROP = new FilterResult(5, null);
    FilterResult FILTER = new FilterResult(3, null);
    FilterResult KEEP = new FilterResult(4, null);
    FilterResult REPLACE = new FilterResult(8, null);
    FilterResult SKIP = new FilterResult(2, null);
    FilterResult TRUNCATE = new FilterResult(6, null);
    void clear();
    FilterResult filter(FilterRequest request);
}
