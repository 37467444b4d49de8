/*
 * Wraps a single message context as the Gson-mapped body for creating a comment. It has a chaining
 * setter, a getter and a void setter, and its equals, hashCode and toString use the context's own
 * methods.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@ApiModel(description = "comment object")
public class FeedCreateCommentRequest {

  /**
   * Starts null until set. The required flag on the getter only annotates the model, and both
   * setters accept null.
   */
  @SerializedName("context")
  public FeedMessageContext context = null;

  public FeedCreateCommentRequest context(FeedMessageContext context) {
    this.context = context;
    return this;
  }

   /**
   * Get context
   * @return context
  **/
  @ApiModelProperty(required = true, value = "")
  public FeedMessageContext getContext() {
    return context;
  }

  public void setContext(FeedMessageContext context) {
    this.context = context;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || FeedCreateCommentRequest.class != o.getClass()) {
      return false;
    }
    FeedCreateCommentRequest feedCreateCommentRequest = (FeedCreateCommentRequest) o;
    // Two requests are equal when their contexts are equal, including when both are null. Identity
    // and exact class are checked first.
    return Objects.equals(this.context, feedCreateCommentRequest.context);
  }

  @Override
  public int hashCode() {
    return Objects.hash(context);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FeedCreateCommentRequest {\n");
    
    sb.append("    context: ").append(toIndentedString(context)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
