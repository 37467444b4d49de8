/*
 * Carries the reply to a user search: a message, a total count, the page of matched BaboonUser
 * entries and the BaboonSearchQuery that produced them, each mapped to a JSON key by Gson. Results
 * can be replaced as a whole through results or setResults, or grown one item at a time through
 * addResultsItem. equals, hashCode and toString descend into the nested users and query, so they
 * reuse those classes' own implementations.
 */
package io.swagger.client.baboon.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BaboonSearchResult  {
  @SerializedName("message")
  public String message = null;

  /**
   * numFound is a separate value that nothing here ties to the size of results; a page of 20 users
   * can carry a total of 500.
   */
  @SerializedName("numFound")
  public Integer numFound = null;

  @SerializedName("results")
  public List<BaboonUser> results = null;

  @SerializedName("searchQuery")
  public BaboonSearchQuery searchQuery = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList on first use so that adding works when the list is null; otherwise it
   * appends to whatever list is held, including one the caller passed in, and that caller then
   * sees the list grow.
   */
  public BaboonSearchResult addResultsItem(BaboonUser resultsItem) {
    if (this.results == null) {
      this.results = new ArrayList<BaboonUser>();
    }
    this.results.add(resultsItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final BaboonSearchResult baboonSearchResult = (BaboonSearchResult)o;
    // List equality compares elements one by one in order using BaboonUser.equals, so the same
    // users in a different order make two results unequal.
    return Objects.equals(message, baboonSearchResult.message) &&
      Objects.equals(numFound, baboonSearchResult.numFound) &&
      Objects.equals(results, baboonSearchResult.results) &&
      Objects.equals(searchQuery, baboonSearchResult.searchQuery);
  }

   /**
   * message
   * @return string
  **/
  @ApiModelProperty(value = "message")
  public String getMessage() {
    return message;
  }

   /**
   * total number of result found.
   * @return integer
  **/
  @ApiModelProperty(value = "total number of result found.")
  public Integer getNumFound() {
    return numFound;
  }

   /**
   * Get results
   * @return list
  **/
  @ApiModelProperty(value = "")
  public List<BaboonUser> getResults() {
    return results;
  }

   /**
   * Get searchQuery
   * @return baboonSearchQuery
  **/
  @ApiModelProperty(value = "")
  public BaboonSearchQuery getSearchQuery() {
    return searchQuery;
  }

  @Override
  public int hashCode() {
    return Objects.hash(message, numFound, results, searchQuery);
  }

  public BaboonSearchResult message(String message) {
    this.message = message;
    return this;
  }

  public BaboonSearchResult numFound(Integer numFound) {
    this.numFound = numFound;
    return this;
  }

  /**
   * Keeps a reference to the caller's list itself, not a copy.
   */
  public BaboonSearchResult results(List<BaboonUser> results) {
    this.results = results;
    return this;
  }

  public BaboonSearchResult searchQuery(BaboonSearchQuery searchQuery) {
    this.searchQuery = searchQuery;
    return this;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setNumFound(Integer numFound) {
    this.numFound = numFound;
  }

  public void setResults(List<BaboonUser> results) {
    this.results = results;
  }

  public void setSearchQuery(BaboonSearchQuery searchQuery) {
    this.searchQuery = searchQuery;
  }

  @Override
  public String toString()  {
    StringBuilder g = new StringBuilder();
    g.append("class BaboonSearchResult {\n");
    
    g.append("    message: ").append(toIndentedString(message)).append("\n");
    g.append("    numFound: ").append(toIndentedString(numFound)).append("\n");
    g.append("    results: ").append(toIndentedString(results)).append("\n");
    g.append("    searchQuery: ").append(toIndentedString(searchQuery)).append("\n");
    g.append("}");
    return g.toString();
  }
}
