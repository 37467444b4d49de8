/*
 * Carries the text of an inbox message together with a map of named macro arguments. The map is
 * filled by Gson, replaced wholesale through macroArguments or setMacroArguments, or grown key by
 * key with putMacroArgumentsItem. equals and hashCode compare the text and the whole map, and
 * toString prints both one per line.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the context of the message. %@ refers to the tagged user ID.
 */

@ApiModel(description = "the context of the message. %@ refers to the tagged user ID. Refers detail to [the spec](https://wiki.example/macro-message)")
public class InboxMessageContext   {

  @SerializedName("message")
  public String message = null;

  /**
   * Values are typed Object, so Gson decodes them into generic types; with Gson's defaults a JSON
   * number arrives as a Double and a JSON object as a map.
   */
  @SerializedName("macroArguments")
  public Map<String, Object> macroArguments = null;

  public InboxMessageContext message(String message) {
    this.message = message;
    return this;
  }

   /**
   * context
   * @return message
  **/
  @ApiModelProperty(required = true, value = "context")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Keeps the given map reference, not a copy, so putMacroArgumentsItem afterwards writes into the
   * caller's map.
   */
  public InboxMessageContext macroArguments(Map<String, Object> macroArguments) {
    this.macroArguments = macroArguments;
    return this;
  }

  /**
   * Creates a HashMap on first use; putting the same key twice keeps only the last value, e.g.
   * "user"→1 then "user"→2 leaves 2.
   */
  public InboxMessageContext putMacroArgumentsItem(String key, Object macroArgumentsItem) {
    if (this.macroArguments == null) {
      this.macroArguments = new HashMap<String, Object>();
    }
    this.macroArguments.put(key, macroArgumentsItem);
    return this;
  }

   /**
   * Get macroArguments
   * @return macroArguments
  **/
  @ApiModelProperty(value = "")
  public Map<String, Object> getMacroArguments() {
    return macroArguments;
  }

  public void setMacroArguments(Map<String, Object> macroArguments) {
    this.macroArguments = macroArguments;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InboxMessageContext.class != o.getClass()) {
      return false;
    }
    InboxMessageContext context = (InboxMessageContext) o;
    // Map equality ignores entry order and compares keys and values with their own equals.
    return Objects.equals(this.message, context.message) &&
        Objects.equals(this.macroArguments, context.macroArguments);
  }

  @Override
  public int hashCode() {
    return Objects.hash(message, macroArguments);
  }

  
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class InboxMessageContext {\n").append("    message: ");
    sb.append(toIndentedString(message)).append("\n").append("    macroArguments: ");
    // A HashMap prints its entries in no defined order, so the macroArguments line can differ
    // between two equal contexts.
    return sb.append(toIndentedString(macroArguments)).append("\n").append("}").toString();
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
