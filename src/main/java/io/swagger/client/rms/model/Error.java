/*
 * Carries a numeric code and a message text as a Gson-mapped model whose fresh instances default
 * to a not-found pair, with chained and plain setters feeding equals, hashCode and toString over
 * both fields.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Within this package the simple name Error resolves to this class, so code here that means
 * java.lang.Error has to write the full name.
 */
public class Error {

  @SerializedName("code")
  public Integer code = 404;

  @SerializedName("message")
  public String message = "The request resource is not found.";


  public Error code(Integer code) {
    
    this.code = code;
    return this;
  }

   /**
   * Get code
   * @return code
  **/
  @ApiModelProperty(value = "")
  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }


  public Error message(String message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Error.class != o.getClass()) {
      return false;
    }
    Error error = (Error) o;
    // Objects.equals treats two null codes or two null messages as equal, so a pair cleared to
    // null on both sides still matches.
    return Objects.equals(this.code, error.code) &&
        Objects.equals(this.message, error.message);
  }


  @Override
  public String toString() {
    
    return ("class Error {\n" + 
            "    code: " + toIndentedString(code) + "\n" + 
            "    message: " + toIndentedString(message) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    return Objects.hash(code, message);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
