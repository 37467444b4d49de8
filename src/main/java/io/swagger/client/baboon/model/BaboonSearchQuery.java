/*
 * Describes a user search request: a name pattern, a forum filter, paging by offset and limit, and
 * a flag for ordering by account type, each mapped to a JSON key by Gson annotations. Values are
 * set through public fields, setters or fluent methods that return this for chaining, and each is
 * stored as given with no checks. equals and hashCode cover all five fields. BaboonSearchResult
 * embeds an instance, so its own equality and text form depend on these.
 */
package io.swagger.client.baboon.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BaboonSearchQuery  {
  @SerializedName("pattern")
  public String pattern = null;

  @SerializedName("forumId")
  public String forumId = null;

  /**
   * Null means unset here; the boxed type lets that state differ from an offset of 0.
   */
  @SerializedName("offset")
  public Integer offset = null;

  @SerializedName("limit")
  public Integer limit = null;

  /**
   * Unlike the other fields this starts as true, so two new queries compare equal, while a query
   * whose flag was cleared to null differs from a fresh one.
   */
  @SerializedName("sortByAccountType")
  public Boolean sortByAccountType = Boolean.TRUE;

  /**
   * Shifts every line after the first by four spaces so multi-line values nest under their label
   * in toString; null prints as the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final BaboonSearchQuery baboonSearchQuery = (BaboonSearchQuery)o;
    return Objects.equals(pattern, baboonSearchQuery.pattern) &&
      Objects.equals(forumId, baboonSearchQuery.forumId) &&
      Objects.equals(offset, baboonSearchQuery.offset) &&
      Objects.equals(limit, baboonSearchQuery.limit) &&
      Objects.equals(sortByAccountType, baboonSearchQuery.sortByAccountType);
  }

  public BaboonSearchQuery forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

   /**
   * notzztrigger filter condition, use empty string for not applying filter.
   * @return string
  **/
  @ApiModelProperty(value = "notzztrigger filter condition, use empty string for not applying filter.")
  public String getForumId() {
    return forumId;
  }

   /**
   * defaults to 20 if it&#39;s not presented. maximum to 200
   * @return integer
  **/
  @ApiModelProperty(value = "defaults to 20 if it's not presented. maximum to 200")
  public Integer getLimit() {
    return limit;
  }

   /**
   * index number, starts with 0
   * @return integer
  **/
  @ApiModelProperty(value = "index number, starts with 0")
  public Integer getOffset() {
    return offset;
  }

   /**
   * user name search string
   * @return string
  **/
  @ApiModelProperty(value = "user name search string")
  public String getPattern() {
    return pattern;
  }

   /**
   * sort by account_type, in descending order.
   * @return boolean
  **/
  @ApiModelProperty(value = "sort by account_type, in descending order.")
  public Boolean getSortByAccountType() {
    return sortByAccountType;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so queries that are equal always hash
    // alike.
    return Objects.hash(pattern, forumId, offset, limit, sortByAccountType);
  }

  /**
   * Stores the limit unchanged; nothing here applies a default or a maximum.
   */
  public BaboonSearchQuery limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public BaboonSearchQuery offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public BaboonSearchQuery pattern(String pattern) {
    this.pattern = pattern;
    return this;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  public void setSortByAccountType(Boolean sortByAccountType) {
    this.sortByAccountType = sortByAccountType;
  }

  /**
   * Passing null here replaces the initial true.
   */
  public BaboonSearchQuery sortByAccountType(Boolean sortByAccountType) {
    this.sortByAccountType = sortByAccountType;
    return this;
  }

  @Override
  public String toString()  {
    StringBuilder g = new StringBuilder();
    g.append("class BaboonSearchQuery {\n");
    
    g.append("    pattern: ").append(toIndentedString(pattern)).append("\n");
    g.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
    g.append("    offset: ").append(toIndentedString(offset)).append("\n");
    g.append("    limit: ").append(toIndentedString(limit)).append("\n");
    g.append("    sortByAccountType: ").append(toIndentedString(sortByAccountType)).append("\n");
    g.append("}");
    return g.toString();
  }
}
