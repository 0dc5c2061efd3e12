/*
 * Immutable value holding two int counts and two BloomFilterDto fields, with field-by-field
 * equality, hashing and text output. Its JSON form uses the keys up, down, who_upvoted and
 * who_downvoted, mapped through the @Json names on the constructor parameters.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Objects;

@JsonClass(generateAdapter = true)
public final class AllaLinDto {
  public final int up;
  public final int down;
  public final BloomFilterDto whoUpvoted;
  public final BloomFilterDto whoDownvoted;

  public AllaLinDto(int up, int down, @Json(name = "who_upvoted") BloomFilterDto whoUpvoted, @Json(name = "who_downvoted") BloomFilterDto whoDownvoted) {
    this.up = up;
    this.down = down;
    this.whoUpvoted = whoUpvoted;
    this.whoDownvoted = whoDownvoted;
  }

  public final AllaLinDto copy(int up, int down, @Json(name = "who_upvoted") BloomFilterDto whoUpvoted, @Json(name = "who_downvoted") BloomFilterDto whoDownvoted) {
    return new AllaLinDto(up, down, whoUpvoted, whoDownvoted);
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(!(other instanceof AllaLinDto)) {
      return false;
    }
    if(up != ((AllaLinDto)other).up) {
      return false;
    }
    if(down != ((AllaLinDto)other).down) {
      return false;
    }
    if(!Objects.equals(whoUpvoted, ((AllaLinDto)other).whoUpvoted)) {
      return false;
    }
    return Objects.equals(whoDownvoted, ((AllaLinDto)other).whoDownvoted);
  }

  @Override
  public int hashCode() {
    // Unlike equals, this dereferences both filters directly, so both must be non-null. With up=2
    // and down=3 the result is (hash(whoUpvoted) + 65*31)*31 + hash(whoDownvoted), that is
    // (hash(whoUpvoted) + 2015)*31 + hash(whoDownvoted).
    return (whoUpvoted.hashCode() + ((up * 0x1F + down) * 0x1F)) * 0x1F + whoDownvoted.hashCode();
  }

  @Override
  public String toString() {
    return "AllaLinDto(up=" + up + ", down=" + down + ", whoUpvoted=" + whoUpvoted + ", whoDownvoted=" + whoDownvoted + ')';
  }
}
