/*
 * Immutable key of two longs. Equality and hashing use both fields, and toString labels it
 * DeveloperPayload.
 */
package app.billing2;

public final class PayloadKey {
    public final long memberId;

    public final long nonce;

    public PayloadKey(long memberId, long nonce) {
        this.memberId = memberId;
        this.nonce = nonce;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PayloadKey)) {
            return false;
        }
        PayloadKey payloadKey = (PayloadKey) other;
        return this.memberId == payloadKey.memberId && this.nonce == payloadKey.nonce;
    }

    public int hashCode() {
        long memberId = this.memberId;
        long nonce = this.nonce;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, and the first result
        // is multiplied by 31 before the second is added. For example, memberId 1 and nonce 2 give
        // 1*31+2 = 33.
        return ((int) (memberId ^ (memberId >>> 32))) * 31 + ((int) ((nonce >>> 32) ^ nonce));
    }

    public String toString() {
        return "DeveloperPayload(memberId=" + this.memberId + ", nonce=" + this.nonce + ")";
    }
}
